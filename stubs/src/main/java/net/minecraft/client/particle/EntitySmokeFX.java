// Stand-in for Minecraft 1.7.10's EntitySmokeFX particle.
package net.minecraft.client.particle;

import net.minecraft.world.World;

public class EntitySmokeFX extends EntityFX {

    /**
     * The scale is ignored; the game sizes the smoke by it.
     */
    public EntitySmokeFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ, float scale) {
        super(world, x, y, z, motionX, motionY, motionZ);
    }
}
