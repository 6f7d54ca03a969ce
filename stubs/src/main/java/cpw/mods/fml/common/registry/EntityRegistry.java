// Stand-in for FML's EntityRegistry (1.7.10): records mod entities, and makes the client's copy of
// one spawned on the server, as FML's spawn message does: built with its (World) constructor, put
// where the server's is, and filled with its additional spawn data.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityRegistry {

    private static final Map<Class<? extends Entity>, String> NAMES = new LinkedHashMap<Class<? extends Entity>, String>();

    public static void registerModEntity(Class<? extends Entity> entityClass, String entityName, int id, Object mod,
            int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        NAMES.put(entityClass, Loader.activeModId() + "." + entityName);
    }

    /** Registered names ("modid.name") by entity class. */
    public static Map<Class<? extends Entity>, String> registrations() {
        return NAMES;
    }

    public static Entity makeClientCopy(Entity entity, World clientWorld) {
        if (!NAMES.containsKey(entity.getClass())) return null;
        try {
            Entity copy = entity.getClass().getConstructor(World.class).newInstance(clientWorld);
            copy.func_70107_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
            if (entity instanceof IEntityAdditionalSpawnData) {
                ByteBuf data = Unpooled.buffer();
                ((IEntityAdditionalSpawnData) entity).writeSpawnData(data);
                ((IEntityAdditionalSpawnData) copy).readSpawnData(data);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make a client copy of " + entity, e);
        }
    }
}
