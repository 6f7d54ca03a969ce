// Stand-in for Minecraft 1.7.10's RegistryNamespaced: objects under "domain:name" keys.
package net.minecraft.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegistryNamespaced {

    private final Map<String, Object> objects = new LinkedHashMap<String, Object>();

    /** getObject: names without a domain are taken as minecraft's. */
    public Object func_82594_a(String name) {
        return objects.get(name.contains(":") ? name : "minecraft:" + name);
    }

    public void put(String name, Object value) {
        objects.put(name, value);
    }

    /** Forgets every object outside the game's own domain, as a fresh start of the game would. */
    public void clearModObjects() {
        objects.keySet().removeIf(name -> !name.startsWith("minecraft:"));
    }

    public String getNameForObject(Object value) {
        for (Map.Entry<String, Object> entry : objects.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }
}
