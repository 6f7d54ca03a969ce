// Stand-in for Minecraft 1.7.10's AxisAlignedBB: a box with the members the mod and the stand-in use.
package net.minecraft.util;

public class AxisAlignedBB {

    public double field_72340_a;
    public double field_72338_b;
    public double field_72339_c;
    public double field_72336_d;
    public double field_72337_e;
    public double field_72334_f;

    protected AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        func_72324_b(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** getBoundingBox. */
    public static AxisAlignedBB func_72330_a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** setBounds. */
    public AxisAlignedBB func_72324_b(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        field_72340_a = minX;
        field_72338_b = minY;
        field_72339_c = minZ;
        field_72336_d = maxX;
        field_72337_e = maxY;
        field_72334_f = maxZ;
        return this;
    }

    public AxisAlignedBB expand(double x, double y, double z) {
        return func_72330_a(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    /** This box stretched along a movement. */
    public AxisAlignedBB addCoord(double x, double y, double z) {
        return func_72330_a(Math.min(field_72340_a, field_72340_a + x), Math.min(field_72338_b, field_72338_b + y), Math.min(field_72339_c, field_72339_c + z),
                Math.max(field_72336_d, field_72336_d + x), Math.max(field_72337_e, field_72337_e + y), Math.max(field_72334_f, field_72334_f + z));
    }

    public boolean intersects(AxisAlignedBB o) {
        return o.field_72336_d > field_72340_a && o.field_72340_a < field_72336_d
                && o.field_72337_e > field_72338_b && o.field_72338_b < field_72337_e
                && o.field_72334_f > field_72339_c && o.field_72339_c < field_72334_f;
    }

    /**
     * Where the segment from (x, y, z) along (dx, dy, dz) first enters this box, as a fraction of
     * the segment, or -1 when it misses.
     */
    public double intercept(double x, double y, double z, double dx, double dy, double dz) {
        // The game's box has no such method: its calculateIntercept takes two end points and
        // returns the hit point and face as a MovingObjectPosition, or null on a miss.
        double[] from = {x, y, z};
        double[] step = {dx, dy, dz};
        double[] min = {field_72340_a, field_72338_b, field_72339_c};
        double[] max = {field_72336_d, field_72337_e, field_72334_f};
        double enter = 0.0D;
        double leave = 1.0D;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(step[i]) < 1.0E-9D) {
                if (from[i] < min[i] || from[i] > max[i]) return -1.0D;
                continue;
            }
            double a = (min[i] - from[i]) / step[i];
            double b = (max[i] - from[i]) / step[i];
            enter = Math.max(enter, Math.min(a, b));
            leave = Math.min(leave, Math.max(a, b));
        }
        return enter <= leave ? enter : -1.0D;
    }
}
