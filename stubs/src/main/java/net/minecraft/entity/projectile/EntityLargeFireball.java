// Stand-in for Minecraft 1.7.10's EntityLargeFireball, the ghast's: it explodes where it lands.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityLargeFireball extends EntityFireball {

    public EntityLargeFireball(World world) {
        super(world);
    }

    public EntityLargeFireball(World world, EntityLivingBase shooter, double dirX, double dirY, double dirZ) {
        super(world, shooter, dirX, dirY, dirZ);
    }

    @Override
    protected void func_70227_a(MovingObjectPosition hit) {
        if (field_70170_p.field_72995_K) return;
        // An entity that is hit takes no direct fireball damage here, unlike in the game.
        field_70170_p.func_72885_a(null, field_70165_t, field_70163_u, field_70161_v, 1.0F, true, true);
        func_70106_y();
    }
}
