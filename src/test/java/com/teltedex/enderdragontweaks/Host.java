package com.teltedex.enderdragontweaks;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * The host's part of the tests, on the stand-in game: starts the mod through the stand-in loader,
 * builds worlds, ticks them, and keeps everything printed (the mod's log included).
 */
final class Host {

    static final File CONFIG_FILE = new File("target/test-config/EnderDragonTweaks.cfg");
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static String defaults;

    static {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                OUTPUT.write(b);
                console.write(b);
            }
        }, true));
    }

    private Host() {}

    /**
     * Starts the mod with the default config file, the given text (in the file's layout) added to
     * it. Config takes a missing entry's default from its field, so the first start in a JVM
     * writes the defaults and later starts write them back, undoing what a test set.
     */
    static void start(Side side, String config) throws Exception {
        if (defaults == null) {
            CONFIG_FILE.delete();
            Loader.loadMods(side, CONFIG_FILE.getParentFile());
            defaults = new String(Files.readAllBytes(CONFIG_FILE.toPath()), StandardCharsets.UTF_8);
        }
        String text = config == null ? defaults : defaults + config;
        Files.write(CONFIG_FILE.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Loader.loadMods(side, CONFIG_FILE.getParentFile());
    }

    static String output() {
        return OUTPUT.toString();
    }

    static EntityPlayer player(World world, double x, double y, double z) {
        EntityPlayer player = new EntityPlayer(world);
        player.func_70107_b(x, y, z);
        world.func_72838_d(player);
        return player;
    }

    static EntityDragon dragon(World world, double x, double y, double z) {
        EntityDragon dragon = new EntityDragon(world);
        dragon.func_70107_b(x, y, z);
        world.func_72838_d(dragon);
        return dragon;
    }

    /** Runs the world, and the client when there is one, for the given number of ticks. */
    static void tick(World world, int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
            if (Minecraft.func_71410_x() != null) Minecraft.func_71410_x().runTick();
        }
    }

    /** A number the entity writes to NBT, read back as a float. */
    static float saved(Entity entity, String key) {
        NBTTagCompound tag = new NBTTagCompound();
        entity.writeToNBT(tag);
        return tag.func_74760_g(key);
    }

    static <T> List<T> all(World world, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Entity entity : world.loadedEntityList) {
            if (type.isInstance(entity)) found.add(type.cast(entity));
        }
        return found;
    }
}
