/*
 * Exercises the dragon's added behaviour on a server-side End world: melee damage by difficulty,
 * how single and burst fireballs are chosen and timed, when it holds fire, the low-health breath
 * attack, which hits its parts ignore, and what its death leaves behind. The appearances helper
 * ticks one step at a time and records on which tick each new entity of a type showed up. Its seen
 * list is shared across calls, so later calls in a test report only new shots. Config values are
 * set directly before spawning, and killDragon runs a whole 201-tick death.
 */
package com.teltedex.enderdragontweaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltedex.enderdragontweaks.entity.EntityDragonBreathFireball;
import com.teltedex.enderdragontweaks.entity.EntityDragonFireball;

import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityFireball;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

import org.junit.Before;
import org.junit.Test;

/** The dragon's jobs, through EntityDragonMixin on the stand-in's EntityDragon. */
public class DragonTest {

    private final World end = new World(1, false);

    @Before
    public void start() throws Exception {
        Host.start(Side.SERVER, null);
    }

    /** Ticks the world and gives, one by one, the tick (from 1) on which each new entity of the type appeared. */
    private static List<Integer> appearances(World world, Class<?> type, int ticks, List<Entity> seen) {
        // seen is updated in place, so the caller's list ends up holding every entity found, in
        // the order found.
        List<Integer> at = new ArrayList<Integer>();
        for (int tick = 1; tick <= ticks; tick++) {
            Host.tick(world, 1);
            for (Entity entity : world.loadedEntityList) {
                if (type.isInstance(entity) && !seen.contains(entity)) {
                    seen.add(entity);
                    at.add(tick);
                }
            }
        }
        return at;
    }

    @Test
    public void meleeDamageScalesWithDifficulty() {
        // Both fireball kinds are off so only melee touches the player's health.
        Config.enableSingleFireball = false;
        Config.enableBurstFireball = false;
        Config.meleeDamage = 15.0F;
        Host.dragon(end, 0, 64, 0);
        EntityPlayer player = Host.player(end, 0, 64, 5);
        // Worked from the configured 15, indexed by difficulty ordinal: Peaceful 0, Easy 12 (0.8
        // times), Normal 15, Hard 19.5 (1.3 times).
        float[] expected = {0.0F, 12.0F, 15.0F, 19.5F};
        for (EnumDifficulty difficulty : EnumDifficulty.values()) {
            end.field_73013_u = difficulty;
            player.setHealth(20.0F);
            // Resetting hurtResistantTime keeps the next tick's hit from being ignored after the
            // previous one.
            player.hurtResistantTime = 0;
            Host.tick(end, 1);
            assertEquals(difficulty.name(), 20.0F - expected[difficulty.ordinal()], player.func_110143_aJ(), 1.0E-4F);
        }
        Config.useDifficultyDamageScaling = false;
        player.setHealth(20.0F);
        player.hurtResistantTime = 0;
        Host.tick(end, 1);
        // Scaling off gives the raw 15, so 20 - 15 = 5, even though the loop left the world on
        // Hard.
        assertEquals(5.0F, player.func_110143_aJ(), 1.0E-4F);
    }

    @Test
    public void choosesSingleShotsOrBurstsBySwitchesAndChance() {
        Config.singleFireballDamage = 60.0F;
        Config.burstFireballDamage = 15.0F;
        // Singles come 61 ticks apart (1, 62, 123); a burst is three shots 13 ticks apart, and the
        // next burst starts 61 ticks after the last shot (27 to 88). A switch that is off
        // overrides the chance in either direction.
        Object[][] cases = {
                // enableSingle, enableBurst, singleShotChance, shot ticks, damage
                {true, true, 1.0F, Arrays.asList(1, 62, 123), 60.0F},
                {true, true, 0.0F, Arrays.asList(1, 14, 27, 88, 101, 114), 15.0F},
                {false, true, 1.0F, Arrays.asList(1, 14, 27, 88, 101, 114), 15.0F},
                {true, false, 0.0F, Arrays.asList(1, 62, 123), 60.0F},
                {false, false, 0.5F, Arrays.<Integer>asList(), 0.0F}};
        for (Object[] c : cases) {
            Config.enableSingleFireball = (Boolean) c[0];
            Config.enableBurstFireball = (Boolean) c[1];
            Config.singleShotChance = (Float) c[2];
            World world = new World(1, false);
            // Shots are still expected on Peaceful.
            world.field_73013_u = EnumDifficulty.PEACEFUL;
            Host.dragon(world, 0, 64, 0);
            Host.player(world, 0, 64, 40);
            List<Entity> shots = new ArrayList<Entity>();
            assertEquals(Arrays.toString(c), c[3], appearances(world, EntityDragonFireball.class, 130, shots));
            // Every shot of a case carries that case's configured direct damage.
            for (Entity shot : shots) assertEquals((Float) c[4], Host.saved(shot, "edtDirectDamage"), 0.0F);
        }
    }

