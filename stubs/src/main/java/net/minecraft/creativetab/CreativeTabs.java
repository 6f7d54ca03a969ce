// Stand-in for Minecraft 1.7.10's CreativeTabs: the Miscellaneous tab.
package net.minecraft.creativetab;

public class CreativeTabs {

    /** tabMisc. */
    public static final CreativeTabs field_78026_f = new CreativeTabs();
}
