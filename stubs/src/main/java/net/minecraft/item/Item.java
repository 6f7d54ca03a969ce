// Stand-in for Minecraft 1.7.10's Item, with the item registry and the game's glass bottle.
package net.minecraft.item;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.RegistryNamespaced;

public class Item {

    /** itemRegistry. */
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    static {
        field_150901_e.put("minecraft:glass_bottle", new Item().func_77655_b("glassBottle"));
    }

    private int maxStackSize = 64;
    private String unlocalizedName;
    private CreativeTabs creativeTab;

    /** setUnlocalizedName. */
    public Item func_77655_b(String name) {
        unlocalizedName = name;
        return this;
    }

    /** setTextureName. */
    public Item func_111206_d(String name) {
        // The name is ignored here, while the game's item keeps it to find its icon.
        return this;
    }

    /** setMaxStackSize. */
    public Item func_77625_d(int size) {
        maxStackSize = size;
        return this;
    }

    /** setCreativeTab. */
    public Item func_77637_a(CreativeTabs tab) {
        creativeTab = tab;
        return this;
    }

    /** addInformation: the tooltip lines under the item's name. */
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
    }

    public int getItemStackLimit() {
        return maxStackSize;
    }

    public String getUnlocalizedName() {
        return "item." + unlocalizedName;
    }

    public CreativeTabs getCreativeTab() {
        return creativeTab;
    }
}
