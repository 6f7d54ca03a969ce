/*
 * Cancels incoming damage for the mod's two dragon fireball types at the start of
 * attackEntityFrom, so the original method body never runs for them. Every other fireball is
 * handled as usual.
 */
package com.teltedex.enderdragontweaks.mixin;

import com.teltedex.enderdragontweaks.entity.EntityDragonBreathFireball;
import com.teltedex.enderdragontweaks.entity.EntityDragonFireball;

import net.minecraft.entity.projectile.EntityFireball;
import net.minecraft.util.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes this mod's dragon fireballs ({@link EntityDragonFireball} and
 * {@link EntityDragonBreathFireball}) ignore all incoming damage, so they cannot be hit back.
 */
@Mixin(EntityFireball.class)
public abstract class EntityFireballMixin {

    @Inject(method = "attackEntityFrom", at = @At("HEAD"), cancellable = true)
    private void enderdragontweaks$blockDragonFireballReflect(DamageSource source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        // The cast to Object is needed because, at compile time, the mixin class is not a subtype
        // of these entity classes.
        if ((Object) this instanceof EntityDragonFireball
                || (Object) this instanceof EntityDragonBreathFireball) {
            // Returning false reports the hit as not applied and skips the rest of
            // attackEntityFrom.
            cir.setReturnValue(false);
        }
    }
}
