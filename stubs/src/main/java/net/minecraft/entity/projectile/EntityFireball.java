// Stand-in for Minecraft 1.7.10's EntityFireball: each tick it reports the first entity on its path
// (never its shooter) or the ground to onImpact, moves by its motion, then speeds up by its
// acceleration. An entity that hits it turns it back along that entity's facing.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public abstract class EntityFireball extends Entity {

    /** shootingEntity. */
    public EntityLivingBase field_70235_a;
    /** accelerationX, Y, Z. */
    public double field_70232_b;
    public double field_70233_c;
    public double field_70230_d;

    public EntityFireball(World world) {
        super(world);
        func_70105_a(1.0F, 1.0F);
    }

    public EntityFireball(World world, EntityLivingBase shooter, double dirX, double dirY, double dirZ) {
        this(world);
        field_70235_a = shooter;
        func_70107_b(shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v);
        // The game adds a random scatter to the direction before scaling it, but none is added
        // here, so the shot flies straight.
        setAcceleration(dirX, dirY, dirZ);
    }

    /** 0.1 long along the given direction. */
    private void setAcceleration(double dirX, double dirY, double dirZ) {
        double length = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
        if (length <= 0.0D) return;
        field_70232_b = dirX / length * 0.1D;
        field_70233_c = dirY / length * 0.1D;
        field_70230_d = dirZ / length * 0.1D;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        MovingObjectPosition hit = findHit();
        if (hit != null) func_70227_a(hit);
        func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        // After this the game also slows the motion each tick by a drag factor, but here the speed
        // only grows.
        field_70159_w += field_70232_b;
        field_70181_x += field_70233_c;
        field_70179_y += field_70230_d;
    }

    private MovingObjectPosition findHit() {
        AxisAlignedBB path = field_70121_D.addCoord(field_70159_w, field_70181_x, field_70179_y).expand(1.0D, 1.0D, 1.0D);
        Entity nearest = null;
        double nearestAt = 2.0D;
        for (Entity entity : field_70170_p.func_72839_b(this, path)) {
            // The shooter is skipped for the whole flight here, while the game skips it only for
            // the first 25 ticks.
            if (!entity.func_70067_L() || entity == field_70235_a) continue;
            double at = entity.field_70121_D.expand(0.3D, 0.3D, 0.3D).intercept(
                    field_70165_t, field_70163_u, field_70161_v, field_70159_w, field_70181_x, field_70179_y);
            if (at >= 0.0D && at < nearestAt) {
                nearest = entity;
                nearestAt = at;
            }
        }
        if (nearest != null) return new MovingObjectPosition(nearest);
        return field_70163_u + field_70181_x <= field_70170_p.groundY ? new MovingObjectPosition(null) : null;
    }

    /** onImpact. */
    protected abstract void func_70227_a(MovingObjectPosition hit);

    @Override
    public boolean func_70067_L() {
        return true;
    }

    /** attackEntityFrom. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        Entity attacker = source.func_76346_g();
        if (attacker == null) return false;
        double[] look = attacker.getLookVec();
        field_70159_w = look[0];
        field_70181_x = look[1];
        field_70179_y = look[2];
        setAcceleration(look[0], look[1], look[2]);
        if (attacker instanceof EntityLivingBase) field_70235_a = (EntityLivingBase) attacker;
        return true;
    }
}
