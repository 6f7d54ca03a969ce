/*
 * A client-only renderer that draws nothing: its render method body is empty and its texture
 * lookup returns null, so an entity bound to it shows no model.
 */
package com.teltedex.enderdragontweaks.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

@SideOnly(Side.CLIENT)
public class RenderDragonBreathCloud extends Render
{
    @Override
    public void func_76986_a(final Entity entity, final double x, final double y, final double z, final float entityYaw, final float partialTicks)
    {
    }

    @Override
    protected ResourceLocation func_110775_a(final Entity entity)
    {
        return null;
    }
}
