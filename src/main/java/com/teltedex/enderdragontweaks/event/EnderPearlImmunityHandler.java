package com.teltedex.enderdragontweaks.event;

import com.teltedex.enderdragontweaks.Config;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.event.entity.living.EnderTeleportEvent;

/**
 * Removes ender teleport damage for players carrying the Ender Dragon Ring.
 * <p>
 * 需要同时开启 {@code enableEnderDragonRing} 与 {@code ringPearlDamageImmunity}。
 */
public class EnderPearlImmunityHandler {

    /**
     * 传送者背包里有戒指时,把本次传送的伤害设为 0。
     */
    @SubscribeEvent
    public void onEnderTeleport(EnderTeleportEvent event) {
        if (!Config.enableEnderDragonRing) return;
        if (!Config.ringPearlDamageImmunity) return;
        EntityLivingBase ent = event.entityLiving;
        if (ent == null || ent.field_70170_p == null) return;
        if (!RingEffectHandler.hasRing(ent)) return;
        // Only the damage is zeroed and the teleport itself still goes ahead. hasRing accepts only
        // players, so other entities keep their damage.
        event.attackDamage = 0.0F;
    }
}
