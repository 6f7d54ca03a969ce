// Stand-in for Minecraft 1.7.10's IAttribute: an attribute's name and default.
package net.minecraft.entity.ai.attributes;

public interface IAttribute {

    double getDefaultValue();
}
