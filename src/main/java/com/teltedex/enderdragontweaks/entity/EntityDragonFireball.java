/*
 * Defines the Ender Dragon's fireball projectile, which carries its own direct damage, explosion
 * radius and burn time, and whose acceleration is scaled by the configured fireball speed. At
 * spawn, the damage, radius, acceleration and velocity are written to the client, and NBT saves
 * the acceleration and the three stats. On every tick the fireball checks its lifetime, caps its
 * speed relative to its acceleration, counts down a short arming window and then runs the base
 * update. Clients draw a trail each tick. On the server, a counted impact shows a harmless
 * explosion effect, damages the direct target and nearby entities with distance falloff, pushes
 * and ignites them, and then removes the fireball.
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
import net.minecraft.entity.projectile.EntityLargeFireball;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

/**
 * 末影龙火焰弹。
 * <p>
 * 继承原版 {@link EntityLargeFireball},额外携带直伤、爆炸半径和点燃秒数,
 * 命中时由服务器计算直伤 + 范围衰减伤害 + 击退 + 点燃;客户端只负责画尾迹。
 * 生成时的数值通过 {@link IEntityAdditionalSpawnData} 同步给客户端。
 */
public class EntityDragonFireball extends EntityLargeFireball implements IEntityAdditionalSpawnData {

    /**
     * Base hit damage before the difficulty multiplier; splash targets take half of the scaled
     * value times the falloff.
     */
    private float directDamage;
    /**
     * Serves both as the half-size of the entity search box and as the cutoff distance for splash
     * damage; a value of HEAVY_RADIUS or more also selects the heavy trail and impact effect.
     */
    private float explosionRadius;
    /**
     * Seconds of fire applied to every living entity that gets hit; zero or less means no fire.
     */
    private int burnSeconds;

    /**
     * 生成后的缓冲期(tick)。大于 0 时忽略所有碰撞,让刚生成的火球先飞离龙的碰撞箱。
     * 从 NBT 读取时清零。
     */
    private int armingTicks = 5;

    /**
     * 已飞行的 tick 数,达到 {@link #MAX_LIFETIME_TICKS} 时销毁火球。不写入 NBT。
     */
    private int lifeTicks = 0;

    /** 硬上限:200 tick = 10 秒。 */
    private static final int MAX_LIFETIME_TICKS = 200;

    /** 爆炸半径达到此值时按"重型"火球处理(尾迹与命中效果)。 */
    private static final float HEAVY_RADIUS = 6.0F;

    /** 原版火球的加速度基准值。 */
    private static final double VANILLA_ACCELERATION = 0.1D;

    /** {@link #maxSpeed()} 用到的两个常量:无加速度时的兜底上限 +
     *  速度上限相对加速度长度的倍数("速度 ≤ 加速度 × 15")。 */
    private static final double BASELINE_MAX_SPEED = 1.5D;
    /**
     * Worked example: the vanilla acceleration length of 0.1 times 15 gives 1.5, which matches
     * BASELINE_MAX_SPEED.
     */
    private static final double SPEED_LIMIT_RATIO  = 15.0D;

    /**
     * 火球速度配置的基准。
     * 系数 = 用户配置 / 此基准;等于基准时保持原版加速度。
     */
    private static final double BASELINE_SPEED_PER_SECOND = 30.0D;

    /**
     * All three stats start at zero; readSpawnData or func_70037_a fills them in later.
     */
    public EntityDragonFireball(World world) {
        super(world);
        this.directDamage = 0F;
        this.explosionRadius = 0F;
        this.burnSeconds = 0;
    }

    public EntityDragonFireball(World world,
                                EntityLivingBase shooter,
                                double dirX, double dirY, double dirZ,
                                float directDamage, float explosionRadius, int burnSeconds) {
        // scaleAcceleration has to run after super, because it scales the acceleration fields that
        // the base constructor has already set.
        super(world, shooter, dirX, dirY, dirZ);
        this.directDamage = directDamage;
        this.explosionRadius = explosionRadius;
        this.burnSeconds = burnSeconds;
        // 按配置的火球速度缩放基类加速度。
        scaleAcceleration();
    }

