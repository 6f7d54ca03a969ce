// Stand-in for Minecraft 1.7.10's Entity: position, motion, box, age, fire, NBT and the hooks the
// mod overrides. No physics: only projectiles move, by their own update.
package net.minecraft.entity;

import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class Entity {

    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float rotationYaw;
    public float rotationPitch;
    public final AxisAlignedBB field_70121_D = AxisAlignedBB.func_72330_a(0, 0, 0, 0, 0, 0);
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public float field_70129_M;
    public boolean field_70128_L;
    public int field_70173_aa;
    protected Random field_70146_Z = new Random();
    public boolean field_70145_X;
    public boolean field_70156_m;
    protected boolean field_70178_ae;
    public boolean field_70160_al;
    /** Ticks left burning. */
    public int fire;

    public Entity(World world) {
        this.field_70170_p = world;
        func_70107_b(0.0D, 0.0D, 0.0D);
        func_70088_a();
    }

    /** entityInit. The hooks below are abstract in the game; the stand-in leaves them empty. */
    protected void func_70088_a() {
    }

    /** readEntityFromNBT. */
    protected void func_70037_a(NBTTagCompound tag) {
    }

    /** writeEntityToNBT. */
    protected void func_70014_b(NBTTagCompound tag) {
    }

    /** onUpdate. */
    public void func_70071_h_() {
        field_70173_aa++;
        if (fire > 0) fire--;
    }

    /** setPosition: also moves the box, centred on x and z, standing on y. */
    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        double half = field_70130_N / 2.0F;
        double bottom = y - field_70129_M;
        field_70121_D.func_72324_b(x - half, bottom, z - half, x + half, bottom + field_70131_O, z + half);
    }

    /** setSize. */
    protected void func_70105_a(float width, float height) {
        field_70130_N = width;
        field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    /** setDead. */
    public void func_70106_y() {
        field_70128_L = true;
    }

    /** getDistance. */
    public double func_70011_f(double x, double y, double z) {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public double getDistanceToEntity(Entity other) {
        return func_70011_f(other.field_70165_t, other.field_70163_u, other.field_70161_v);
    }

    /** getEyeHeight. */
    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    /** setFire, in seconds. */
    public void func_70015_d(int seconds) {
        fire = Math.max(fire, seconds * 20);
    }

    /** attackEntityFrom: a plain entity takes no damage. */
    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    /** interactFirst: a player's right-click on this entity. */
    public boolean func_130002_c(EntityPlayer player) {
        return false;
    }

    /** canBeCollidedWith. */
    public boolean func_70067_L() {
        return false;
    }

    /** The parts of a multi-part entity, hit and found apart from it; null for most. */
    public Entity[] getParts() {
        return null;
    }

    /** Unit vector of where this entity faces, from its yaw and pitch in degrees. */
    public double[] getLookVec() {
        double yaw = Math.toRadians(rotationYaw);
        double pitch = Math.toRadians(rotationPitch);
        return new double[] {-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)};
    }

    public void writeToNBT(NBTTagCompound tag) {
        tag.func_74780_a("PosX", field_70165_t);
        tag.func_74780_a("PosY", field_70163_u);
        tag.func_74780_a("PosZ", field_70161_v);
        tag.func_74780_a("MotionX", field_70159_w);
        tag.func_74780_a("MotionY", field_70181_x);
        tag.func_74780_a("MotionZ", field_70179_y);
        tag.func_74768_a("Fire", fire);
        func_70014_b(tag);
    }

    public void readFromNBT(NBTTagCompound tag) {
        func_70107_b(tag.func_74769_h("PosX"), tag.func_74769_h("PosY"), tag.func_74769_h("PosZ"));
        field_70159_w = tag.func_74769_h("MotionX");
        field_70181_x = tag.func_74769_h("MotionY");
        field_70179_y = tag.func_74769_h("MotionZ");
        fire = tag.func_74762_e("Fire");
        func_70037_a(tag);
    }
}
