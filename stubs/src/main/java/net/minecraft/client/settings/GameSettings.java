// Stand-in for Minecraft 1.7.10's GameSettings: the particle setting.
package net.minecraft.client.settings;

public class GameSettings {

    /** particleSetting: 0 All, 1 Decreased, 2 Minimal. */
    public int field_74362_aa;
}
