// Stand-in for Minecraft 1.7.10's SharedMonsterAttributes: the max-health attribute.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;

public class SharedMonsterAttributes {

    /** maxHealth. */
    public static final IAttribute field_111267_a = new RangedAttribute("generic.maxHealth", 20.0D);
}
