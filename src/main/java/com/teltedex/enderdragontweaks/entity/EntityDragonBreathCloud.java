/*
 * A stationary area-damage entity that waits SPAWN_DELAY_TICKS, then stays active for
 * durationTicks while its radius grows linearly from 3 to 5 over 120 ticks. Each tick refreshes
 * the bounding box from the current radius. The tick then branches on field_72995_K: the server
 * side damages living entities inside the shape every 20 active ticks and ends the cloud when time
 * runs out, and the client side asks the proxy to draw it. Config.breathCloudShape is re-read on
 * every call and selects sphere or disc. A player holding Items.field_151069_bo can exchange one
 * of them for the compat item, which shortens the remaining life. The tick counter field_70173_aa
 * drives all timing and is saved to NBT with the duration and damage.
 */
package com.teltedex.enderdragontweaks.entity;

import com.teltedex.enderdragontweaks.Config;
import com.teltedex.enderdragontweaks.EnderDragonTweaks;
import com.teltedex.enderdragontweaks.compat.EfrCompat;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityDragonBreathCloud extends Entity
{
    public static final String SHAPE_SPHERE = "sphere";
    public static final String SHAPE_DISC = "disc";

    private static final float START_RADIUS = 3f;
    private static final float END_RADIUS = 5f;
    private static final int EXPAND_TICKS = 120;
    private static final int DAMAGE_INTERVAL_TICKS = 20;
    private static final int SPAWN_DELAY_TICKS = 10;
    private static final double FLAT_HALF_HEIGHT = 0.5d;

    /**
     * Config seconds are floored at 1 and converted to ticks, so a config of 0 gives 20 ticks; the
     * world-only constructor keeps these defaults until an NBT read or the full constructor
     * replaces them.
     */
    private int durationTicks = Math.max(1, Config.breathCloudDurationSeconds) * 20;
    private float damagePerHit = Config.breathCloudDamage;

    /**
     * Not written to NBT, so after a reload this is null: the damage source then has no indirect
     * entity and isOwnerOrPart excludes only dragons.
     */
    private Entity owner;

    public EntityDragonBreathCloud(final World world)
    {
        super(world);
        configureEntity();
    }

    public EntityDragonBreathCloud(final World world, final Entity owner, final double x, final double y, final double z, final int durationTicks, final float damagePerHit)
    {
        // Chaining here runs configureEntity before the owner, duration and damage are replaced
        // and the position is set.
        this(world);
        this.owner = owner;
        this.durationTicks = durationTicks;
        this.damagePerHit = damagePerHit;
        func_70107_b(x, y, z);
    }

    /**
     * Re-run at the end of the NBT read, so these settings hold however the entity was created.
     */
    private void configureEntity()
    {
        func_70105_a(1f, 1f);
        field_70145_X = true;
        field_70156_m = false;
        field_70178_ae = true;
        field_70129_M = 0f;
    }

    @Override
    protected void func_70088_a()
    {
    }

    private static final String[] BOTTLE_FILL_SOUNDS = {"enderdragontweaks:bottle_fill_dragonbreath_0", "enderdragontweaks:bottle_fill_dragonbreath_1"};

    /**
     * True only in a world whose field_72995_K is set, the same flag that routes the tick to
     * clientTick.
     */
    @Override
    public boolean func_70067_L()
    {
        return field_70170_p.field_72995_K;
    }

    /**
     * The client returns true without side effects once the feature, compat item and held item all
     * check out; the server does the actual exchange and also returns true.
     */
    @Override
    public boolean func_130002_c(final EntityPlayer player)
    {
        if (!Config.enableEfrDragonBreathBottling || !EfrCompat.isAvailable())
        {
            return false;
        }

        ItemStack held = player.func_70694_bm();
        if (held == null || held.func_77973_b() != Items.field_151069_bo)
        {
            return false;
        }

        if (field_70170_p.field_72995_K)
        {
            return true;
        }

        ItemStack breath = EfrCompat.newDragonBreathStack();
        if (breath == null)
        {
            return false;
        }

        // When the last held item is used up, the current hotbar slot (field_70461_c) is cleared
        // so no zero-size stack stays in the hand.
        held.field_77994_a--;
        if (held.field_77994_a <= 0)
        {
            player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
        }
        // If adding to the inventory returns false, the stack is handed to func_71019_a instead.
        if (!player.field_71071_by.func_70441_a(breath))
        {
            player.func_71019_a(breath, false);
        }

        // Pitch is randomised between 0.9 and 1.1.
        field_70170_p.func_72908_a(field_70165_t, field_70163_u, field_70161_v, BOTTLE_FILL_SOUNDS[field_70146_Z.nextInt(BOTTLE_FILL_SOUNDS.length)], 1f, 0.9f + field_70146_Z.nextFloat() * 0.2f);

        // This can push durationTicks below the current active age or below zero; the next server
        // tick then finds activeAge >= durationTicks and ends the cloud.
        durationTicks -= rollExtractTicks();
        return true;
    }

    /**
     * Picks whole seconds uniformly in [min, max] inclusive and converts to ticks: min 2, max 5
     * gives span 4, nextInt(4) yields 0..3, so 2..5 s or 40..100 ticks. A negative min counts as
     * 0, and a max below min always gives min.
     */
    private int rollExtractTicks()
    {
        int minSeconds = Math.max(0, Config.minBottleExtractSeconds);
        int maxSeconds = Math.max(minSeconds, Config.maxBottleExtractSeconds);
        int span = (maxSeconds - minSeconds) + 1;
        return (minSeconds + field_70146_Z.nextInt(span)) * 20;
    }

    /**
     * Only "disc" in any letter case selects the flat shape; any other value, null included, means
     * sphere.
     */
    private static boolean isFlat()
    {
        return SHAPE_DISC.equalsIgnoreCase(Config.breathCloudShape);
    }

    /**
     * Linear interpolation clamped at both ends: active age 60 gives 3 + 2 * 0.5 = 4.
     */
    private static float radiusAt(final int activeAge)
    {
        if (activeAge <= 0)
        {
            return START_RADIUS;
        }
        if (activeAge >= EXPAND_TICKS)
        {
            return END_RADIUS;
        }
        float progress = activeAge / (float)EXPAND_TICKS;
        return START_RADIUS + (END_RADIUS - START_RADIUS) * progress;
    }

    /**
     * Active window is ages [10, 10 + durationTicks), the same bounds serverTick uses for its
     * early return and removal.
     */
    private boolean isActive()
    {
        return field_70173_aa >= SPAWN_DELAY_TICKS && field_70173_aa < SPAWN_DELAY_TICKS + durationTicks;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        int activeAge = field_70173_aa - SPAWN_DELAY_TICKS;

        // During the spawn delay the box keeps the starting radius.
        updateBoundingBox(activeAge < 0 ? START_RADIUS : radiusAt(activeAge));

        if (field_70170_p.field_72995_K)
        {
            clientTick();
        }
        else
        {
            serverTick();
        }
    }

    private void updateBoundingBox(final float radius)
    {
        if (isFlat())
        {
            setBoundingBox(radius, FLAT_HALF_HEIGHT);
        }
        else
        {
            // Half-side r / sqrt(3) makes a cube whose corners lie on the sphere: r = 3 gives half
            // ≈ 1.73, width ≈ 3.46. The damage query uses its own larger box, not this one.
            float half = (float)(radius / Math.sqrt(3));
            setBoundingBox(half, half);
        }
    }

    private void setBoundingBox(final double halfXZ, final double halfY)
    {
        // Width and height are set to the full extents so they agree with the box rebuilt around
        // the current position.
        field_70130_N = (float)(halfXZ * 2);
        field_70131_O = (float)(halfY * 2);
        field_70121_D.func_72324_b(field_70165_t - halfXZ, field_70163_u - halfY, field_70161_v - halfXZ, field_70165_t + halfXZ, field_70163_u + halfY, field_70161_v + halfXZ);
    }

    /**
     * Damage lands on active ages 0, 20, 40 and so on; with 200 ticks of duration that is ages 0
     * through 180, ten hits, before removal at age 200.
     */
    private void serverTick()
    {
        int activeAge = field_70173_aa - SPAWN_DELAY_TICKS;
        if (activeAge < 0)
        {
            return;
        }

        if (activeAge >= durationTicks)
        {
            // Life is over, so func_70106_y is called and no damage is dealt this tick.
            func_70106_y();
            return;
        }

        if (activeAge % DAMAGE_INTERVAL_TICKS == 0)
        {
            damageEntities(radiusAt(activeAge));
        }
    }

    private void damageEntities(final float radius)
    {
        boolean flat = isFlat();
        AxisAlignedBB box;
        if (flat)
        {
            // The disc is a square slab without a distance filter, so entities near the corners
            // are hit out to r * sqrt(2), about 7.07 at r = 5.
            box = AxisAlignedBB.func_72330_a(field_70165_t - radius, field_70163_u - FLAT_HALF_HEIGHT, field_70161_v - radius, field_70165_t + radius, field_70163_u + FLAT_HALF_HEIGHT, field_70161_v + radius);
        }
        else
        {
            box = AxisAlignedBB.func_72330_a(field_70165_t - radius, field_70163_u - radius, field_70161_v - radius, field_70165_t + radius, field_70163_u + radius, field_70161_v + radius);
        }
        // Passing this keeps the cloud itself out of the result.
        List<Entity> entities = field_70170_p.func_72839_b(this, box);

        // The cloud is the direct entity and the owner, possibly null, the indirect one.
        DamageSource source = DamageSource.func_76354_b(this, owner);

        for (Entity entity : entities)
        {
            if (!(entity instanceof EntityLivingBase))
            {
                continue;
            }
            if (isOwnerOrPart(entity))
            {
                continue;
            }
            // 扁平模式只靠盒子判定, 球形模式再按圆心距离筛一道。
            if (!flat && entity.func_70011_f(field_70165_t, field_70163_u, field_70161_v) > radius)
            {
                continue;
            }

            damage((EntityLivingBase)entity, source, damagePerHit);
        }
    }

    /**
     * With knockback on, the hit is applied as is; otherwise the saved values overwrite every
     * motion change made during the hit, not only knockback.
     */
    private void damage(final EntityLivingBase target, final DamageSource source, final float damage)
    {
        if (Config.breathCloudKnockback)
        {
            target.func_70097_a(source, damage);
            return;
        }

        // 关闭击退时, 保存受击前的运动状态并在受击后恢复。
        double motionX = target.field_70159_w;
        double motionY = target.field_70181_x;
        double motionZ = target.field_70179_y;
        boolean airBorne = target.field_70160_al;

        target.func_70097_a(source, damage);

        target.field_70159_w = motionX;
        target.field_70181_x = motionY;
        target.field_70179_y = motionZ;
        target.field_70160_al = airBorne;
    }

    /**
     * Every dragon is excluded, whether or not it is the owner; with a null owner nothing else is
     * excluded, because the part check needs an owner to compare with.
     */
    private boolean isOwnerOrPart(final Entity entity)
    {
        if (entity instanceof EntityDragon)
        {
            return true;
        }
        if (owner == null)
        {
            return false;
        }
        if (entity == owner)
        {
            return true;
        }
        if (entity instanceof EntityDragonPart)
        {
            return ((EntityDragonPart)entity).field_70259_a == owner;
        }
        return false;
    }

    /**
     * Outside the active window nothing is drawn; inside it, each tick passes the current radius
     * and shape to the proxy.
     */
    private void clientTick()
    {
        if (!isActive())
        {
            return;
        }

        int activeAge = field_70173_aa - SPAWN_DELAY_TICKS;
        EnderDragonTweaks.proxy.spawnBreathCloud(field_70170_p, field_70165_t, field_70163_u, field_70161_v,
                radiusAt(activeAge), isFlat());
    }

    /**
     * Owner and shape are not stored; the shape comes from config again after loading.
     */
    @Override
    protected void func_70014_b(final NBTTagCompound tag)
    {
        tag.func_74768_a("edtAge", field_70173_aa);
        tag.func_74768_a("edtDurationTicks", durationTicks);
        tag.func_74776_a("edtDamagePerHit", damagePerHit);
    }

    @Override
    protected void func_70037_a(final NBTTagCompound tag)
    {
        // Restoring the age makes the spawn delay, expansion and expiry resume where they stopped
        // instead of starting over.
        field_70173_aa = tag.func_74762_e("edtAge");
        durationTicks = tag.func_74762_e("edtDurationTicks");
        damagePerHit = tag.func_74760_g("edtDamagePerHit");
        configureEntity();
    }
}
