// Stand-in for Minecraft 1.7.10's EntityDragon, without its flight: it stays where it is put, hits
// whatever living thing touches it, takes hits through its head, and on death runs a 200-tick
// sequence that drops experience and builds the exit portal. It declares each method the mod's
// mixin changes, under its name in the game.
package net.minecraft.entity.boss;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityDragon extends EntityLivingBase implements IEntityMultiPart {

    /** target: the stand-in has no flight to choose one. */
    private Entity field_70993_bI;
    /** deathTicks. */
    public int field_70995_bG;
    public final EntityDragonPart head;

    public EntityDragon(World world) {
        super(world);
        func_70105_a(16.0F, 8.0F);
        head = new EntityDragonPart(this, "head", 6.0F, 6.0F);
    }

    @Override
    public World func_82194_d() {
        return field_70170_p;
    }

    @Override
    public Entity[] getParts() {
        return new Entity[] {head};
    }

    /** applyEntityAttributes. */
    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(200.0D);
    }

    /** onLivingUpdate: while dying, the game's dragon only shows its death effects. */
    @Override
    public void func_70636_d() {
        if (func_110143_aJ() > 0.0F) {
            head.func_70107_b(field_70165_t, field_70163_u + 1.0D, field_70161_v);
            func_70971_b(field_70170_p.func_72839_b(this, field_70121_D.expand(1.0D, 1.0D, 1.0D)));
        }
    }

    /** attackEntitiesInList: the vanilla melee hit. */
    private void func_70971_b(List<Entity> entities) {
        for (Entity entity : entities) {
            if (entity instanceof EntityLivingBase) {
                entity.func_70097_a(DamageSource.causeMobDamage(this), 10.0F);
            }
        }
    }

    /** attackEntityFromPart. */
    @Override
    public boolean func_70965_a(EntityDragonPart part, DamageSource source, float amount) {
        return func_70097_a(source, amount);
    }

    /** onDeathUpdate: 1000 experience every 5 ticks after tick 150, 2000 more and the portal at 200. */
    @Override
    protected void func_70609_aI() {
        field_70995_bG++;
        if (field_70170_p.field_72995_K) return;
        if (field_70995_bG > 150 && field_70995_bG % 5 == 0) {
            dropExperience(1000);
        }
        if (field_70995_bG == 200) {
            dropExperience(2000);
            func_70975_a((int) Math.floor(field_70165_t), (int) Math.floor(field_70161_v));
            func_70106_y();
        }
    }

    private void dropExperience(int amount) {
        if (amount > 0) {
            field_70170_p.func_72838_d(new EntityXPOrb(field_70170_p, field_70165_t, field_70163_u, field_70161_v, amount));
        }
    }

    /** createEnderPortal. */
    private void func_70975_a(int x, int z) {
        field_70170_p.exitPortals.add(new int[] {x, z});
    }
}
