// Stand-in for Minecraft 1.7.10's EntityDamageSourceIndirect: damage dealt through a projectile.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSourceIndirect extends EntityDamageSource {

    private final Entity indirectEntity;

    public EntityDamageSourceIndirect(String damageType, Entity direct, Entity indirect) {
        super(damageType, direct);
        this.indirectEntity = indirect;
    }

    @Override
    public Entity func_76364_f() {
        return damageSourceEntity;
    }

    @Override
    public Entity func_76346_g() {
        return indirectEntity;
    }
}
