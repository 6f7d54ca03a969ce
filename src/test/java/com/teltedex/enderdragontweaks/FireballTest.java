package com.teltedex.enderdragontweaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teltedex.enderdragontweaks.entity.EntityDragonBreathCloud;
import com.teltedex.enderdragontweaks.entity.EntityDragonBreathFireball;
import com.teltedex.enderdragontweaks.entity.EntityDragonFireball;

import cpw.mods.fml.relauncher.Side;

import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityFireball;
import net.minecraft.entity.projectile.EntityLargeFireball;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;

import org.junit.Before;
import org.junit.Test;

/** The dragon's fireballs, on the server side of the stand-in. */
public class FireballTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own world and entities from
     * one test never meet another's; the breath test builds its own worlds instead.
     */
    private final World end = new World(1, false);

    @Before
    public void start() throws Exception {
        // Reloads the mod from the default config with no extra text, which also puts back any
        // Config field an earlier test changed.
        Host.start(Side.SERVER, null);
        // The damage figures asserted below are the ones expected at EASY; the breath test
        // switches to HARD and expects other figures.
        end.field_73013_u = EnumDifficulty.EASY;
    }

    @Test
    public void dragonFireballFliesAtItsSpeedAndHitsAllButItsShooterAndItems() {
        // The shooter stands 3 blocks from the target at (0, 100, 60), inside the 6-block falloff
        // used below, yet must be spared; the corner player is about 9.4 blocks from it, outside.
        EntityPlayer shooter = Host.player(end, 3, 100, 60);
        EntityPlayer target = Host.player(end, 0, 100, 60);
        EntityPlayer near = Host.player(end, -3, 100, 59);
        EntityPlayer corner = Host.player(end, -5, 100, 52);
        // A dropped item about 2.2 blocks from the target's spot, well inside the radius, which
        // must be neither removed nor pushed.
        EntityItem item = new EntityItem(end, -1, 100, 58, new ItemStack(Items.field_151069_bo, 1, 0));
        end.func_72838_d(item);
        EntityDragonFireball fireball = new EntityDragonFireball(end, shooter, 0, 0, 1, 10.0F, 6.0F, 3);
        // Starts at the origin, 0.4 above the players' height, so with direction (0, 0, 1) it
        // flies straight at the target 60 blocks down +z.
        fireball.func_70107_b(0, 100.4, 0);
        end.func_72838_d(fireball);

        // After 20 ticks, one further tick must move it exactly 3.0 along z, the speed it is
        // expected to hold by then.
        Host.tick(end, 20);
        double z = fireball.field_70161_v;
        Host.tick(end, 1);
        assertEquals(3.0D, fireball.field_70161_v - z, 1.0E-6D);
        // Ticks one at a time, at most 10 more, stopping as soon as the fireball has struck and
        // been removed from the world.
        for (int tick = 0; tick < 10 && end.loadedEntityList.contains(fireball); tick++) Host.tick(end, 1);

        assertFalse(end.loadedEntityList.contains(fireball));
        Explosion explosion = end.explosions.get(0);
        assertEquals(0.0F, explosion.strength, 0.0F);
        // The target, at the centre, must take the full 8 damage from its 20 health.
        assertEquals(20.0F - 8.0F, target.func_110143_aJ(), 1.0E-4F);
        double d = near.func_70011_f(explosion.x, explosion.y, explosion.z);
        // Damage falls off linearly over 6 blocks: at d = 3 this player would lose 4 × (1 − 3/6) =
        // 2.
        assertEquals(20.0F - 4.0F * (1.0F - (float) (d / 6.0D)), near.func_110143_aJ(), 1.0E-4F);
        // Both players that were hit are set burning for 60.
        assertEquals(60, target.fire);
        assertEquals(60, near.fire);
        // The target is thrown along +z, the fireball's direction of travel, faster than 0.3.
        assertTrue("pushed away from the impact", target.field_70179_y > 0.3D);
        // The shooter is spared despite standing 3 blocks away, the corner player by distance: no
        // damage, no fire, no push.
        for (EntityPlayer spared : new EntityPlayer[] {shooter, corner}) {
            assertEquals(20.0F, spared.func_110143_aJ(), 0.0F);
            assertEquals(0, spared.fire);
            assertEquals(0.0D, spared.field_70179_y, 0.0D);
        }
        // Items are skipped by the impact: the item is still present and unmoved.
        assertTrue(end.loadedEntityList.contains(item));
        assertEquals(0.0D, item.field_70179_y, 0.0D);

        // Fired straight up from y 200 with nothing in its path, it must last exactly 200 ticks
        // and be gone on the 201st.
        EntityDragonFireball upwards = new EntityDragonFireball(end, shooter, 0, 1, 0, 10.0F, 6.0F, 3);
        upwards.func_70107_b(0, 200, 0);
        end.func_72838_d(upwards);
        Host.tick(end, 200);
        assertTrue(end.loadedEntityList.contains(upwards));
        Host.tick(end, 1);
        assertFalse(end.loadedEntityList.contains(upwards));
    }

    @Test
    public void savedFireballKeepsItsDamageRadiusBurnTimeAndCanHitAtOnce() {
        EntityPlayer shooter = Host.player(end, 0, 100, 0);
        EntityDragonFireball fireball = new EntityDragonFireball(end, shooter, 0, 0, 1, 10.0F, 6.0F, 3);
        NBTTagCompound tag = new NBTTagCompound();
        // Round-trips through NBT into a fireball made with the world-only constructor; the
        // acceleration along z (field_70230_d) must come back unchanged.
        fireball.writeToNBT(tag);
        EntityDragonFireball loaded = new EntityDragonFireball(end);
        loaded.readFromNBT(tag);
        assertEquals(fireball.field_70230_d, loaded.field_70230_d, 0.0D);

        EntityPlayer target = Host.player(end, 0, 100, 60);
        EntityPlayer near = Host.player(end, -4, 100, 60);
        // Placed exactly on the target's spot, the reloaded fireball must strike on its first
        // tick. The target's 8 damage and 60 fire, and the hurt player 4 blocks off, show that the
        // damage, burn time and 6-block radius came through the save.
        loaded.func_70107_b(0, 100.4, 60);
        end.func_72838_d(loaded);
        Host.tick(end, 1);
        assertEquals(12.0F, target.func_110143_aJ(), 1.0E-4F);
        assertEquals(60, target.fire);
        assertTrue(near.func_110143_aJ() < 20.0F);
    }

    @Test
    public void onlyThePlainFireballTurnsBackWhenHit() {
        EntityPlayer shooter = Host.player(end, 0, 100, 0);
        EntityPlayer batter = Host.player(end, 0, 100, 10);
        batter.rotationYaw = 90.0F;
        EntityFireball[] dragonFireballs = {new EntityDragonFireball(end, shooter, 0, 0, 1, 10.0F, 3.0F, 0),
                new EntityDragonBreathFireball(end, shooter, 0, 0, 1, 6.0F)};
        for (EntityFireball fireball : dragonFireballs) {
            double acceleration = fireball.field_70230_d;
            // Attacking a dragon fireball with func_70097_a must fail and leave its acceleration
            // and its shooter (field_70235_a) as they were.
            assertFalse(fireball.func_70097_a(DamageSource.causePlayerDamage(batter), 1.0F));
            assertEquals(acceleration, fireball.field_70230_d, 0.0D);
            assertSame(shooter, fireball.field_70235_a);
        }
        EntityLargeFireball plain = new EntityLargeFireball(end, shooter, 0, 0, 1);
        // The vanilla large fireball accepts the hit and takes the batter as its shooter. With yaw
        // 90 the look vector's x is −sin 90° = −1, so the asserted x acceleration (field_70232_b)
        // is −1 × 0.1 = −0.1.
        assertTrue(plain.func_70097_a(DamageSource.causePlayerDamage(batter), 1.0F));
        assertSame(batter, plain.field_70235_a);
        assertEquals(-0.1D, plain.field_70232_b, 1.0E-9D);
    }

    @Test
    public void breathFireballHitsSplashesWhenEnabledAndLeavesACloud() {
        // Config fields are set directly for this test; the restart in the next @Before resets
        // them.
        Config.breathFireballSplashRadius = 3.0F;
        Config.breathCloudDamage = 4.0F;
        Config.breathCloudDurationSeconds = 3;
        // Each pass builds a new HARD world, so the splash-on and splash-off runs share no
        // entities.
        for (boolean splash : new boolean[] {true, false}) {
            Config.enableBreathFireballSplash = splash;
            World world = new World(1, false);
            world.field_73013_u = EnumDifficulty.HARD;
            EntityPlayer shooter = Host.player(world, 10, 100, 0);
            EntityPlayer target = Host.player(world, 0, 100, 60);
            EntityPlayer near = Host.player(world, -2, 100, 59);
            EntityDragonBreathFireball breath = new EntityDragonBreathFireball(world, shooter, 0, 0, 1, 10.0F);
            // Fired from z 50, 10 blocks short of the target; 20 ticks are enough for it to hit
            // and be removed.
            breath.func_70107_b(0, 100.4, 50);
            world.func_72838_d(breath);
            Host.tick(world, 20);

            assertFalse(world.loadedEntityList.contains(breath));
            // On HARD the target loses 13 in both passes; the splash setting changes only what
            // happens to others.
            assertEquals(20.0F - 13.0F, target.func_110143_aJ(), 1.0E-4F);
            List<EntityDragonBreathCloud> clouds = Host.all(world, EntityDragonBreathCloud.class);
            assertEquals(1, clouds.size());
            EntityDragonBreathCloud cloud = clouds.get(0);
            // Host.saved reads the cloud's NBT, which must carry the configured 4 damage per hit
            // and a duration of 200 ticks.
            assertEquals(4.0F, Host.saved(cloud, "edtDamagePerHit"), 0.0F);
            assertEquals(200.0F, Host.saved(cloud, "edtDurationTicks"), 0.0F);
            double d = near.func_70011_f(cloud.field_70165_t, cloud.field_70163_u, cloud.field_70161_v);
            assertTrue(d < 3.0D);
            // Splash falls off over the 3-block splash radius, measured from the cloud's position:
            // at d = 1.5 the near player loses 6.5 × (1 − 1.5/3) = 3.25, and nothing with splash
            // off.
            float splashed = splash ? 6.5F * (1.0F - (float) (d / 3.0D)) : 0.0F;
            assertEquals(20.0F - splashed, near.func_110143_aJ(), 1.0E-4F);
            // The last sound played must be one of the mod's breath-fireball sounds.
            assertTrue(world.playedSounds.get(world.playedSounds.size() - 1).startsWith("enderdragontweaks:dragon_breath_fireball_"));
        }
    }
}
