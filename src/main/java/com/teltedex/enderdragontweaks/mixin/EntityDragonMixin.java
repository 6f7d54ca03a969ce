package com.teltedex.enderdragontweaks.mixin;

import com.teltedex.enderdragontweaks.Config;
import com.teltedex.enderdragontweaks.entity.EntityDragonBreathFireball;
import com.teltedex.enderdragontweaks.entity.EntityDragonFireball;
import com.teltedex.enderdragontweaks.event.DragonLootHandler;

import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.entity.projectile.EntityFireball;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds ranged fireball and breath-fireball attacks to {@link EntityDragon}, blocks damage the
 * dragon deals to itself, and applies the configured max health, melee damage, death XP and loot.
 *
 * <p>All values are read from {@link Config} at call time.
 */
@Mixin(EntityDragon.class)
public abstract class EntityDragonMixin {

    /**
     * Shadow fields must keep the exact name and type of the EntityDragon field, or the mixin
     * fails to apply.
     */
    @Shadow
    private Entity field_70993_bI;

    @Shadow
    private int field_70995_bG;

    /** Spacing, in ticks, between successive fireballs within a burst. */
    private static final int BURST_INTERVAL_TICKS = 12;

    /** Ticks until the dragon may start its next attack round (single or burst). */
    private int enderdragontweaks$attackCooldown = 0;

    /** Fireballs remaining in the current burst (0 when idle). */
    private int enderdragontweaks$burstCount = 0;

    /** Ticks until the next fireball in the current burst may fire. */
    private int enderdragontweaks$burstDelay = 0;

    /** Ticks until the dragon may fire its next breath-weapon fireball. */
    private int enderdragontweaks$breathCooldown = 0;

    /** Range used to find a ranged target when the dragon has none. */
    private static final double RANGED_TARGET_RANGE = 64.0D;

    /**
     * Minimum normal-attack cooldown applied after a breath fireball fires, so the two attacks
     * alternate instead of firing together.
     */
    private static final int BREATH_FIREBALL_GAP_TICKS = 20;

    /** How far ahead of the dragon, towards its target, the breath fireball spawns. */
    private static final double BREATH_SPAWN_OFFSET = 6.0D;

    /**
     * When enabled in the config, skips the exit portal if the dragon dies outside the End
     * (dimension 1).
     */
    @Inject(method = "createEnderPortal", at = @At("HEAD"), cancellable = true)
    private void enderdragontweaks$skipPortalOutsideEnd(int x, int z, CallbackInfo ci) {
        if (!Config.disablePortalOutsideEnd) {
            return;
        }
        EntityDragon dragon = (EntityDragon) (Object) this;
        // Cancelling at HEAD skips the whole portal build. With the option off, the original
        // method always runs.
        if (dragon.field_70170_p.field_73011_w.field_76574_g != 1) {
            ci.cancel();
        }
    }

    @Inject(method = "onLivingUpdate", at = @At("TAIL"))
    private void enderdragontweaks$handleRangedAttack(CallbackInfo ci) {
        EntityDragon dragon = (EntityDragon) (Object) this;
        // onLivingUpdate also runs through the death sequence, when the dragon no longer attacks.
        if (dragon.field_70170_p.field_72995_K || dragon.func_110143_aJ() <= 0.0F) {
            return;
        }

        Entity rangedTarget = enderdragontweaks$findRangedTarget(dragon);
        // With no target, every cooldown stays frozen because nothing below runs. Only the burst
        // is cleared.
        if (rangedTarget == null) {
            // Nobody in range: drop any burst in progress.
            enderdragontweaks$burstCount = 0;
            enderdragontweaks$burstDelay = 0;
            return;
        }

        // Breath runs first so any gap it puts on attackCooldown is already in place when the
        // normal attack checks it this same tick. A burst already running ignores that gap.
        enderdragontweaks$handleBreathAttack(dragon, rangedTarget);

        enderdragontweaks$handleFireballAttack(dragon, rangedTarget);
    }

    /**
     * Returns the dragon's current target if it is still alive, otherwise the closest player
     * within {@value #RANGED_TARGET_RANGE} blocks, or {@code null}.
     */
    private Entity enderdragontweaks$findRangedTarget(EntityDragon dragon) {
        // A target with field_70128_L set is replaced by a fresh search, which may return null.
        if (field_70993_bI != null && !field_70993_bI.field_70128_L) {
            return field_70993_bI;
        }
        return dragon.field_70170_p.func_72856_b(dragon, RANGED_TARGET_RANGE);
    }