    /**
     * 用户配置的 fireballSpeed 相对基准的倍率,配置值低于 1 时按 1 计算。
     */
    private static double speedRatio() {
        double configured = Config.fireballSpeed;
        // Clamping to 1 makes 1/30 the smallest ratio, not 1; for example, a setting of 0.5 gives
        // about 0.033, 30 gives 1.0 and 60 gives 2.0.
        if (configured < 1.0D) configured = 1.0D;
        return configured / BASELINE_SPEED_PER_SECOND;
    }

    /** 按系数同比放大基类 {@code accelerationX/Y/Z},保留方向不变。系数为 1 时跳过。 */
    private void scaleAcceleration() {
        double ratio = speedRatio();
        // The exact comparison skips scaling only when the setting is exactly 30.
        if (ratio == 1.0D) return;
        // All three components are multiplied by the same ratio, so the direction stays the same
        // and only the length changes.
        this.field_70232_b *= ratio;
        this.field_70233_c *= ratio;
        this.field_70230_d *= ratio;
    }

    /**
     * 当前加速度对应的最大允许速度:加速度长度 × {@link #SPEED_LIMIT_RATIO};
     * 加速度几乎为 0 时返回 {@link #BASELINE_MAX_SPEED}。
     */
    private double maxSpeed() {
        // Length of the acceleration vector, which is the basis for the speed cap.
        double len = MathHelper.func_76133_a(
                field_70232_b * field_70232_b
                + field_70233_c * field_70233_c
                + field_70230_d * field_70230_d);
        // Without this fallback a zero acceleration would give a cap of 0, and the clamp in
        // func_70071_h_ would scale the velocity to nothing.
        if (len < 1.0E-8D) return BASELINE_MAX_SPEED;
        // Example: a ratio of 2 on an acceleration of length 0.1 gives 0.2, so the cap is 3.0.
        return len * SPEED_LIMIT_RATIO;
    }

    // ---------------------------------------------------------------------
    // 数据同步
    // ---------------------------------------------------------------------

    @Override
    public void writeSpawnData(ByteBuf buffer) {
        // The write order of two floats followed by six doubles must match the read order in
        // readSpawnData exactly.
        buffer.writeFloat(this.directDamage);
        buffer.writeFloat(this.explosionRadius);
        // 加速度 + 初始速度
        buffer.writeDouble(this.field_70232_b);
        buffer.writeDouble(this.field_70233_c);
        buffer.writeDouble(this.field_70230_d);
        buffer.writeDouble(this.field_70159_w);
        buffer.writeDouble(this.field_70181_x);
        buffer.writeDouble(this.field_70179_y);
    }

    @Override
    public void readSpawnData(ByteBuf additionalData) {
        // Reads back the same eight values in the same order; on the client, explosionRadius is
        // used for the heavy-trail test.
        this.directDamage = additionalData.readFloat();
        this.explosionRadius = additionalData.readFloat();
        this.field_70232_b = additionalData.readDouble();
        this.field_70233_c = additionalData.readDouble();
        this.field_70230_d = additionalData.readDouble();
        this.field_70159_w = additionalData.readDouble();
        this.field_70181_x = additionalData.readDouble();
        this.field_70179_y = additionalData.readDouble();
    }

