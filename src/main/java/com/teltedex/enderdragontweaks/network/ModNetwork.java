/*
 * Sends fireball and breath impact events from the server to nearby clients over one named
 * channel. init must run first, creating the channel and registering both message types for client
 * handling. The send methods then deliver a message to players near the impact point.
 */
package com.teltedex.enderdragontweaks.network;

import com.teltedex.enderdragontweaks.EnderDragonTweaks;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.world.World;

public class ModNetwork {

    public static final String CHANNEL_NAME = "EnderDragonTweaks";
    public static final double IMPACT_BROADCAST_RANGE = 64.0D;

    private static SimpleNetworkWrapper channel;

    public static void init() {
        channel = new SimpleNetworkWrapper(CHANNEL_NAME);
        // The ids 0 and 1 tell the two message types apart on the wire, so each type must keep the
        // same id on both sides.
        channel.registerMessage(MessageFireballImpact.Handler.class,
                MessageFireballImpact.class, 0, Side.CLIENT);
        channel.registerMessage(MessageBreathImpact.Handler.class,
                MessageBreathImpact.class, 1, Side.CLIENT);
    }

    public static void sendImpact(World world, double x, double y, double z,
                                  float radius, boolean heavy) {
        // Before init this logs and returns instead of throwing, so clients never see that impact.
        if (channel == null) {
            EnderDragonTweaks.LOG.warn("ModNetwork.sendImpact called before init()");
            return;
        }
        // The TargetPoint limits delivery to players in this world's dimension within 64 blocks of
        // (x, y, z).
        channel.sendToAllAround(
                new MessageFireballImpact(x, y, z, radius, heavy),
                new NetworkRegistry.TargetPoint(world.field_73011_w.field_76574_g, x, y, z, IMPACT_BROADCAST_RANGE));
    }

    public static void sendBreathImpact(World world, double x, double y, double z,
                                        float radius) {
        if (channel == null) {
            EnderDragonTweaks.LOG.warn("ModNetwork.sendBreathImpact called before init()");
            return;
        }
        channel.sendToAllAround(
                new MessageBreathImpact(x, y, z, radius),
                new NetworkRegistry.TargetPoint(world.field_73011_w.field_76574_g, x, y, z, IMPACT_BROADCAST_RANGE));
    }
}
