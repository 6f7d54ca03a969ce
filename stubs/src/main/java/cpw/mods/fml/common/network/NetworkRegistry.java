// Stand-in for FML's NetworkRegistry (1.7.10): only its TargetPoint, a place and a range.
package cpw.mods.fml.common.network;

public class NetworkRegistry {

    public static class TargetPoint {

        public final int dimension;
        public final double x;
        public final double y;
        public final double z;
        public final double range;

        public TargetPoint(int dimension, double x, double y, double z, double range) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.range = range;
        }
    }
}
