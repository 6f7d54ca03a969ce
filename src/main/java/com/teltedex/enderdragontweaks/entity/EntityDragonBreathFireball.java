/*
 * A fireball projectile whose acceleration is scaled by a configured speed, whose speed is capped
 * at 15 times its acceleration, and which dies after 200 ticks. Collisions are ignored for a few
 * ticks after launch and on the client. The shooter and its dragon parts are passed through. A
 * valid server-side impact plays a sound, sends an impact effect over the network, damages the
 * directly hit entity with difficulty scaling, applies falloff splash, spawns a breath cloud owned
 * by the shooter and removes the fireball. Spawn data carries damage, acceleration and motion to
 * the client copy, which uses them for movement and its per-tick trail.
 */
package com.teltedex.enderdragontweaks.entity;

import com.teltedex.enderdragontweaks.Config;
import com.teltedex.enderdragontweaks.EnderDragonTweaks;
import com.teltedex.enderdragontweaks.network.ModNetwork;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.projectile.EntityFireball;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

public class EntityDragonBreathFireball extends EntityFireball implements IEntityAdditionalSpawnData
{
    // 20 * 10
    private static final int MAX_LIFETIME_TICKS = 200;
    private static final double VANILLA_ACCELERATION = 0.1d;
    /**
     * Cap used when the acceleration is too small to derive one from.
     */
    private static final double BASELINE_MAX_SPEED = 1.5d;
    /**
     * A configured speed equal to this gives a ratio of 1 and leaves the acceleration untouched.
     */
    private static final double BASELINE_SPEED_PER_SECOND = 30d;
    // 速度上限为加速度的 15 倍。
    private static final double SPEED_LIMIT_RATIO = 15d;
    private static final float IMPACT_EFFECT_RADIUS = 2f;
    private static final String[] IMPACT_SOUNDS = {"enderdragontweaks:dragon_breath_fireball_0", "enderdragontweaks:dragon_breath_fireball_1", "enderdragontweaks:dragon_breath_fireball_2", "enderdragontweaks:dragon_breath_fireball_3"};

    private float directDamage = 0f;
    /**
     * Decremented before the parent tick, so collisions are ignored during the first four ticks
     * and first allowed in the fifth; the NBT read sets it to 0, so a reloaded fireball can
     * collide at once.
     */
    private int armingTicks = 5;
    private int lifeTicks = 0;

    public EntityDragonBreathFireball(final World world)
    {
        super(world);
        // The client copy made through this constructor receives the real damage in readSpawnData.
        directDamage = 0f;
    }

    public EntityDragonBreathFireball(final World world, final EntityLivingBase shooter, final double accelerationX, final double accelerationY, final double accelerationZ, final float damage)
    {
        super(world, shooter, accelerationX, accelerationY, accelerationZ);
        directDamage = damage;
        // Must come after the parent constructor, which sets the acceleration fields being scaled.
        scaleAcceleration();
    }

    // 火球自身从不着火。
    @Override
    public void func_70015_d(final int seconds)
    {
    }

    /**
     * Config speed is floored at 1, then divided by 30: 45 gives 1.5, and 0.5 becomes 1, giving
     * 1/30.
     */
    private static double speedRatio()
    {
        double configured = Config.breathFireballSpeed;
        if (configured < 1d)
        {
            configured = 1d;
        }
        return configured / BASELINE_SPEED_PER_SECOND;
    }

    private void scaleAcceleration()
    {
        double ratio = speedRatio();
        if (ratio == 1d)
        {
            return;
        }

        field_70232_b *= ratio;
        field_70233_c *= ratio;
        field_70230_d *= ratio;
    }

    /**
     * Cap = acceleration magnitude * 15: magnitude 0.1 gives 1.5, and after a 1.5 ratio (magnitude
     * 0.15) it gives 2.25.
     */
    private double maxSpeed()
    {
        double acceleration = MathHelper.func_76133_a(field_70232_b * field_70232_b + field_70233_c * field_70233_c + field_70230_d * field_70230_d);
        if (acceleration < 1.0E-8d)
        {
            return BASELINE_MAX_SPEED;
        }
        return acceleration * SPEED_LIMIT_RATIO;
    }

