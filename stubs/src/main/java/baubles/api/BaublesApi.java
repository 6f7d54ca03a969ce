// Stand-in for the Baubles 1.7.10 API's BaublesApi: each player's worn slots (amulet, two rings,
// belt), kept for as long as the player is.
package baubles.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class BaublesApi {

    private static final Map<EntityPlayer, IInventory> WORN = new WeakHashMap<EntityPlayer, IInventory>();

    public static IInventory getBaubles(EntityPlayer player) {
        IInventory slots = WORN.get(player);
        // Every player gets four fresh slots here; real getBaubles asks Baubles itself, giving
        // null when that fails.
        if (slots == null) {
            slots = new IInventory() {
                private final ItemStack[] stacks = new ItemStack[4];

                @Override
                public int func_70302_i_() {
                    return stacks.length;
                }

                @Override
                public ItemStack func_70301_a(int slot) {
                    return stacks[slot];
                }

                @Override
                public void func_70299_a(int slot, ItemStack stack) {
                    stacks[slot] = stack;
                }
            };
            WORN.put(player, slots);
        }
        return slots;
    }
}
