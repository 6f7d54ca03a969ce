// Stand-in for Minecraft 1.7.10's PotionEffect: a potion id, ticks left, amplifier and ambient flag.
package net.minecraft.potion;

public class PotionEffect {

    private final int potionId;
    private int duration;
    private final int amplifier;
    private final boolean ambient;

    public PotionEffect(int potionId, int duration, int amplifier, boolean ambient) {
        this.potionId = potionId;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
    }

    /** Counts one tick down; returns the ticks left. */
    public int tick() {
        return --duration;
    }

    public int getPotionID() {
        return potionId;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean getIsAmbient() {
        return ambient;
    }
}
