package com.teltedex.enderdragontweaks;

import com.teltedex.enderdragontweaks.entity.EntityDragonBreathCloud;
import com.teltedex.enderdragontweaks.entity.EntityDragonBreathFireball;
import com.teltedex.enderdragontweaks.entity.EntityDragonFireball;
import com.teltedex.enderdragontweaks.event.EnderPearlImmunityHandler;
import com.teltedex.enderdragontweaks.event.RingEffectHandler;
import com.teltedex.enderdragontweaks.item.ItemEnderDragonRing;
import com.teltedex.enderdragontweaks.network.ModNetwork;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Arrays;

import net.minecraft.item.Item;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

/**
 * Shared setup that also runs on dedicated servers.
 *
 * Visual hook methods the server never needs are declared as no-ops here and
 * are meant to be overridden on the client.
 */
public class CommonProxy {

    // Registered entity ids
    public static final int ENTITY_ID_DRAGON_FIREBALL        = 0;
    /**
     * These ids are local to this mod and are handed to registerModEntity below. Each entity class
     * needs its own value, so a new entity takes the next unused number.
     */
    public static final int ENTITY_ID_DRAGON_BREATH_FIREBALL = 1;
    public static final int ENTITY_ID_DRAGON_BREATH_CLOUD    = 2;

    /**
     * The ring item. Stays null when the ring is disabled in the config.
     */
    public static Item enderDragonRing;

    /**
     * The config has to be read first. registerItems checks enableEnderDragonRing, so registering
     * before the sync would decide on the field initializer instead of the file value.
     */
    public void preInit(FMLPreInitializationEvent event) {
        Config.synchronizeConfiguration(event.getSuggestedConfigurationFile());
        registerItems();
        registerEntities();
        ModNetwork.init();

        // Confirm loaded + the effective values so users can see their config in the log.
        EnderDragonTweaks.LOG.info("EnderDragonTweaks loaded, version 1.0.0");
        EnderDragonTweaks.LOG.info("Disable portal outside End: " + Config.disablePortalOutsideEnd);
        // An empty list in the file logs as "0 entries" and "[]".
        EnderDragonTweaks.LOG.info("Dragon drops (" + Config.dragonDrops.length + " entries): " + Arrays.toString(Config.dragonDrops));
        EnderDragonTweaks.LOG.info("Ring effects (" + Config.ringEffects.length + " entries): " + Arrays.toString(Config.ringEffects));
    }

    /**
     * Returning early leaves enderDragonRing null, so every reader of that field has to handle
     * null.
     */
    private void registerItems() {
        // Disabled rings are never registered in the first place, so they stop
        // appearing in creative and cannot be obtained by any path.
        if (!Config.enableEnderDragonRing) {
            EnderDragonTweaks.LOG.info("Ender Dragon Ring is disabled, the item will not be registered");
            return;
        }
        enderDragonRing = new ItemEnderDragonRing();
        // This registry name is the one the default dragonDrops entry
        // "EnderDragonTweaks:EnderDragonRing 1" refers to. Renaming it leaves that entry pointing
        // at an unknown item.
        GameRegistry.registerItem(enderDragonRing, "EnderDragonRing");
    }

    // ==================== Client-only hooks (no-ops on server) =============
    // The server never spawns particles, so these are empty here. Keeping them
    // on the common proxy lets callers stay environment-agnostic.
    public void spawnFireballTrail(World world, double x, double y, double z, double mx, double my, double mz, boolean heavy) {}
    public void spawnFireballImpact(double x, double y, double z, float radius, boolean heavy) {}
    public void spawnBreathTrail(World world, double x, double y, double z, double mx, double my, double mz) {}
    public void spawnBreathImpact(double x, double y, double z, float radius) {}
    public void spawnBreathCloud(World world, double x, double y, double z, float radius, boolean isDisc) {}

    private void registerEntities() {
        // The three values after the mod instance are tracking range in blocks, update interval in
        // ticks, and whether velocity is sent. Fireballs use 64 blocks, every 10 ticks, no
        // velocity.
        EntityRegistry.registerModEntity(EntityDragonFireball.class, "DragonFireball",
            ENTITY_ID_DRAGON_FIREBALL, EnderDragonTweaks.instance, 64, 10, false);
        EntityRegistry.registerModEntity(EntityDragonBreathFireball.class, "DragonBreathFireball",
            ENTITY_ID_DRAGON_BREATH_FIREBALL, EnderDragonTweaks.instance, 64, 10, false);
        // The cloud is tracked from twice as far as the fireballs (128 blocks) but synced half as
        // often (every 20 ticks).
        EntityRegistry.registerModEntity(EntityDragonBreathCloud.class, "DragonBreathCloud",
            ENTITY_ID_DRAGON_BREATH_CLOUD, EnderDragonTweaks.instance, 128, 20, false);
    }

    public void init(FMLInitializationEvent event) {
        // Refresh the ring's potion effects for every player carrying the ring.
        RingEffectHandler ringHandler = new RingEffectHandler();
        // The handler goes on both the FML bus and the Forge bus, so it receives events posted on
        // either one. It is registered whether or not the ring is enabled.
        FMLCommonHandler.instance().bus().register(ringHandler);
        MinecraftForge.EVENT_BUS.register(ringHandler);

        // Only needed while the ring can exist; a disabled ring never registers
        // its item, so there is nothing for the handler to check.
        if (Config.enableEnderDragonRing) {
            MinecraftForge.EVENT_BUS.register(new EnderPearlImmunityHandler());
        }
    }

    /**
     * Empty here, so a subclass can add work without any caller changing.
     */
    public void postInit(FMLPostInitializationEvent event) {}

    public void serverStarting(FMLServerStartingEvent event) {}
}
