// Stand-in for Minecraft 1.7.10's DamageSource: a damage type with its direct and true source.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {

    public static final DamageSource fall = new DamageSource("fall");

    public final String damageType;

    public DamageSource(String damageType) {
        this.damageType = damageType;
    }

    /** causeIndirectMagicDamage. */
    public static DamageSource func_76354_b(Entity direct, Entity indirect) {
        return new EntityDamageSourceIndirect("indirectMagic", direct, indirect);
    }

    public static DamageSource causeMobDamage(EntityLivingBase mob) {
        return new EntityDamageSource("mob", mob);
    }

    public static DamageSource causePlayerDamage(EntityPlayer player) {
        return new EntityDamageSource("player", player);
    }

    /** setExplosion: armour is not modelled, so the kind changes nothing here. */
    public DamageSource func_94540_d() {
        return this;
    }

    /** getSourceOfDamage: the entity that touched the victim. */
    public Entity func_76364_f() {
        return func_76346_g();
    }

    /** getEntity: the entity to blame. */
    public Entity func_76346_g() {
        return null;
    }
}
