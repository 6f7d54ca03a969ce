/*
 * Defines the ring item, whose tooltip text and effects both come from RingEffectHandler, so the
 * two stay in step. When Baubles is loaded the class also acts as a ring bauble that anyone may
 * put on or take off, and each worn tick reapplies the effects; equipping and unequipping do no
 * setup or teardown of their own. The Optional.Interface annotation lets the class load without
 * Baubles present.
 */
package com.teltedex.enderdragontweaks.item;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import com.teltedex.enderdragontweaks.event.RingEffectHandler;

import cpw.mods.fml.common.Optional;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * The Ender Dragon Ring. Carried anywhere in the main inventory, RingEffectHandler grants its
 * effects; worn in a Baubles ring slot, the worn tick grants the same.
 */
@Optional.Interface(iface = "baubles.api.IBauble", modid = "Baubles")
public class ItemEnderDragonRing extends Item implements IBauble {

    public ItemEnderDragonRing() {
        func_77655_b("EnderDragonRing");
        func_111206_d("enderdragontweaks:ender_dragon_ring");
        func_77625_d(1);
        func_77637_a(CreativeTabs.field_78026_f);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
        // The tooltip lists exactly what RingEffectHandler describes; the advanced flag adds
        // nothing.
        lines.addAll(RingEffectHandler.describeEffects());
    }

    @Override
    public BaubleType getBaubleType(ItemStack itemstack) {
        return BaubleType.RING;
    }

    @Override
    public void onWornTick(ItemStack itemstack, EntityLivingBase player) {
        // The same call the carried-ring path uses, so a worn ring and a carried one give
        // identical effects, renewed on every worn tick.
        RingEffectHandler.applyRingEffects(player);
    }

    /**
     * Nothing to set up or undo, since the effects come only from the per-tick call.
     */
    @Override
    public void onEquipped(ItemStack itemstack, EntityLivingBase player) {}

    @Override
    public void onUnequipped(ItemStack itemstack, EntityLivingBase player) {}

    /**
     * No restriction on who may wear or remove the ring.
     */
    @Override
    public boolean canEquip(ItemStack itemstack, EntityLivingBase player) {
        return true;
    }

    @Override
    public boolean canUnequip(ItemStack itemstack, EntityLivingBase player) {
        return true;
    }
}
