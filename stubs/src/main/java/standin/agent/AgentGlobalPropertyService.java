// Part of the stand-in host (the launcher that applies the mod's mixins): Mixin's global properties, over a plain map.
package standin.agent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/** Global properties kept in a map, in place of the LaunchWrapper or ModLauncher blackboard. */
public final class AgentGlobalPropertyService implements IGlobalPropertyService {

    private final Map<String, Object> properties = new ConcurrentHashMap<String, Object>();

    /** A property key: just its name. */
    private static final class Key implements IPropertyKey {

        final String name;

        Key(String name) {
            this.name = name;
        }
    }

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    public <T> T getProperty(IPropertyKey key) {
        return getProperty(key, null);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        if (value == null) {
            properties.remove(((Key) key).name);
        } else {
            properties.put(((Key) key).name, value);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        Object value = properties.get(((Key) key).name);
        return value != null ? (T) value : defaultValue;
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = properties.get(((Key) key).name);
        return value != null ? value.toString() : defaultValue;
    }
}