    // ---------------------------------------------------------------------
    // NBT 持久化
    // ---------------------------------------------------------------------

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74780_a("edtAccelerationX", this.field_70232_b);
        tag.func_74780_a("edtAccelerationY", this.field_70233_c);
        tag.func_74780_a("edtAccelerationZ", this.field_70230_d);
        tag.func_74776_a("edtDirectDamage", this.directDamage);
        tag.func_74776_a("edtExplosionRadius", this.explosionRadius);
        // Because lifeTicks is not saved, a reloaded fireball starts counting from 0 and gets
        // another full 200 ticks.
        tag.func_74768_a("edtBurnSeconds", this.burnSeconds);
        // lifeTicks 不存。
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        // These reads run after super, so these values override whatever the base load set. A
        // missing key reads as 0, which gives zero acceleration and a speed cap of
        // BASELINE_MAX_SPEED.
        this.field_70232_b = tag.func_74769_h("edtAccelerationX");
        this.field_70233_c = tag.func_74769_h("edtAccelerationY");
        this.field_70230_d = tag.func_74769_h("edtAccelerationZ");
        this.directDamage = tag.func_74760_g("edtDirectDamage");
        this.explosionRadius = tag.func_74760_g("edtExplosionRadius");
        this.burnSeconds = tag.func_74762_e("edtBurnSeconds");
        // Cancel any pending arming on reload so loaded projectiles can hit right away.
        this.armingTicks = 0;
    }

    // ---------------------------------------------------------------------
    // onUpdate 重载
    // ---------------------------------------------------------------------

    /**
     * 每 tick:超过寿命上限则销毁;在原版更新前把速度钳在 {@link #maxSpeed()} 以内;
     * 递减缓冲期;客户端在原版更新后生成尾迹粒子。
     */
    @Override
    public void func_70071_h_() {
        // The check runs before the increment, so 200 updates complete and the 201st call removes
        // the fireball.
        if (this.lifeTicks >= MAX_LIFETIME_TICKS) {
            this.func_70106_y();
            return;
        }
        this.lifeTicks++;

        // The cap is applied before super so that the base movement uses the limited velocity. For
        // example, with a cap of 1.5 and a velocity of (3,0,4) at speed 5, the scale is 0.3 and
        // the result is (0.9,0,1.2).
        double max = maxSpeed();
        double vx = this.field_70159_w, vy = this.field_70181_x, vz = this.field_70179_y;
        double speedSq = vx * vx + vy * vy + vz * vz;
        // Comparing squared values avoids a square root when the speed is already under the cap.
        if (speedSq > max * max) {
            double scale = max / Math.sqrt(speedSq);
            this.field_70159_w *= scale;
            this.field_70181_x *= scale;
            this.field_70179_y *= scale;
        }

        // Count down arming: while > 0 we suppress collision.
        if (this.armingTicks > 0) this.armingTicks--;

        // armingTicks starts at 5 and is decremented before this call, so it is still positive
        // during the first four base updates and impacts are ignored; impacts count from the fifth
        // tick onward.
        super.func_70071_h_();

        // 客户端尾迹粒子
        if (this.field_70170_p.field_72995_K && !this.field_70128_L) {
            // Runs only on the client and only while the fireball is alive; the last argument
            // selects the heavy trail.
            EnderDragonTweaks.proxy.spawnFireballTrail(this.field_70170_p,
                    this.field_70165_t, this.field_70163_u, this.field_70161_v,
                    this.field_70159_w, this.field_70181_x, this.field_70179_y,
                    this.explosionRadius >= HEAVY_RADIUS);
        }
    }

    // ---------------------------------------------------------------------
    // 碰撞响应
    // ---------------------------------------------------------------------

    /**
     * 判断实体是否是发射者或其 boss part(龙吐出的火球不会炸到自己身上)。
     * {@link #field_70235_a} 为 null 时只有 null 实体以外都不算发射者。
     */
    private boolean isShooterOrPart(Entity entity) {
        if (entity == null) return false;
        if (entity == this.field_70235_a) return true;
        // The null check keeps a part that has no owner from matching a null shooter.
        if (entity instanceof EntityDragonPart && this.field_70235_a != null) {
            return ((EntityDragonPart) entity).field_70259_a == this.field_70235_a;
        }
        return false;
    }

    /**
     * 难度缩放。仅在 {@code Config.useDifficultyDamageScaling=true} 时生效,否则返回 1.0F。
     */
    private float getDifficultyMultiplier() {
        if (!Config.useDifficultyDamageScaling) return 1.0F;
        EnumDifficulty diff = this.field_70170_p.field_73013_u;
        // Example: a directDamage of 10 with a hard multiplier of 1.5 gives 15; any other
        // difficulty value gives 1.0.
        switch (diff) {
            case PEACEFUL: return Config.peacefulDamageMultiplier;
            case EASY:     return Config.easyDamageMultiplier;
            case NORMAL:   return Config.normalDamageMultiplier;
            case HARD:     return Config.hardDamageMultiplier;
            default:       return 1.0F;
        }
    }

    /**
     * 点燃实体 seconds 秒,仅对 {@link EntityLivingBase} 生效。
     */
    private void ignite(Entity entity, int seconds) {
        // A value of zero or less adds no fire, even to living targets.
        if (seconds <= 0) return;
        if (entity instanceof EntityLivingBase) {
            entity.func_70015_d(seconds);
        }
    }

    /**
     * 命中响应(仅服务器):缓冲期内或命中发射者 / 其 part 时忽略;否则播放爆炸效果,
     * 直中目标吃按难度缩放的直伤,半径内其他实体吃按距离衰减的一半伤害,并附带击退与点燃,
     * 最后销毁火球。掉落物不受影响。
     */
    @Override
    protected void func_70227_a(MovingObjectPosition ray) {
        // Arming window — ignore everything (including blocks) until the fresh-spawn buffer clears.
        if (this.armingTicks > 0) return;

        // Clients return here, so damage, effects and removal all happen only on the server.
        if (this.field_70170_p.field_72995_K) return;
        // This return skips func_70106_y, so the fireball keeps flying through the shooter and its
        // parts.
        if (isShooterOrPart(ray.field_72308_g)) return;

        float scaledDirect = this.directDamage * getDifficultyMultiplier();

        // 强度为 0 的原版爆炸,只产生效果,不造成伤害;随后广播自定义命中效果。
        this.field_70170_p.func_72885_a(this.field_70235_a, this.field_70165_t, this.field_70163_u, this.field_70161_v,
                0F, false, true);
        // Sent after the zero-strength explosion so that clients get the custom impact effect,
        // sized by the radius and flagged as heavy or not.
        ModNetwork.sendImpact(
                this.field_70170_p, this.field_70165_t, this.field_70163_u, this.field_70161_v,
                this.explosionRadius, this.explosionRadius >= HEAVY_RADIUS);

        // The indirect source names the fireball as the immediate entity and the shooter as the
        // attacker, so damage is credited to the shooter.
        DamageSource src = new EntityDamageSourceIndirect("explosion.player", this, this.field_70235_a).func_94540_d();

        // 1) 直中目标吃完整直伤。
        Entity direct = ray.field_72308_g;
        // Item entities hit directly take no damage; the splash loop also skips them.
        if (direct instanceof EntityItem) {
            direct = null;
        }
        // A block hit has no entity, so only the splash pass applies.
        if (direct != null) {
            direct.func_70097_a(src, scaledDirect);
            applyKnockback(direct, 1.0F);
            ignite(direct, this.burnSeconds);
        }

        // 2) 范围扫描:按距离衰减,距离越近吃越多;直中目标不再重复计算。
        AxisAlignedBB area = AxisAlignedBB.func_72330_a(
                this.field_70165_t - explosionRadius, this.field_70163_u - explosionRadius, this.field_70161_v - explosionRadius,
                this.field_70165_t + explosionRadius, this.field_70163_u + explosionRadius, this.field_70161_v + explosionRadius);
        // The search box is a cube; the distance check below trims it to a sphere. The fireball
        // itself is excluded from the results.
        List<Entity> nearby = this.field_70170_p.func_72839_b(this, area);
        for (Entity e : nearby) {
            // The direct target already took full damage and knockback, so it is skipped here to
            // avoid hitting it twice.
            if (e == direct) continue;
            if (isShooterOrPart(e)) continue;
            if (e instanceof EntityItem) continue;
            double d = e.func_70011_f(this.field_70165_t, this.field_70163_u, this.field_70161_v);
            if (d <= explosionRadius) {
                // Example: with a radius of 4 and a distance of 1, f is 0.75; a scaledDirect of 20
                // then deals 7.5 damage and a knockback of 0.45.
                float f = 1.0F - (float) (d / explosionRadius);
                e.func_70097_a(src, scaledDirect * 0.5F * f);
                applyKnockback(e, f);
                ignite(e, this.burnSeconds);
            }
        }

        // Reached after every impact that is not ignored, including block hits with no entities
        // nearby.
        this.func_70106_y();
    }

    /** 简易击退:沿火球指向目标眼睛位置的方向给一个 0.6 × power 的冲量。 */
    private void applyKnockback(Entity target, float power) {
        double dx = target.field_70165_t - this.field_70165_t;
        // The direction aims at the target's eye height, so a target at the same feet level is
        // still pushed somewhat upward.
        double dy = (target.field_70163_u + target.func_70047_e()) - this.field_70163_u;
        double dz = target.field_70161_v - this.field_70161_v;
        double dist = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
        // Skips targets that are almost exactly at the fireball's position, where the division
        // below would blow up.
        if (dist < 1.0E-4D) return;
        // For example, a power of 1.0 adds a velocity of length 0.6 to the target; splash hits
        // scale this down by f.
        double strength = 0.6D * power;
        target.field_70159_w += (dx / dist) * strength;
        target.field_70181_x += (dy / dist) * strength;
        target.field_70179_y += (dz / dist) * strength;
    }
}
