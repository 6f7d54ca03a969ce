// Stand-in for Minecraft 1.7.10's WorldProvider: which dimension a world is.
package net.minecraft.world;

public class WorldProvider {

    /** dimensionId: 1 is the End. */
    public int field_76574_g;

    public WorldProvider(int dimension) {
        this.field_76574_g = dimension;
    }
}
