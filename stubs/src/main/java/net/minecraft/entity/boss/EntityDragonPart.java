// Stand-in for Minecraft 1.7.10's EntityDragonPart: a hittable part that passes hits to its dragon.
package net.minecraft.entity.boss;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.util.DamageSource;

public class EntityDragonPart extends Entity {

    /** entityDragonObj. */
    public final IEntityMultiPart field_70259_a;

    /**
     * The part name is ignored here, while the game's part keeps it in a public field.
     */
    public EntityDragonPart(IEntityMultiPart parent, String partName, float width, float height) {
        super(parent.func_82194_d());
        func_70105_a(width, height);
        this.field_70259_a = parent;
    }

    @Override
    public boolean func_70067_L() {
        return true;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        return field_70259_a.func_70965_a(this, source, amount);
    }
}
