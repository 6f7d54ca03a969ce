// Stand-in for Minecraft 1.7.10's Items: the game item the mod uses.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {

    /** glass_bottle. */
    public static final Item field_151069_bo = (Item) Item.field_150901_e.func_82594_a("minecraft:glass_bottle");
}
