// Stand-in for Minecraft 1.7.10's TextureManager: remembers the texture bound last.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {

    public ResourceLocation boundTexture;

    /** bindTexture. */
    public void func_110577_a(ResourceLocation texture) {
        boundTexture = texture;
    }
}
