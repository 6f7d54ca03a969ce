/*
 * Runs a scripted dragon fight as a console demo. It deletes any old config so that loading the
 * mods writes a fresh one, then builds an End world (dimension 1) with one sturdy player and one
 * dragon. It ticks the world and the client together until the dragon leaves the entity list or
 * 1200 ticks pass, printing new entities and health changes along the way. At the end it reports
 * experience, item drops, exit portals, sounds and the client's particle count, all read from what
 * is still loaded.
 */
package com.teltedex.enderdragontweaks.example;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/**
 * The start, on the stand-in host: loads the mod as a client with a fresh config folder, puts one
 * player and one Ender Dragon in an End world, and runs the world until the dragon is gone,
 * printing what happened to them. The player strikes the dragon's head now and then, as a player
 * would, and has a large health pool so that it lives to see the end of the fight.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // The first argument, if given, is the run folder; without one the config lands in
        // run/config under the working directory.
        File configDir = new File(args.length > 0 ? args[0] : "run", "config");
        File configFile = new File(configDir, "EnderDragonTweaks.cfg");
        // Deleting first makes loadMods write every option fresh, so the printed length is that of
        // a default config; delete just returns false when there is no file yet.
        configFile.delete();
        Loader.loadMods(Side.CLIENT, configDir);
        System.out.println("Config file written: " + configFile + " (" + configFile.length() + " bytes)");

        World end = new World(1, false);
        end.groundY = 60.0D;
        EntityPlayer player = new EntityPlayer(end);
        // The maximum is raised before health is set, so the 1000 below is not held to a lower
        // maximum.
        player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1000.0D);
        player.setHealth(1000.0F);
        player.func_70107_b(24.0D, 60.0D, 32.0D);
        end.func_72838_d(player);
        Minecraft client = Minecraft.func_71410_x();
        client.joinWorld(player);
        EntityDragon dragon = new EntityDragon(end);
        dragon.func_70107_b(0.0D, 70.0D, 0.0D);
        end.func_72838_d(dragon);
        System.out.println("Dragon spawned with " + dragon.func_110143_aJ() + " / " + dragon.func_110138_aP() + " health");

        Set<Entity> seen = new HashSet<Entity>();
        float playerHealth = player.func_110143_aJ();
        // The loop also ends as soon as the dragon is no longer loaded, so 1200 ticks is only an
        // upper bound on the run.
        for (int tick = 1; tick <= 1200 && end.loadedEntityList.contains(dragon); tick++) {
            // One hit of 12 every 12th tick, about one point per tick; no hits once the dragon's
            // health has reached zero.
            if (tick % 12 == 0 && dragon.func_110143_aJ() > 0.0F) {
                dragon.head.func_70097_a(DamageSource.causePlayerDamage(player), 12.0F);
            }
            end.tick();
            client.runTick();
            for (Entity entity : new ArrayList<Entity>(end.loadedEntityList)) {
                // seen.add returns false for an entity already met, so each entity is printed only
                // on the first tick it is found; orbs are left for the totals at the end.
                if (seen.add(entity) && entity != player && entity != dragon && !(entity instanceof EntityXPOrb)) {
                    System.out.printf("tick %4d: %s appeared at (%.0f, %.0f, %.0f)%n", tick, describe(entity),
                            entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
                }
            }
            // playerHealth holds the last printed value, so a line appears only on ticks where
            // health actually changed.
            if (player.func_110143_aJ() != playerHealth) {
                System.out.printf("tick %4d: player health %.1f -> %.1f%n", tick, playerHealth, player.func_110143_aJ());
                playerHealth = player.func_110143_aJ();
            }
            // Dragon health is sampled on ticks 100, 200, 300 and so on.
            if (tick % 100 == 0) {
                System.out.printf("tick %4d: dragon health %.1f%n", tick, dragon.func_110143_aJ());
            }
        }

        // Only entities still loaded after the loop count towards these totals.
        int experience = 0;
        List<String> loot = new ArrayList<String>();
        for (Entity entity : end.loadedEntityList) {
            if (entity instanceof EntityXPOrb) experience += ((EntityXPOrb) entity).xpValue;
            if (entity instanceof EntityItem) loot.add(((EntityItem) entity).getEntityItem().toString());
        }
        System.out.println("Dragon gone: " + !end.loadedEntityList.contains(dragon) + ", experience dropped: " + experience
                + ", loot on the ground: " + loot);
        for (int[] portal : end.exitPortals) {
            System.out.println("Exit portal built at x=" + portal[0] + ", z=" + portal[1]);
        }
        // The HashSet prints each distinct sound name once, however often it played.
        System.out.println("Player: health " + player.func_110143_aJ() + ", sounds heard: " + new HashSet<String>(end.playedSounds)
                + ", client particles shown: " + client.field_71452_i.effects.size());
    }

    /**
     * An item is named by its stack's text; any other entity by its class's simple name.
     */
    private static String describe(Entity entity) {
        return entity instanceof EntityItem ? "item " + ((EntityItem) entity).getEntityItem() : entity.getClass().getSimpleName();
    }
}
