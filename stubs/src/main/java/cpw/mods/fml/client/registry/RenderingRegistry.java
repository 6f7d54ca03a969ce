// Stand-in for FML's RenderingRegistry (1.7.10): the renderer of each entity class.
package cpw.mods.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;

/**
 * Gives each renderer the render manager as soon as it is registered, unlike FML, which sets it
 * later while loading entity renderers.
 */
public class RenderingRegistry {

    private static final Map<Class<? extends Entity>, Render> RENDERERS = new HashMap<Class<? extends Entity>, Render>();

    public static void registerEntityRenderingHandler(Class<? extends Entity> entityClass, Render renderer) {
        renderer.setRenderManager(RenderManager.field_78727_a);
        RENDERERS.put(entityClass, renderer);
    }

    public static Render getRenderer(Class<? extends Entity> entityClass) {
        return RENDERERS.get(entityClass);
    }
}
