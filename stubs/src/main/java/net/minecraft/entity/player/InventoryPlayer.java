// Stand-in for Minecraft 1.7.10's InventoryPlayer: the 36 main slots and the selected one.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {

    /** mainInventory. */
    public ItemStack[] field_70462_a = new ItemStack[36];
    /** currentItem. */
    public int field_70461_c;

    /** setInventorySlotContents. */
    public void func_70299_a(int slot, ItemStack stack) {
        field_70462_a[slot] = stack;
    }

    /** addItemStackToInventory: tops up a like stack, else takes an empty slot; false when full. */
    public boolean func_70441_a(ItemStack stack) {
        for (ItemStack held : field_70462_a) {
            if (held != null && held.func_77973_b() == stack.func_77973_b() && held.func_77960_j() == stack.func_77960_j()
                    && held.field_77994_a + stack.field_77994_a <= held.func_77976_d()) {
                held.field_77994_a += stack.field_77994_a;
                return true;
            }
        }
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i] == null) {
                field_70462_a[i] = stack;
                return true;
            }
        }
        return false;
    }
}
