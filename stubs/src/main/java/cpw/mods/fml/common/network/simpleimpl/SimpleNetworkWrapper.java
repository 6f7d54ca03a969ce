// Stand-in for FML's SimpleNetworkWrapper (1.7.10): a message sent to clients is encoded, decoded
// into a new instance and handed to the registered handler of the one client, when its player is
// in the target's dimension and range.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

public class SimpleNetworkWrapper {

    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
    private final Map<Integer, Class<? extends IMessage>> messageTypes = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Integer, IMessageHandler> clientHandlers = new HashMap<Integer, IMessageHandler>();

    /**
     * The channel name is ignored here, unlike FML, which opens a network channel under it.
     */
    public SimpleNetworkWrapper(String channelName) {
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side) {
        discriminators.put(requestMessageType, discriminator);
        messageTypes.put(discriminator, requestMessageType);
        // Server-side handlers are never kept, unlike FML, which registers a handler for either
        // side.
        if (side == Side.CLIENT) {
            try {
                clientHandlers.put(discriminator, messageHandler.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make handler " + messageHandler, e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        Minecraft client = Minecraft.func_71410_x();
        EntityPlayer player = client == null ? null : client.thePlayer;
        if (player == null || player.field_70170_p.field_73011_w.field_76574_g != point.dimension
                || player.func_70011_f(point.x, point.y, point.z) > point.range) {
            return;
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminators.get(message.getClass()));
        message.toBytes(buf);
        int discriminator = buf.readByte();
        try {
            IMessage received = messageTypes.get(discriminator).newInstance();
            received.fromBytes(buf);
            // Runs at once on the sender's thread and drops any reply, whereas FML handles it on
            // the network thread and sends a reply back.
            clientHandlers.get(discriminator).onMessage(received, new MessageContext(Side.CLIENT));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + message.getClass(), e);
        }
    }
}
