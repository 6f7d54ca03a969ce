// Stand-in for Minecraft 1.7.10's Explosion: where and how strong, as recorded by the world.
package net.minecraft.world;

public class Explosion {

    public final double x;
    public final double y;
    public final double z;
    public final float strength;

    public Explosion(double x, double y, double z, float strength) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.strength = strength;
    }
}