    /**
     * Write order must match readSpawnData exactly: one float, then three acceleration doubles,
     * then three motion doubles.
     */
    @Override
    public void writeSpawnData(final ByteBuf buffer)
    {
        buffer.writeFloat(directDamage);
        buffer.writeDouble(field_70232_b);
        buffer.writeDouble(field_70233_c);
        buffer.writeDouble(field_70230_d);
        buffer.writeDouble(field_70159_w);
        buffer.writeDouble(field_70181_x);
        buffer.writeDouble(field_70179_y);
    }

    @Override
    public void readSpawnData(final ByteBuf additionalData)
    {
        directDamage = additionalData.readFloat();
        field_70232_b = additionalData.readDouble();
        field_70233_c = additionalData.readDouble();
        field_70230_d = additionalData.readDouble();
        field_70159_w = additionalData.readDouble();
        field_70181_x = additionalData.readDouble();
        field_70179_y = additionalData.readDouble();
    }

    /**
     * Acceleration and damage are stored under their own keys after the parent data, and restored
     * in the same way by the read below.
     */
    @Override
    public void func_70014_b(final NBTTagCompound tag)
    {
        super.func_70014_b(tag);
        tag.func_74780_a("edtAccelerationX", field_70232_b);
        tag.func_74780_a("edtAccelerationY", field_70233_c);
        tag.func_74780_a("edtAccelerationZ", field_70230_d);
        tag.func_74776_a("edtDirectDamage", directDamage);
    }

    @Override
    public void func_70037_a(final NBTTagCompound tag)
    {
        super.func_70037_a(tag);
        field_70232_b = tag.func_74769_h("edtAccelerationX");
        field_70233_c = tag.func_74769_h("edtAccelerationY");
        field_70230_d = tag.func_74769_h("edtAccelerationZ");
        directDamage = tag.func_74760_g("edtDirectDamage");
        armingTicks = 0;
    }

    /**
     * Lifetime is checked before counting, so the fireball gets at most 200 updates. Velocity is
     * clamped before the parent tick uses it, and the scaling keeps direction: speed 3 with cap
     * 1.5 scales by 0.5.
     */
    @Override
    public void func_70071_h_()
    {
        // 限制寿命与速度上限。
        if (lifeTicks >= MAX_LIFETIME_TICKS)
        {
            func_70106_y();
            return;
        }
        lifeTicks++;

        double maxSpeed = maxSpeed();
        double speedSq = field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y;
        if (speedSq > maxSpeed * maxSpeed)
        {
            double scale = maxSpeed / Math.sqrt(speedSq);
            field_70159_w *= scale;
            field_70181_x *= scale;
            field_70179_y *= scale;
        }

        if (armingTicks > 0)
        {
            armingTicks--;
        }

        super.func_70071_h_();

        // The trail is spawned only client side and only while field_70128_L is unset after the
        // parent tick.
        if (field_70170_p.field_72995_K && !field_70128_L)
        {
            EnderDragonTweaks.proxy.spawnBreathTrail(field_70170_p, field_70165_t, field_70163_u, field_70161_v, field_70159_w, field_70181_x, field_70179_y);
        }
    }

    /**
     * Matches the shooter itself or a dragon part whose field_70259_a is the shooter.
     */
    private boolean isShooterOrPart(final Entity entity)
    {
        if (entity == null)
        {
            return false;
        }
        if (entity == field_70235_a)
        {
            return true;
        }
        if (entity instanceof EntityDragonPart && field_70235_a != null)
        {
            return ((EntityDragonPart)entity).field_70259_a == field_70235_a;
        }
        return false;
    }

