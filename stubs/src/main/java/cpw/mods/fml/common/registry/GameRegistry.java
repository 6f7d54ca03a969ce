// Stand-in for FML's GameRegistry (1.7.10): registers items under the loading mod's id.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;

import net.minecraft.item.Item;

public class GameRegistry {

    public static void registerItem(Item item, String name) {
        Item.field_150901_e.put(Loader.activeModId() + ":" + name, item);
    }
}
