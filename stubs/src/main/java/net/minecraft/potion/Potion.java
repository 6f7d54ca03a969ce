// Stand-in for Minecraft 1.7.10's Potion: the potions of ids 1 to 23 and their names.
package net.minecraft.potion;

public class Potion {

    private static final String[] NAMES = {"moveSpeed", "moveSlowdown", "digSpeed", "digSlowDown", "damageBoost", "heal",
            "harm", "jump", "confusion", "regeneration", "resistance", "fireResistance", "waterBreathing", "invisibility",
            "blindness", "nightVision", "hunger", "weakness", "poison", "wither", "healthBoost", "absorption", "saturation"};

    /** potionTypes, by id. */
    public static final Potion[] field_76425_a = new Potion[32];

    static {
        for (int i = 0; i < NAMES.length; i++) {
            field_76425_a[i + 1] = new Potion("potion." + NAMES[i]);
        }
    }

    private final String name;

    protected Potion(String name) {
        this.name = name;
    }

    /** getName: the translation key. */
    public String func_76393_a() {
        return name;
    }
}
