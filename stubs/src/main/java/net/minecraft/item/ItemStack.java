// Stand-in for Minecraft 1.7.10's ItemStack: an item, a count and a damage (metadata) value.
package net.minecraft.item;

public final class ItemStack {

    /** stackSize. */
    public int field_77994_a;
    private final Item item;
    private final int itemDamage;

    public ItemStack(Item item, int stackSize, int itemDamage) {
        this.item = item;
        this.field_77994_a = stackSize;
        this.itemDamage = itemDamage;
    }

    /** getItem. */
    public Item func_77973_b() {
        return item;
    }

    /** getMaxStackSize. */
    public int func_77976_d() {
        return item.getItemStackLimit();
    }

    /** getItemDamage. */
    public int func_77960_j() {
        return itemDamage;
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + Item.field_150901_e.getNameForObject(item) + "@" + itemDamage;
    }
}
