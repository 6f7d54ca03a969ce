// Stand-in for Minecraft 1.7.10's EntityHugeExplodeFX particle.
package net.minecraft.client.particle;

import net.minecraft.world.World;

public class EntityHugeExplodeFX extends EntityFX {

    /**
     * Spawns no explosion particles, unlike the game's emitter.
     */
    public EntityHugeExplodeFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
    }
}
