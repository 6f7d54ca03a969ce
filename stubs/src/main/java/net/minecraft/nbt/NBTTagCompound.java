// Stand-in for Minecraft 1.7.10's NBTTagCompound: named numbers; a missing one reads as 0.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {

    /**
     * Holds only numbers under their names, whereas Minecraft's class can also hold strings,
     * arrays, lists and nested compounds.
     */
    private final Map<String, Number> values = new HashMap<String, Number>();

    /** setDouble. */
    public void func_74780_a(String key, double value) {
        values.put(key, value);
    }

    /** setFloat. */
    public void func_74776_a(String key, float value) {
        values.put(key, value);
    }

    /** setInteger. */
    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    /** getDouble. */
    public double func_74769_h(String key) {
        Number value = values.get(key);
        return value == null ? 0.0D : value.doubleValue();
    }

    /** getFloat. */
    public float func_74760_g(String key) {
        Number value = values.get(key);
        return value == null ? 0.0F : value.floatValue();
    }

    /** getInteger. */
    public int func_74762_e(String key) {
        Number value = values.get(key);
        return value == null ? 0 : value.intValue();
    }
}