    private void enderdragontweaks$handleFireballAttack(EntityDragon dragon, Entity rangedTarget) {
        // Continue an in-progress burst regardless of any toggle — the shot type is fixed the
        // moment its burst started.
        if (enderdragontweaks$burstCount > 0) {
            // A delay of 12 lets the next shot fire on the 13th tick after, so a burst lands at T,
            // T+13 and T+26.
            if (enderdragontweaks$burstDelay > 0) {
                enderdragontweaks$burstDelay--;
                return;
            }
            enderdragontweaks$fireFireball(dragon, rangedTarget, Config.burstFireballDamage,
                    Config.burstFireballExplosionRadius, Config.burstFireballBurnSeconds);
            enderdragontweaks$burstCount--;
            enderdragontweaks$burstDelay = BURST_INTERVAL_TICKS;
            return;
        }

        // This is not counted down while a burst runs, so the cooldown set at burst start only
        // begins after the last burst shot. A value of N gives N+1 ticks between rounds.
        if (enderdragontweaks$attackCooldown > 0) {
            enderdragontweaks$attackCooldown--;
            return;
        }

        boolean canSingle = Config.enableSingleFireball;
        boolean canBurst = Config.enableBurstFireball;
        if (!canSingle && !canBurst) {
            return;
        }

        boolean useSingle;
        if (canSingle && canBurst) {
            // nextFloat is in [0, 1). A chance of 1 or more always picks single, and 0 or less
            // always picks burst.
            useSingle = dragon.func_70681_au().nextFloat() < Config.singleShotChance;
        } else {
            useSingle = canSingle;
        }

        if (useSingle) {
            enderdragontweaks$fireFireball(dragon, rangedTarget, Config.singleFireballDamage,
                    Config.singleFireballExplosionRadius, Config.singleFireballBurnSeconds);
            enderdragontweaks$attackCooldown = Config.fireballAttackCooldownTicks;
        } else {
            // The opening shot fires now; two more follow, spaced by BURST_INTERVAL_TICKS.
            enderdragontweaks$burstCount = 2;
            enderdragontweaks$burstDelay = BURST_INTERVAL_TICKS;
            enderdragontweaks$fireFireball(dragon, rangedTarget, Config.burstFireballDamage,
                    Config.burstFireballExplosionRadius, Config.burstFireballBurnSeconds);
            enderdragontweaks$attackCooldown = Config.fireballAttackCooldownTicks;
        }
    }

    /**
     * Fires a breath fireball ({@link EntityDragonBreathFireball}) at the target once the
     * dragon's health ratio is at or below the configured threshold, on its own cooldown.
     */
    private void enderdragontweaks$handleBreathAttack(EntityDragon dragon, Entity rangedTarget) {
        if (!Config.enableBreathFireball) {
            return;
        }
        if (enderdragontweaks$breathCooldown > 0) {
            enderdragontweaks$breathCooldown--;
            return;
        }
        float maxHealth = dragon.func_110138_aP();
        // Guards the division below against zero or negative max health.
        if (maxHealth <= 0F) {
            return;
        }
        float healthRatio = dragon.func_110143_aJ() / maxHealth;
        // Example: 50 of 200 health gives 0.25, which fires at a threshold of 0.3. Above the
        // threshold the breath cooldown stays at 0, so this check repeats every tick.
        if (healthRatio > Config.breathAttackHealthThreshold) {
            return;
        }
        enderdragontweaks$fireBreathFireball(dragon, rangedTarget);
        enderdragontweaks$breathCooldown = Config.breathAttackCooldownTicks;
        // Hold the normal fireball pattern off briefly after every breath shot so the two
        // attacks visibly alternate.
        if (enderdragontweaks$attackCooldown < BREATH_FIREBALL_GAP_TICKS) {
            // Only raises the cooldown. A longer cooldown already running is kept.
            enderdragontweaks$attackCooldown = BREATH_FIREBALL_GAP_TICKS;
        }
    }

