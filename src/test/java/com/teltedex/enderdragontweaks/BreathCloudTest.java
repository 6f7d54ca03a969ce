/*
 * Tests the lingering breath cloud on the server side. The cloud helper adds a cloud at (0, 100,
 * 0) with a chosen lifetime, and each test advances the world with Host.tick, then checks player
 * health, whether the cloud is still loaded, values saved to NBT, and the inventory after
 * bottling. Config fields are changed directly as static values inside the tests.
 */
package com.teltedex.enderdragontweaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltedex.enderdragontweaks.entity.EntityDragonBreathCloud;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import org.junit.Before;
import org.junit.Test;

/** The lingering breath cloud and bottling it, on the server side of the stand-in. */
public class BreathCloudTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own End world
     * (dimension 1).
     */
    private final World end = new World(1, false);

    @Before
    public void start() throws Exception {
        // Runs before each test, starting the host as a server with no config text given.
        Host.start(Side.SERVER, null);
    }

    private static EntityDragonBreathCloud cloud(World world, EntityDragon owner, int duration) {
        EntityDragonBreathCloud cloud = new EntityDragonBreathCloud(world, owner, 0, 100, 0, duration, 1.0F);
        world.func_72838_d(cloud);
        return cloud;
    }

    @Test
    public void hurtsOnceASecondAfterItsDelayAndGrowsUntilItsTimeIsUp() {
        EntityDragon owner = new EntityDragon(end);
        owner.func_70107_b(0, 100, -30);
        EntityDragonBreathCloud cloud = cloud(end, owner, 200);
        EntityPlayer inside = Host.player(end, 0, 100, 0);
        EntityPlayer edge = Host.player(end, 4.5, 100, 0);

        // Timing traced: no damage for the first 9 ticks, the first hit of 1 lands on tick 10, the
        // next on tick 30.
        Host.tick(end, 9);
        assertEquals(20.0F, inside.func_110143_aJ(), 0.0F);
        Host.tick(end, 1);
        assertEquals(19.0F, inside.func_110143_aJ(), 0.0F);
        // field_70179_y stays 0 after a hit while breathCloudKnockback is off, and turns positive
        // once it is on.
        assertEquals(0.0D, inside.field_70179_y, 0.0D);
        Host.tick(end, 19);
        assertEquals(19.0F, inside.func_110143_aJ(), 0.0F);
        Config.breathCloudKnockback = true;
        Host.tick(end, 1);
        assertEquals(18.0F, inside.func_110143_aJ(), 0.0F);
        assertTrue("knocked back", inside.field_70179_y > 0.0D);

        // The radius reaches 4.5 at 100 ticks after the delay.
        Host.tick(end, 79);
        // At tick 109 the player 4.5 blocks out is untouched; tick 110 is both 100 ticks past the
        // delay and on the 20-tick hit rhythm (10, 30, ..., 110).
        assertEquals(20.0F, edge.func_110143_aJ(), 0.0F);
        Host.tick(end, 1);
        assertEquals(19.0F, edge.func_110143_aJ(), 0.0F);
        // Still loaded at tick 209 and gone at 210, so the 200-tick duration counts from the end
        // of the 10-tick delay.
        Host.tick(end, 99);
        assertTrue(end.loadedEntityList.contains(cloud));
        Host.tick(end, 1);
        assertFalse(end.loadedEntityList.contains(cloud));
    }

    @Test
    public void sphereReachesIntoTheAirDiscStaysLowAndDragonsAreSpared() {
        // Both fireball kinds are off so only the cloud can change anyone's health.
        Config.enableSingleFireball = false;
        Config.enableBurstFireball = false;
        for (String shape : new String[] {"sphere", "disc"}) {
            Config.breathCloudShape = shape;
            World world = new World(1, false);
            EntityDragon dragon = Host.dragon(world, 0, 100, -10);
            cloud(world, dragon, 200);
            EntityPlayer ground = Host.player(world, 0, 100, 0);
            EntityPlayer air = Host.player(world, 0, 102, 0);
            Host.tick(world, 10);
            assertEquals(19.0F, ground.func_110143_aJ(), 0.0F);
            // The first argument names the shape in the failure message; a player 2 blocks above
            // the centre is hit only by the sphere.
            assertEquals(shape, "sphere".equals(shape) ? 19.0F : 20.0F, air.func_110143_aJ(), 0.0F);
            assertEquals(dragon.func_110138_aP(), dragon.func_110143_aJ(), 0.0F);
        }
    }

    @Test
    public void savedCloudResumesWhereItStopped() {
        // A null owner is accepted here.
        EntityDragonBreathCloud cloud = cloud(end, null, 200);
        Host.tick(end, 50);
        // Only the tag carries state across: the new cloud is built with the one-argument
        // constructor and gets its timing solely from readFromNBT.
        NBTTagCompound tag = new NBTTagCompound();
        cloud.writeToNBT(tag);
        World world = new World(1, false);
        EntityDragonBreathCloud loaded = new EntityDragonBreathCloud(world);
        loaded.readFromNBT(tag);
        world.func_72838_d(loaded);
        EntityPlayer player = Host.player(world, 0, 100, 0);

        Host.tick(world, 19);
        // 50 ticks had passed when saved, so the loaded cloud's next hit falls on overall tick 70,
        // keeping the 10, 30, 50, 70 rhythm, and removal again comes at overall tick 210.
        assertEquals(20.0F, player.func_110143_aJ(), 0.0F);
        Host.tick(world, 1);
        assertEquals(19.0F, player.func_110143_aJ(), 0.0F);
        Host.tick(world, 139);
        assertTrue(world.loadedEntityList.contains(loaded));
        Host.tick(world, 1);
        assertFalse(world.loadedEntityList.contains(loaded));
    }

    @Test
    public void bottlesBreathWithGlassBottlesOnlyWithEtFuturumAndTheSwitchOn() {
        EntityDragonBreathCloud cloud = cloud(end, null, 600);
        EntityPlayer player = Host.player(end, 1, 100, 0);
        ItemStack bottles = new ItemStack(Items.field_151069_bo, 3, 0);
        player.field_71071_by.func_70299_a(0, bottles);
        // Without etfuturum loaded, the interaction fails.
        assertFalse(cloud.func_130002_c(player));

        Loader.markLoaded("etfuturum");
        // A plain Item registered under the etfuturum breath name gives the cloud something to
        // hand out.
        Item breath = new Item();
        Item.field_150901_e.put("etfuturum:dragon_breath", breath);
        Config.enableEfrDragonBreathBottling = false;
        assertFalse(cloud.func_130002_c(player));
        Config.enableEfrDragonBreathBottling = true;
        player.field_71071_by.field_70461_c = 1;
        // With field_70461_c at 1 instead of the bottles' slot 0, the attempt fails and neither
        // the bottles nor the saved duration change.
        assertFalse(cloud.func_130002_c(player));
        assertEquals(3, bottles.field_77994_a);
        assertEquals(600.0F, Host.saved(cloud, "edtDurationTicks"), 0.0F);

        player.field_71071_by.field_70461_c = 0;
        assertTrue(cloud.func_130002_c(player));
        assertEquals(2, bottles.field_77994_a);
        assertEquals(breath, player.field_71071_by.field_70462_a[1].func_77973_b());
        assertTrue(end.playedSounds.get(0).startsWith("enderdragontweaks:bottle_fill_dragonbreath_"));
        float left = Host.saved(cloud, "edtDurationTicks");
        // One bottling takes between 60 and 100 ticks off the saved duration, leaving 500 to 540
        // of the 600.
        assertTrue(left >= 600 - 100 && left <= 600 - 60);

        // Slots 1 to 35 are filled with unstackable items so the next breath has no free slot and
        // lands as an item entity in the world.
        Item filler = new Item().func_77625_d(1);
        for (int slot = 1; slot < 36; slot++) player.field_71071_by.func_70299_a(slot, new ItemStack(filler, 1, 0));
        assertTrue(cloud.func_130002_c(player));
        assertEquals(breath, Host.all(end, EntityItem.class).get(0).getEntityItem().func_77973_b());
        // The last bottle frees its slot, which takes the breath.
        assertTrue(cloud.func_130002_c(player));
        assertEquals(breath, player.field_71071_by.field_70462_a[0].func_77973_b());
    }
}