    @Test
    public void firesOnlyWhileAliveWithAPlayerInRangeAndDropsABurstWhenNoneIs() {
        Config.singleShotChance = 0.0F;
        end.field_73013_u = EnumDifficulty.PEACEFUL;
        EntityDragon dragon = Host.dragon(end, 0, 64, 0);
        EntityPlayer player = Host.player(end, 0, 64, 70);
        List<Entity> shots = new ArrayList<Entity>();
        // With the player 70 blocks away, no shot in 100 ticks.
        assertEquals(Arrays.<Integer>asList(), appearances(end, EntityDragonFireball.class, 100, shots));

        player.func_70107_b(0, 64, 40);
        // Back at 40 blocks, the first burst shot comes on the very next tick.
        assertEquals(Arrays.asList(1), appearances(end, EntityDragonFireball.class, 5, shots));
        player.func_70107_b(0, 64, 70);
        assertEquals(Arrays.<Integer>asList(), appearances(end, EntityDragonFireball.class, 30, shots));
        // A burst held over would go on within 13 ticks of the player's return; a dropped one does not.
        player.func_70107_b(0, 64, 40);
        assertEquals(Arrays.<Integer>asList(), appearances(end, EntityDragonFireball.class, 20, shots));
        // Dying, it shoots neither fireballs nor, at its zero health, breath.
        dragon.setHealth(0.0F);
        // EntityFireball covers both the ordinary fireballs and the breath fireball.
        assertEquals(Arrays.<Integer>asList(), appearances(end, EntityFireball.class, 200, shots));
    }

    @Test
    public void breathFireballNeedsLowHealthAndKeepsItsOwnCooldown() {
        Config.enableSingleFireball = false;
        Config.enableBurstFireball = false;
        Config.breathAttackHealthThreshold = 0.5F;
        Config.breathAttackCooldownTicks = 40;
        EntityDragon dragon = Host.dragon(end, 0, 64, 0);
        Host.player(end, 30, 64, 40);
        List<Entity> breaths = new ArrayList<Entity>();
        dragon.setHealth(dragon.func_110138_aP() * 0.51F);
        // At 51% health, above the 0.5 threshold, no breath in 30 ticks.
        assertEquals(Arrays.<Integer>asList(), appearances(end, EntityDragonBreathFireball.class, 30, breaths));

        dragon.setHealth(dragon.func_110138_aP() * 0.5F);
        // At exactly 50% the first breath comes on tick 1 and the next on tick 42, 41 ticks later
        // under the 40-tick cooldown.
        assertEquals(Arrays.asList(1, 42), appearances(end, EntityDragonBreathFireball.class, 42, breaths));
        // The second one has not moved yet: 6 blocks from the dragon's mouth (2 above its feet)
        // towards the player's middle.
        double dx = 30.0D, dy = 64.9D - 66.0D, dz = 40.0D;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Less than a millionth of a block from the expected spawn point.
        assertTrue(breaths.get(1).func_70011_f(6.0D * dx / length, 66.0D + 6.0D * dy / length, 6.0D * dz / length) < 1.0E-6D);
    }

