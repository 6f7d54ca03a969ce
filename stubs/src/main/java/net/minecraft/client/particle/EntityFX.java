// Stand-in for Minecraft 1.7.10's EntityFX: a particle with a position and motion; nothing draws it.
package net.minecraft.client.particle;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityFX extends Entity {

    public EntityFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world);
        func_70105_a(0.2F, 0.2F);
        func_70107_b(x, y, z);
        field_70159_w = motionX;
        field_70181_x = motionY;
        field_70179_y = motionZ;
    }

    /** setRBGColorF. */
    public void func_70538_b(float red, float green, float blue) {
    }
}
