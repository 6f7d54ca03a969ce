// Stand-in for Minecraft 1.7.10's EntitySpellParticleFX particle.
package net.minecraft.client.particle;

import net.minecraft.world.World;

public class EntitySpellParticleFX extends EntityFX {

    /**
     * No lifetime or texture is set, unlike the game's.
     */
    public EntitySpellParticleFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
    }

    /** setBaseSpellTextureIndex. */
    public void func_70589_b(int index) {
    }
}
