// Stand-in for Minecraft 1.7.10's MovingObjectPosition: what a moving projectile ran into.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class MovingObjectPosition {

    /** The entity hit, null when the ground was hit. */
    public Entity field_72308_g;

    public MovingObjectPosition(Entity entityHit) {
        this.field_72308_g = entityHit;
    }
}