    @Test
    public void partsIgnoreHitsFromTheDragonItselfAndItsFireballs() {
        EntityDragon dragon = Host.dragon(end, 0, 64, 0);
        EntityPlayer player = Host.player(end, 0, 64, 40);
        float health = dragon.func_110143_aJ();
        EntityDragonFireball own = new EntityDragonFireball(end, dragon, 1, 0, 0, 10.0F, 3.0F, 0);
        // A head hit from the dragon itself, or from an explosion credited to one of its own
        // fireballs, returns false and costs no health; a player's hit returns true and takes the
        // full 10.
        assertFalse(dragon.head.func_70097_a(DamageSource.causeMobDamage(dragon), 10.0F));
        assertFalse(dragon.head.func_70097_a(new EntityDamageSourceIndirect("explosion.player", own, dragon), 10.0F));
        assertEquals(health, dragon.func_110143_aJ(), 0.0F);
        assertTrue(dragon.head.func_70097_a(DamageSource.causePlayerDamage(player), 10.0F));
        assertEquals(health - 10.0F, dragon.func_110143_aJ(), 0.0F);
    }

    /** Kills a dragon placed at (0.5, 64, 0.5) of the world and runs its whole death. */
    private static EntityDragon killDragon(World world) {
        EntityDragon dragon = Host.dragon(world, 0.5, 64, 0.5);
        dragon.setHealth(0.0F);
        // 201 ticks are enough for the whole death to finish; the assert fails if the dragon is
        // still loaded.
        Host.tick(world, 201);
        assertFalse(world.loadedEntityList.contains(dragon));
        return dragon;
    }

    @Test
    public void deathDropsTheConfiguredExperience() {
        // Pairs of configured and expected totals: 12000 and 6000 arrive whole, 5 yields 11, and 0
        // drops no orbs.
        int[][] cases = {{12000, 12000}, {6000, 6000}, {5, 11}, {0, 0}};
        for (int[] c : cases) {
            Config.dragonXpDrop = c[0];
            World world = new World(1, false);
            killDragon(world);
            int experience = 0;
            for (EntityXPOrb orb : Host.all(world, EntityXPOrb.class)) {
                // Every orb carries a positive value, so a total of 0 means no orbs at all.
                assertTrue(orb.xpValue > 0);
                experience += orb.xpValue;
            }
            assertEquals(c[1], experience);
        }
    }

    @Test
    public void deathDropsTheConfiguredLootOnce() throws Exception {
        // Entries read id, count and an optional damage value: the ring gives two one-item stacks,
        // 100 bottles at damage 7 split into 64 and 36, and the unknown id is skipped with a
        // logged warning.
        Config.dragonDrops = new String[] {"EnderDragonTweaks:EnderDragonRing 2", "minecraft:glass_bottle 100 7", "nosuch:thing 3"};
        killDragon(end);
        List<String> drops = new ArrayList<String>();
        for (EntityItem item : Host.all(end, EntityItem.class)) drops.add(item.getEntityItem().toString());
        assertEquals(Arrays.asList("1xEnderDragonTweaks:EnderDragonRing@0", "1xEnderDragonTweaks:EnderDragonRing@0",
                "64xminecraft:glass_bottle@7", "36xminecraft:glass_bottle@7"), drops);
        assertTrue(Host.output().contains("Unknown item id 'nosuch:thing' in dragonDrops, entry skipped"));

        // With the ring switched off, its default entry is skipped without a warning.
        Host.start(Side.SERVER, "\"5_ender dragon ring\" {\n    B:01_enableEnderDragonRing=false\n}\n");
        World world = new World(1, false);
        killDragon(world);
        // With the ring switched off, the default list yields no items here at all.
        assertEquals(0, Host.all(world, EntityItem.class).size());
        assertFalse(Host.output().contains("Unknown item id 'EnderDragonTweaks:EnderDragonRing'"));
        assertTrue(Host.output().contains("Unknown item id 'etfuturum:elytra'"));
    }

    @Test
    public void exitPortalOutsideTheEndOnlyWhenAllowed() {
        killDragon(end);
        // A dragon killed at (0.5, 64, 0.5) in the End gets its portal recorded at x=0, z=0.
        assertEquals(Arrays.asList(0, 0), Arrays.asList(end.exitPortals.get(0)[0], end.exitPortals.get(0)[1]));
        World overworld = new World(0, false);
        killDragon(overworld);
        // In dimension 0 no portal is built until disablePortalOutsideEnd is turned off.
        assertTrue(overworld.exitPortals.isEmpty());
        Config.disablePortalOutsideEnd = false;
        overworld = new World(0, false);
        killDragon(overworld);
        assertEquals(1, overworld.exitPortals.size());
    }
}
