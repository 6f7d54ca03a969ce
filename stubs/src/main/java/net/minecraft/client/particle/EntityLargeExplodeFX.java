// Stand-in for Minecraft 1.7.10's EntityLargeExplodeFX particle.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.World;

public class EntityLargeExplodeFX extends EntityFX {

    /**
     * The texture manager is ignored; the game's particle draws with it.
     */
    public EntityLargeExplodeFX(TextureManager textures, World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
    }
}