    /**
     * Scaling off or an unlisted difficulty gives 1; otherwise the per-difficulty config value is
     * used.
     */
    private float getDifficultyMultiplier()
    {
        if (!Config.useDifficultyDamageScaling)
        {
            return 1.0F;
        }

        final EnumDifficulty difficulty = field_70170_p.field_73013_u;
        switch (difficulty)
        {
            case PEACEFUL:
                return Config.peacefulDamageMultiplier;
            case EASY:
                return Config.easyDamageMultiplier;
            case NORMAL:
                return Config.normalDamageMultiplier;
            case HARD:
                return Config.hardDamageMultiplier;
            default:
                return 1.0F;
        }
    }

    /**
     * Returning early leaves the fireball alive, so it keeps flying through the shooter and past
     * anything touched while arming.
     */
    @Override
    protected void func_70227_a(final MovingObjectPosition movingObject)
    {
        // 发射后几 tick 内忽略碰撞。
        if (armingTicks > 0)
        {
            return;
        }

        // Only the server applies sound, damage and the cloud, so the client copy never produces
        // them a second time.
        if (field_70170_p.field_72995_K)
        {
            return;
        }

        if (isShooterOrPart(movingObject.field_72308_g))
        {
            return;
        }

        field_70170_p.func_72908_a(field_70165_t, field_70163_u, field_70161_v, IMPACT_SOUNDS[field_70146_Z.nextInt(IMPACT_SOUNDS.length)], 4.0f, 0.9f + field_70146_Z.nextFloat() * 0.2f);
        ModNetwork.sendBreathImpact(field_70170_p, field_70165_t, field_70163_u, field_70161_v, IMPACT_EFFECT_RADIUS);

        Entity directHit = movingObject.field_72308_g;
        DamageSource source = DamageSource.func_76354_b(this, field_70235_a);
        // Difficulty scales both hits: 6 direct damage with a 1.5 multiplier gives 9, and splash
        // starts from this 9.
        float damage = directDamage * getDifficultyMultiplier();

        // A block hit has no entity, and item entities take no direct damage.
        if (directHit != null && !(directHit instanceof EntityItem))
        {
            directHit.func_70097_a(source, damage);
        }

        applySplash(source, damage, directHit);
        spawnBreathCloud();

        func_70106_y();
    }

    /**
     * Splash is off when disabled or the radius is ≤ 0. A cube query is narrowed to distance ≤
     * radius, and each living target takes half the damage times 1 − d/r: damage 9, radius 4,
     * distance 2 gives 9 * 0.5 * 0.5 = 2.25. The direct target, shooter parts and items are
     * skipped.
     */
    private void applySplash(final DamageSource source, final float damage, final Entity directHit)
    {
        if (!Config.enableBreathFireballSplash)
        {
            return;
        }

        float radius = Config.breathFireballSplashRadius;
        if (radius <= 0f)
        {
            return;
        }

        AxisAlignedBB box = AxisAlignedBB.func_72330_a(field_70165_t - radius, field_70163_u - radius, field_70161_v - radius, field_70165_t + radius, field_70163_u + radius, field_70161_v + radius);
        List<Entity> entities = field_70170_p.func_72839_b(this, box);

        for (Entity entity : entities)
        {
            if (entity == directHit || isShooterOrPart(entity) || entity instanceof EntityItem)
            {
                continue;
            }
            if (!(entity instanceof EntityLivingBase))
            {
                continue;
            }
            double distance = entity.func_70011_f(field_70165_t, field_70163_u, field_70161_v);
            if (distance > radius)
            {
                continue;
            }

            float falloff = 1.0F - (float)(distance / radius);
            entity.func_70097_a(source, damage * 0.5f * falloff);
        }
    }

    private void spawnBreathCloud()
    {
        // The floor here is 10 seconds, not the cloud's own 1-second floor, so a config of 3 still
        // gives 200 ticks.
        int durationTicks = Math.max(10, Config.breathCloudDurationSeconds) * 20;
        // The shooter becomes the cloud's owner, so the cloud also spares it and its parts.
        EntityDragonBreathCloud cloud = new EntityDragonBreathCloud(field_70170_p, field_70235_a, field_70165_t, field_70163_u, field_70161_v, durationTicks, Config.breathCloudDamage);
        field_70170_p.func_72838_d(cloud);
    }
}
