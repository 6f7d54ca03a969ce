// Stand-in for Minecraft 1.7.10's EntityDamageSource: damage caused by an entity.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSource extends DamageSource {

    protected final Entity damageSourceEntity;

    public EntityDamageSource(String damageType, Entity entity) {
        super(damageType);
        this.damageSourceEntity = entity;
    }

    @Override
    public Entity func_76346_g() {
        return damageSourceEntity;
    }
}
