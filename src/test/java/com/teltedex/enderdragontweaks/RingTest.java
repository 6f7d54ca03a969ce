/*
 * Checks the Ender Dragon Ring under a ringEffects list that has two usable entries, one whose
 * level is clamped to V, and three malformed ones. It covers the ring's registration, tooltip and
 * event handler, and the effects it grants every 20 ticks when carried in the inventory or worn in
 * a Baubles slot. It also covers how the ring cancels ender pearl damage. Baubles slots count only
 * after Loader.markLoaded("Baubles"), which lasts until the next @Before reloads the mod, since
 * each load clears the loaded-mod set. Messages about rejected entries are read from Host's copy
 * of System.out.
 */
package com.teltedex.enderdragontweaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import baubles.api.BaubleType;
import baubles.api.BaublesApi;
import baubles.api.IBauble;

import com.teltedex.enderdragontweaks.event.EnderPearlImmunityHandler;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.EnderTeleportEvent;

import org.junit.Before;
import org.junit.Test;

/** The Ender Dragon Ring, with ring effects that hold a clamped level and three bad entries. */
public class RingTest {

    private final World end = new World(1, false);
    private Item ring;

    @Before
    public void start() throws Exception {
        // The text is appended to the default config in its own layout. The entries are, in order:
        // usable, usable, clamped to V, an unknown name, a missing level, and a level that is not
        // a number.
        Host.start(Side.SERVER, "\"5_ender dragon ring\" {\n    S:02_ringEffects <\n        night_vision 1\n"
                + "        resistance 2\n        strength 9\n        bogus 1\n        speed\n        haste x\n    >\n}\n");
        ring = (Item) Item.field_150901_e.func_82594_a("EnderDragonTweaks:EnderDragonRing");
    }

    @Test
    public void ringIsRegisteredWithItsEffectsInTheTooltipUnlessSwitchedOff() throws Exception {
        List<String> tooltip = new ArrayList<String>();
        ring.func_77624_a(new ItemStack(ring, 1, 0), null, tooltip, false);
        // The tooltip lists only the three usable entries, with strength 9 shown as V.
        assertEquals(Arrays.asList("Night Vision I", "Resistance II", "Strength V"), tooltip);
        assertEquals("Ender Dragon Ring", StatCollector.func_74838_a(ring.getUnlocalizedName() + ".name"));
        assertEquals(1, ring.getItemStackLimit());
        assertSame(CreativeTabs.field_78026_f, ring.getCreativeTab());
        // While the ring is enabled, the pearl handler is registered on the Forge bus.
        assertTrue(MinecraftForge.EVENT_BUS.isRegistered(EnderPearlImmunityHandler.class));

        // Reloading with the ring switched off leaves neither the item nor the handler, since each
        // load clears the registry and the bus before the mod registers anything.
        Host.start(Side.SERVER, "\"5_ender dragon ring\" {\n    B:01_enableEnderDragonRing=false\n}\n");
        assertNull(Item.field_150901_e.func_82594_a("EnderDragonTweaks:EnderDragonRing"));
        assertFalse(MinecraftForge.EVENT_BUS.isRegistered(EnderPearlImmunityHandler.class));
    }

    private static void assertEffects(EntityPlayer player, int duration) {
        // Pairs of potion id and amplifier; the amplifiers 0, 1 and 4 are one below the levels I,
        // II and V shown in the tooltip.
        int[][] expected = {{16, 0}, {11, 1}, {5, 4}};
        for (int[] potion : expected) {
            PotionEffect effect = player.getActivePotionEffect(potion[0]);
            assertEquals(potion[1], effect.getAmplifier());
            assertEquals(duration, effect.getDuration());
            assertTrue(effect.getIsAmbient());
        }
        assertNull(player.getActivePotionEffect(1));
        assertNull(player.getActivePotionEffect(3));
    }

