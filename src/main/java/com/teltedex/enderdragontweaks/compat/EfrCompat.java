/*
 * Finds the item registered under the name "etfuturum:dragon_breath" when the mod with id
 * "etfuturum" is loaded, caches it, and builds stacks of it. Every method reports absence with
 * null or false, so callers can test availability first or just check for null.
 */
package com.teltedex.enderdragontweaks.compat;

import cpw.mods.fml.common.Loader;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class EfrCompat
{
    public static final String MOD_ID = "etfuturum";
    public static final String DRAGON_BREATH_NAME = "etfuturum:dragon_breath";

    private static Item dragonBreath = null;

    private EfrCompat() {}

    public static Item dragonBreathItem()
    {
        // Only a successful lookup is cached; a miss leaves the field null, so each later call
        // repeats the loaded-mod check and the lookup.
        if (dragonBreath != null)
        {
            return dragonBreath;
        }

        if (!Loader.isModLoaded(MOD_ID))
        {
            return null;
        }

        Object lookup = Item.field_150901_e.func_82594_a(DRAGON_BREATH_NAME);
        if (lookup instanceof Item)
        {
            dragonBreath = (Item)lookup;
        }
        return dragonBreath;
    }

    public static boolean isAvailable()
    {
        return dragonBreathItem() != null;
    }

    public static ItemStack newDragonBreathStack()
    {
        Item item = dragonBreathItem();
        if (item == null)
        {
            return null;
        }
        // One item with metadata 0.
        return new ItemStack(item, 1, 0);
    }
}
