// Stand-in for Minecraft 1.7.10's RenderManager: the camera's view angles and the texture manager.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.texture.TextureManager;

public class RenderManager {

    /** instance. */
    public static RenderManager field_78727_a = new RenderManager();

    /** renderEngine. */
    public TextureManager field_78724_e;
    /** playerViewY: the camera's yaw. */
    public float field_78735_i;
    /** playerViewX: the camera's pitch. */
    public float field_78732_j;
}
