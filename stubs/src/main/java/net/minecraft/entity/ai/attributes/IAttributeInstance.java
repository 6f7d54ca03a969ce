// Stand-in for Minecraft 1.7.10's IAttributeInstance: an entity's value of an attribute.
package net.minecraft.entity.ai.attributes;

public interface IAttributeInstance {

    /** setBaseValue. */
    void func_111128_a(double value);

    double getAttributeValue();
}
