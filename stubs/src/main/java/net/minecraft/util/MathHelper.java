// Stand-in for Minecraft 1.7.10's MathHelper: the one helper the mod calls.
package net.minecraft.util;

public class MathHelper {

    /** sqrt_double. */
    public static float func_76133_a(double value) {
        return (float) Math.sqrt(value);
    }
}