    @Test
    public void ringCarriedOrWornGrantsItsEffectsEverySecond() {
        EntityPlayer carrier = Host.player(end, 0, 100, 0);
        // The ring sits in main inventory slot 20, which counts without Baubles being loaded.
        carrier.field_71071_by.func_70299_a(20, new ItemStack(ring, 1, 0));
        EntityPlayer without = Host.player(end, 5, 100, 0);
        EntityPlayer wearer = Host.player(end, 10, 100, 0);
        ItemStack worn = new ItemStack(ring, 1, 0);
        assertEquals(BaubleType.RING, ((IBauble) ring).getBaubleType(worn));
        // The wearer's ring goes into Baubles slot 1; marking Baubles loaded first is what makes
        // it count.
        Loader.markLoaded("Baubles");
        BaublesApi.getBaubles(wearer).func_70299_a(1, worn);
        // Nothing is granted by tick 19; fresh 400-tick effects appear at ticks 20 and 40, so
        // grants come every 20 ticks.
        for (int tick = 1; tick <= 59; tick++) {
            Host.tick(end, 1);
            if (tick == 19) assertNull(carrier.getActivePotionEffect(16));
            if (tick == 20 || tick == 40) {
                assertEffects(carrier, 400);
                assertEffects(wearer, 400);
            }
        }
        // Tick 59 is 19 ticks after the grant at tick 40, so 400 − 19 = 381 ticks remain.
        assertEffects(carrier, 381);
        assertEffects(wearer, 381);
        assertNull(without.getActivePotionEffect(16));
        // Each malformed entry is logged with its reason, and Host copies System.out, so the mod's
        // log can be searched here.
        assertTrue(Host.output().contains("ringEffects entry 'bogus 1' ignored: unknown potion 'bogus'"));
        assertTrue(Host.output().contains("ringEffects entry 'speed' ignored"));
        assertTrue(Host.output().contains("ringEffects entry 'haste x' ignored: 'x' is not a number"));
    }

    /** An ender pearl lands: the event, then the game's damage unless the event was cancelled. */
    private static float pearlDamage(EntityPlayer player) {
        EnderTeleportEvent event = new EnderTeleportEvent(player, 0, 100, 0, 5.0F);
        // Posting returns true when a handler cancelled the event, and then no damage is applied;
        // otherwise the event's 5 damage lands as fall damage.
        if (!MinecraftForge.EVENT_BUS.post(event)) player.func_70097_a(DamageSource.fall, event.attackDamage);
        // Assumes the player started at 20 health, so the result is the damage taken.
        return 20.0F - player.func_110143_aJ();
    }

    @Test
    public void carriedOrWornRingMakesPearlsHarmlessWhileTheOptionIsOn() {
        EntityPlayer carrier = Host.player(end, 0, 100, 0);
        // A ring in main inventory slot 35 works without Baubles being marked loaded.
        carrier.field_71071_by.func_70299_a(35, new ItemStack(ring, 1, 0));
        assertEquals(0.0F, pearlDamage(carrier), 0.0F);
        assertEquals(5.0F, pearlDamage(Host.player(end, 5, 100, 0)), 0.0F);
        EntityPlayer wearer = Host.player(end, 0, 100, 5);
        BaublesApi.getBaubles(wearer).func_70299_a(2, new ItemStack(ring, 1, 0));
        // Worn before Baubles is marked loaded, the ring is ignored and the full 5 damage lands.
        assertEquals(5.0F, pearlDamage(wearer), 0.0F);
        Loader.markLoaded("Baubles");
        EntityPlayer loadedWearer = Host.player(end, 5, 100, 5);
        BaublesApi.getBaubles(loadedWearer).func_70299_a(2, new ItemStack(ring, 1, 0));
        assertEquals(0.0F, pearlDamage(loadedWearer), 0.0F);
        // The option is read when the event fires, so turning it off takes effect at once, without
        // reloading.
        Config.ringPearlDamageImmunity = false;
        EntityPlayer other = Host.player(end, 10, 100, 0);
        other.field_71071_by.func_70299_a(35, new ItemStack(ring, 1, 0));
        assertEquals(5.0F, pearlDamage(other), 0.0F);
    }
}
