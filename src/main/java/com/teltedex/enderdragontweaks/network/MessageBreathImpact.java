/*
 * Network message for a breath fireball's impact point and radius. The sender fills it through the
 * four-argument constructor and toBytes writes it out. The receiver builds a blank instance, fills
 * it with fromBytes and hands it to Handler, which passes the values to the sided proxy to show
 * the splash.
 */
package com.teltedex.enderdragontweaks.network;

import com.teltedex.enderdragontweaks.EnderDragonTweaks;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * Tells clients near a breath fireball's impact to show its purple splash.
 */
public class MessageBreathImpact implements IMessage {

    private double x;
    private double y;
    private double z;
    private float radius;

    /**
     * The network code creates received messages through this no-argument constructor before
     * fromBytes fills them.
     */
    public MessageBreathImpact() {}

    public MessageBreathImpact(double x, double y, double z, float radius) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads three doubles then a float, 28 bytes, in the same order toBytes writes them;
        // changing one side alone would misread every field after the change.
        x = buf.readDouble();
        y = buf.readDouble();
        z = buf.readDouble();
        radius = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(radius);
    }

    public static class Handler implements IMessageHandler<MessageBreathImpact, IMessage> {

        @Override
        public IMessage onMessage(MessageBreathImpact message, MessageContext ctx) {
            EnderDragonTweaks.proxy.spawnBreathImpact(message.x, message.y, message.z, message.radius);
            // No reply message is sent back.
            return null;
        }
    }
}
