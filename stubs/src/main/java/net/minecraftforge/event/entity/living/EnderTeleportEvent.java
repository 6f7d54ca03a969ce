// Stand-in for Forge's EnderTeleportEvent (1.7.10): posted when an ender pearl lands; the game then
// deals attackDamage to the entity as fall damage unless the event is cancelled.
package net.minecraftforge.event.entity.living;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;

public class EnderTeleportEvent extends Event {

    public final EntityLivingBase entityLiving;
    public double targetX;
    public double targetY;
    public double targetZ;
    public float attackDamage;

    public EnderTeleportEvent(EntityLivingBase entity, double targetX, double targetY, double targetZ, float attackDamage) {
        this.entityLiving = entity;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
        this.attackDamage = attackDamage;
    }
}
