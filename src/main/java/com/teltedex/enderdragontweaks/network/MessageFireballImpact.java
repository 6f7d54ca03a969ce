/*
 * Network message for a dragon fireball's impact: point, radius and a heavy flag. The sender fills
 * it through the five-argument constructor and toBytes writes it out. The receiver builds a blank
 * instance, fills it with fromBytes and passes the values to the sided proxy through Handler,
 * where the client shows the burst.
 */
package com.teltedex.enderdragontweaks.network;

import com.teltedex.enderdragontweaks.EnderDragonTweaks;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * Tells clients near a dragon fireball's impact to show its burst.
 */
public class MessageFireballImpact implements IMessage {

    private double x;
    private double y;
    private double z;
    private float radius;
    /**
     * Sent as one byte after the radius and passed on unchanged to spawnFireballImpact.
     */
    private boolean heavy;

    /**
     * The network code creates received messages through this no-argument constructor before
     * fromBytes fills them.
     */
    public MessageFireballImpact() {}

    public MessageFireballImpact(double x, double y, double z, float radius, boolean heavy) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.heavy = heavy;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads three doubles, a float and a boolean, 29 bytes, in the same order toBytes writes
        // them; both sides must change together.
        x = buf.readDouble();
        y = buf.readDouble();
        z = buf.readDouble();
        radius = buf.readFloat();
        heavy = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(radius);
        buf.writeBoolean(heavy);
    }

    public static class Handler implements IMessageHandler<MessageFireballImpact, IMessage> {

        @Override
        public IMessage onMessage(MessageFireballImpact message, MessageContext ctx) {
            EnderDragonTweaks.proxy.spawnFireballImpact(message.x, message.y, message.z, message.radius, message.heavy);
            // No reply message is sent back.
            return null;
        }
    }
}
