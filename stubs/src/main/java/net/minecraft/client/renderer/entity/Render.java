// Stand-in for Minecraft 1.7.10's Render: an entity renderer and its texture binding.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render {

    /** renderManager. */
    protected RenderManager field_76990_c;

    /** doRender. */
    public abstract void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks);

    /** getEntityTexture. */
    protected abstract ResourceLocation func_110775_a(Entity entity);

    /** bindEntityTexture. */
    protected void func_110777_b(Entity entity) {
        field_76990_c.field_78724_e.func_110577_a(func_110775_a(entity));
    }

    public void setRenderManager(RenderManager renderManager) {
        field_76990_c = renderManager;
    }
}
