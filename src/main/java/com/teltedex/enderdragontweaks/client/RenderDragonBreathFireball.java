/*
 * Client-only renderer for the dragon's breath fireball. It binds the texture picked by a config
 * index into TEXTURES and draws a single quad, doubled in size and turned by the view angles,
 * between a matrix push and pop.
 */
package com.teltedex.enderdragontweaks.client;

import com.teltedex.enderdragontweaks.Config;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Draws the breath fireball as one textured quad that always faces the camera. The texture is
 * the one Config.breathFireballTexture picks.
 */
@SideOnly(Side.CLIENT)
public class RenderDragonBreathFireball extends Render
{
    // Indexed by Config.breathFireballTexture: 0 the 1.9+ look, 1 the 1.15+ look, 2 the mod's own orb.
    private static final ResourceLocation[] TEXTURES = {
            new ResourceLocation("enderdragontweaks", "textures/entity/dragon_fireball_1_9.png"),
            new ResourceLocation("enderdragontweaks", "textures/entity/dragon_fireball_1_15.png"),
            new ResourceLocation("enderdragontweaks", "textures/entity/breath_orb.png")};

    @Override
    public void func_76986_a(final Entity entity, final double x, final double y, final double z, final float entityYaw, final float partialTicks)
    {
        // The push and pop keep the translate, scale and rotations from leaking into whatever
        // renders next.
        GL11.glPushMatrix();
        func_110777_b(entity);
        GL11.glTranslatef((float)x, (float)y, (float)z);
        // The quad spans x -0.5 to 0.5 and y -0.25 to 0.75, so after doubling it is 2 blocks wide
        // and runs from 0.5 below the entity's position to 1.5 above.
        GL11.glScalef(2f, 2f, 2f);
        // Turn the quad towards the camera.
        GL11.glRotatef(180f - field_76990_c.field_78735_i, 0f, 1f, 0f);
        GL11.glRotatef(-field_76990_c.field_78732_j, 1f, 0f, 0f);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // One normal along +y for all four vertices.
        tessellator.func_78375_b(0f, 1f, 0f);
        // Corners go counter-clockwise from bottom-left; v is 1 at the bottom and 0 at the top so
        // the image stands upright.
        tessellator.func_78374_a(-0.5d, -0.25d, 0d, 0d, 1d);
        tessellator.func_78374_a(0.5d, -0.25d, 0d, 1d, 1d);
        tessellator.func_78374_a(0.5d, 0.75d, 0d, 1d, 0d);
        tessellator.func_78374_a(-0.5d, 0.75d, 0d, 0d, 0d);
        tessellator.func_78381_a();
        GL11.glPopMatrix();
    }

    @Override
    protected ResourceLocation func_110775_a(final Entity entity)
    {
        // Indexes TEXTURES directly, so breathFireballTexture must be 0, 1 or 2; any other value
        // throws ArrayIndexOutOfBoundsException here.
        return TEXTURES[Config.breathFireballTexture];
    }
}
