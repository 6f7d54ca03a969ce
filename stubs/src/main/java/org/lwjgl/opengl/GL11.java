// Stand-in for LWJGL 2's GL11: the calls the mod's renderer makes, doing nothing.
package org.lwjgl.opengl;

public final class GL11 {

    private GL11() {}

    public static void glPushMatrix() {}

    public static void glPopMatrix() {}

    public static void glTranslatef(float x, float y, float z) {}

    public static void glScalef(float x, float y, float z) {}

    public static void glRotatef(float angle, float x, float y, float z) {}
}
