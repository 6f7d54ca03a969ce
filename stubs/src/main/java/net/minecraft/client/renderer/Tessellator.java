// Stand-in for Minecraft 1.7.10's Tessellator: counts the vertices drawn instead of drawing them.
package net.minecraft.client.renderer;

public class Tessellator {

    /** instance. */
    public static final Tessellator field_78398_a = new Tessellator();

    public int verticesDrawn;
    private int pending;

    /** startDrawingQuads. */
    public void func_78382_b() {
        pending = 0;
    }

    /** setNormal. */
    public void func_78375_b(float x, float y, float z) {
    }

    /** addVertexWithUV. */
    public void func_78374_a(double x, double y, double z, double u, double v) {
        pending++;
    }

    /** draw. */
    public int func_78381_a() {
        verticesDrawn += pending;
        int drawn = pending;
        pending = 0;
        return drawn;
    }
}