    private void enderdragontweaks$fireBreathFireball(EntityDragon dragon, Entity breathTarget) {
        if (dragon.field_70170_p.field_72995_K) {
            return;
        }
        double dx = breathTarget.field_70165_t - dragon.field_70165_t;
        // dy and the spawn height both start 2 blocks above field_70163_u. The forward offset
        // moves along (dx, dy, dz), so the fireball still starts on the aim line.
        double dy = breathTarget.field_70121_D.field_72338_b + breathTarget.field_70131_O / 2.0D
                - (dragon.field_70163_u + 2.0D);
        double dz = breathTarget.field_70161_v - dragon.field_70161_v;
        EntityDragonBreathFireball fireball = new EntityDragonBreathFireball(dragon.field_70170_p,
                dragon, dx, dy, dz, Config.breathFireballDamage);
        // Spawn ahead of the dragon along the aim direction.
        double length = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
        double spawnX = dragon.field_70165_t;
        double spawnY = dragon.field_70163_u + 2.0D;
        double spawnZ = dragon.field_70161_v;
        // Skips the offset when the target sits at the aim origin, avoiding a division by zero.
        // Example: dx=30, dy=0, dz=40 gives length 50 and an offset of (3.6, 0, 4.8).
        if (length > 0.0001D) {
            spawnX += (dx / length) * BREATH_SPAWN_OFFSET;
            spawnY += (dy / length) * BREATH_SPAWN_OFFSET;
            spawnZ += (dz / length) * BREATH_SPAWN_OFFSET;
        }
        fireball.func_70107_b(spawnX, spawnY, spawnZ);
        dragon.field_70170_p.func_72956_a(dragon, "mob.ghast.fireball", 5.0F, 1.0F);
        dragon.field_70170_p.func_72838_d(fireball);
    }

    /**
     * Spawns one fireball at the dragon's head, aimed at {@code rangedTarget}, with the given
     * damage, explosion radius and burn time.
     */
    private void enderdragontweaks$fireFireball(EntityDragon dragon, Entity rangedTarget,
            float directDamage, float explosionRadius, int burnSeconds) {
        if (dragon.field_70170_p.field_72995_K) {
            return;
        }
        double dx = rangedTarget.field_70165_t - dragon.field_70165_t;
        double dy = rangedTarget.field_70121_D.field_72338_b + rangedTarget.field_70131_O / 2.0D
                - (dragon.field_70163_u + 2.0D);
        double dz = rangedTarget.field_70161_v - dragon.field_70161_v;
        EntityDragonFireball fireball = new EntityDragonFireball(dragon.field_70170_p, dragon, dx,
                dy, dz, directDamage, explosionRadius, burnSeconds);
        // Spawns at the point dy is measured from, with no forward offset, unlike the breath
        // fireball.
        fireball.func_70107_b(dragon.field_70165_t, dragon.field_70163_u + 2.0D, dragon.field_70161_v);
        dragon.field_70170_p.func_72956_a(dragon, "mob.ghast.fireball", 5.0F, 1.0F);
        dragon.field_70170_p.func_72838_d(fireball);
    }

    /**
     * True if the damage was caused by this dragon, either through a fireball it shot or
     * directly.
     */
    private boolean enderdragontweaks$isSelfDamage(DamageSource source) {
        if (source == null) {
            return false;
        }
        Entity direct = source.func_76364_f();
        // Any fireball is judged only by its field_70235_a. The func_76346_g result is not
        // consulted for it.
        if (direct instanceof EntityFireball) {
            // Reference comparison with this dragon instance.
            return ((EntityFireball) direct).field_70235_a == (Object) this;
        }
        return source.func_76346_g() == (Object) this;
    }

    /** Cancels damage to a dragon part when the dragon itself caused it. */
    @Inject(method = "attackEntityFromPart", at = @At("HEAD"), cancellable = true)
    private void enderdragontweaks$blockSelfDamagePart(EntityDragonPart part, DamageSource source,
            float amount, CallbackInfoReturnable<Boolean> cir) {
        // At HEAD, returning false skips all part-damage handling for hits this dragon caused.
        if (enderdragontweaks$isSelfDamage(source)) {
            cir.setReturnValue(false);
        }
    }

    /** Overrides the dragon's max health with {@link Config#dragonMaxHealth}. */
    @Inject(method = "applyEntityAttributes", at = @At("TAIL"))
    private void enderdragontweaks$applyEntityAttributes(CallbackInfo ci) {
        EntityDragon dragon = (EntityDragon) (Object) this;
        // At TAIL this runs after the base value is set, so the configured value wins.
        dragon.func_110148_a(SharedMonsterAttributes.field_111267_a)
                .func_111128_a(Config.dragonMaxHealth);
    }

