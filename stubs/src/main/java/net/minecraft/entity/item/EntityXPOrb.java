// Stand-in for Minecraft 1.7.10's EntityXPOrb: an amount of experience lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityXPOrb extends Entity {

    public final int xpValue;

    public EntityXPOrb(World world, double x, double y, double z, int xpValue) {
        super(world);
        func_70105_a(0.5F, 0.5F);
        func_70107_b(x, y, z);
        this.xpValue = xpValue;
    }
}
