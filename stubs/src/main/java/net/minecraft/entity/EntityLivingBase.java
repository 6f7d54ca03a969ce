// Stand-in for Minecraft 1.7.10's EntityLivingBase: health under a max-health attribute, a short
// guard after each hit, a plain knockback, potion effects, and the death sequence once health is 0.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {

    private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<IAttribute, IAttributeInstance>();
    private final Map<Integer, PotionEffect> potionEffects = new HashMap<Integer, PotionEffect>();
    private float health;
    /** deathTime. */
    public int field_70725_aQ;
    /** Ticks left in which further hits are ignored. */
    public int hurtResistantTime;

    public EntityLivingBase(World world) {
        super(world);
        func_110147_ax();
        health = func_110138_aP();
    }

    /** applyEntityAttributes. */
    protected void func_110147_ax() {
        // Only max health is registered; the game also registers knockback resistance and movement
        // speed, which give null here.
        attributes.put(SharedMonsterAttributes.field_111267_a, new ModifiableAttributeInstance(SharedMonsterAttributes.field_111267_a));
    }

    /** getEntityAttribute. */
    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return attributes.get(attribute);
    }

    /** getHealth. */
    public float func_110143_aJ() {
        return health;
    }

    /** getMaxHealth. */
    public float func_110138_aP() {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).getAttributeValue();
    }

    public void setHealth(float value) {
        health = Math.max(0.0F, Math.min(value, func_110138_aP()));
    }

    /** getRNG. */
    public Random func_70681_au() {
        return field_70146_Z;
    }

    /** addPotionEffect. */
    public void func_70690_d(PotionEffect effect) {
        potionEffects.put(effect.getPotionID(), effect);
    }

    public PotionEffect getActivePotionEffect(int potionId) {
        return potionEffects.get(potionId);
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || health <= 0.0F || hurtResistantTime > 0) return false;
        // The game guards for 20 ticks, and in the first 10 a stronger hit deals the difference;
        // here every hit within the guard is ignored.
        hurtResistantTime = 10;
        // Damage is not cut by armor, potions or absorption, unlike the game.
        setHealth(health - amount);
        Entity attacker = source.func_76346_g();
        if (attacker != null) {
            double dx = field_70165_t - attacker.field_70165_t;
            double dz = field_70161_v - attacker.field_70161_v;
            double length = Math.sqrt(dx * dx + dz * dz);
            if (length > 1.0E-4D) {
                field_70159_w += dx / length * 0.4D;
                field_70179_y += dz / length * 0.4D;
            }
            // The game halves existing motion first and caps this lift at 0.4.
            field_70181_x += 0.4D;
            field_70160_al = true;
        }
        return true;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (hurtResistantTime > 0) hurtResistantTime--;
        for (Iterator<PotionEffect> it = potionEffects.values().iterator(); it.hasNext(); ) {
            if (it.next().tick() <= 0) it.remove();
        }
        if (health <= 0.0F) {
            func_70609_aI();
        }
        func_70636_d();
    }

    /** onLivingUpdate: runs each tick, as in the game, while dying too. */
    public void func_70636_d() {
    }

    /** onDeathUpdate: runs each tick once health is 0. */
    protected void func_70609_aI() {
        if (++field_70725_aQ == 20) func_70106_y();
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74776_a("Health", health);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        health = tag.func_74760_g("Health");
    }
}
