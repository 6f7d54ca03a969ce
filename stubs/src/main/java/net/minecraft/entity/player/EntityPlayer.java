// Stand-in for Minecraft 1.7.10's EntityPlayer: an inventory, the held stack, dropping a stack, and
// a player tick that FML announces on its bus before and after it runs and in which, while Baubles
// is loaded, each worn bauble gets its worn tick, as Baubles gives it.
package net.minecraft.entity.player;

import baubles.api.BaublesApi;
import baubles.api.IBauble;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {

    /** inventory. */
    public InventoryPlayer field_71071_by = new InventoryPlayer();

    public EntityPlayer(World world) {
        super(world);
    }

    @Override
    public void func_70071_h_() {
        FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.func_70071_h_();
        if (Loader.isModLoaded("Baubles")) {
            IInventory worn = BaublesApi.getBaubles(this);
            for (int i = 0; i < worn.func_70302_i_(); i++) {
                ItemStack stack = worn.func_70301_a(i);
                if (stack != null && stack.func_77973_b() instanceof IBauble) ((IBauble) stack.func_77973_b()).onWornTick(stack, this);
            }
        }
        FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** getHeldItem. */
    public ItemStack func_70694_bm() {
        return field_71071_by.field_70462_a[field_71071_by.field_70461_c];
    }

    /** dropPlayerItemWithRandomChoice: the stack falls at the player's eyes. */
    public EntityItem func_71019_a(ItemStack stack, boolean scatter) {
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3D, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    @Override
    public float func_70047_e() {
        return 1.62F;
    }
}