    /**
     * Replaces the dragon's melee damage with {@link Config#meleeDamage}, scaled by the
     * difficulty multiplier.
     */
    @Redirect(method = "attackEntitiesInList", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/entity/Entity;attackEntityFrom(Lnet/minecraft/util/DamageSource;F)Z"))
    private boolean enderdragontweaks$redirectMeleeDamage(Entity target, DamageSource source,
            float amount) {
        EntityDragon dragon = (EntityDragon) (Object) this;
        float multiplier = enderdragontweaks$getDifficultyMultiplier(dragon);
        // The original amount is ignored. Example: a melee damage of 10 with a 1.5 multiplier
        // deals 15.
        float newAmount = Config.meleeDamage * multiplier;
        return target.func_70097_a(source, newAmount);
    }

    /** Configured damage multiplier for the world's difficulty, or 1 when scaling is off. */
    private float enderdragontweaks$getDifficultyMultiplier(EntityDragon dragon) {
        if (!Config.useDifficultyDamageScaling) {
            return 1.0F;
        }
        switch (dragon.field_70170_p.field_73013_u) {
            case PEACEFUL:
                return Config.peacefulDamageMultiplier;
            case EASY:
                return Config.easyDamageMultiplier;
            case NORMAL:
                return Config.normalDamageMultiplier;
            case HARD:
                return Config.hardDamageMultiplier;
            default:
                // Any other difficulty value falls back to 1.
                return 1.0F;
        }
    }

    /**
     * Replaces the 1000 XP constant in {@code onDeathUpdate} with its share of
     * {@link Config#dragonXpDrop}, taken out of 12000.
     */
    @ModifyConstant(method = "onDeathUpdate", constant = @Constant(intValue = 1000))
    private int enderdragontweaks$modifyXpDrop1000(int original) {
        // Runs every time onDeathUpdate reaches this constant, before the value is chosen, so the
        // field_70725_aQ copy happens even when XP is zero.
        enderdragontweaks$markXpProgress();
        // No XP at all when the configured drop is zero or less.
        if (Config.dragonXpDrop <= 0) {
            return 0;
        }
        // A drop of 12000 leaves 1000 unchanged, and 6000 gives 500. Small drops round to 0 and
        // are raised to 1. For example, 5 gives 0.42, which becomes 1.
        return Math.max(1, Math.round(1000F * Config.dragonXpDrop / 12000F));
    }

    /** See {@link #enderdragontweaks$modifyXpDrop1000} — same scaling for the 2000 constant. */
    @ModifyConstant(method = "onDeathUpdate", constant = @Constant(intValue = 2000))
    private int enderdragontweaks$modifyXpDrop2000(int original) {
        enderdragontweaks$markXpProgress();
        if (Config.dragonXpDrop <= 0) {
            return 0;
        }
        // A drop of 12000 keeps 2000, and 6000 gives 1000.
        return Math.max(1, Math.round(2000F * Config.dragonXpDrop / 12000F));
    }

    /** Drops the configured loot once, at the start of the death sequence. */
    @Inject(method = "onDeathUpdate", at = @At("HEAD"))
    private void enderdragontweaks$dropLoot(CallbackInfo ci) {
        EntityDragon dragon = (EntityDragon) (Object) this;
        if (dragon.field_70170_p.field_72995_K) {
            return;
        }
        // Keep the dragon's death timer from falling behind field_70725_aQ.
        if (field_70995_bG < dragon.field_70725_aQ) {
            // Capped at 200. Example: a field_70725_aQ of 10 gives 11, and 250 gives 200.
            field_70995_bG = Math.min(dragon.field_70725_aQ + 1, 200);
        }
        // Loot drops only while field_70995_bG is 0. Setting field_70725_aQ to 1 means a later
        // call that still finds it at 0 first raises it to 2. Loot therefore does not drop twice
        // unless field_70725_aQ is reset in between.
        if (field_70995_bG == 0) {
            dragon.field_70725_aQ = 1;
            DragonLootHandler.dropConfiguredLoot(dragon);
        }
    }

    /** Copies the dragon's death timer into {@code field_70725_aQ} on the server. */
    private void enderdragontweaks$markXpProgress() {
        EntityDragon dragon = (EntityDragon) (Object) this;
        if (!dragon.field_70170_p.field_72995_K) {
            dragon.field_70725_aQ = field_70995_bG;
        }
    }
}
