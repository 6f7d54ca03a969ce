// Stand-in for Minecraft 1.7.10's EntityItem: a stack lying in the world, destroyed by 5 damage.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityItem extends Entity {

    /** delayBeforeCanPickup. */
    public int field_145804_b;
    private final ItemStack stack;
    private float health = 5.0F;

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        func_70105_a(0.25F, 0.25F);
        func_70107_b(x, y, z);
        this.stack = stack;
    }

    public ItemStack getEntityItem() {
        return stack;
    }

    /**
     * Any stack takes the damage here, while the game's item ignores explosion damage to a nether
     * star.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        health -= amount;
        if (health <= 0.0F) func_70106_y();
        return false;
    }
}
