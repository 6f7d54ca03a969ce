/*
 * Mod entry class: the loader calls the four annotated handlers in lifecycle order, and each
 * passes its event unchanged to the proxy. The SidedProxy annotation fills proxy with ClientProxy
 * on a client and CommonProxy on a dedicated server, so side-specific work lives only in those
 * classes.
 */
package com.teltedex.enderdragontweaks;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The mod's entry point. Each lifecycle event goes straight to the proxy for the side.
 */
@Mod(modid = "EnderDragonTweaks", name = "Ender Dragon Tweaks", version = Tags.VERSION)
public class EnderDragonTweaks {

    public static final Logger LOG = LogManager.getLogger("EnderDragonTweaks");

    @Mod.Instance("EnderDragonTweaks")
    public static EnderDragonTweaks instance;

    /**
     * The loader assigns this before any lifecycle event, so the handlers below can call it
     * without a null check.
     */
    @SidedProxy(clientSide = "com.teltedex.enderdragontweaks.ClientProxy",
            serverSide = "com.teltedex.enderdragontweaks.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit(event);
    }

    /**
     * Runs each time a server starts, while the three stages above run once at load.
     */
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        proxy.serverStarting(event);
    }
}
