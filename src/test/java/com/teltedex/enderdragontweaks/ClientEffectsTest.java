/*
 * Checks what a client sees. Each test starts the host as a client and joins a player at (0, 100,
 * 0) in an End world with its ground at y 100. The impact helper clears the client's particle
 * list, places a fireball half a block above the ground, runs 10 ticks and tallies the particles
 * by class name, so the counts reflect the particle setting and the impact's distance and
 * dimension. Other tests look at the client world's copies of server entities and at the
 * registered renderers.
 */
package com.teltedex.enderdragontweaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teltedex.enderdragontweaks.entity.EntityDragonBreathCloud;
import com.teltedex.enderdragontweaks.entity.EntityDragonBreathFireball;
import com.teltedex.enderdragontweaks.entity.EntityDragonFireball;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.relauncher.Side;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.junit.Before;
import org.junit.Test;

/** What a client sees: impact bursts, trails, cloud particles and the renderers. */
public class ClientEffectsTest {

    private final World end = new World(1, false);
    private Minecraft client;
    private List<EntityFX> effects;
    private EntityPlayer player;

    @Before
    public void start() throws Exception {
        Host.start(Side.CLIENT, null);
        client = Minecraft.func_71410_x();
        // A live reference to the client's particle list, so clearing it between steps resets what
        // is counted.
        effects = client.field_71452_i.effects;
        end.groundY = 100;
        player = Host.player(end, 0, 100, 0);
        client.joinWorld(player);
    }

    /** Drops a fireball of the player's onto the ground at x, runs it out, and counts the particles by kind. */
    private Map<String, Integer> impact(World world, Entity fireball, double x) {
        effects.clear();
        fireball.func_70107_b(x, 100.5, 0);
        world.func_72838_d(fireball);
        Host.tick(world, 10);
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (EntityFX effect : effects) {
            String kind = effect.getClass().getSimpleName();
            // Adds one to the count for that class name, starting at 1 the first time it appears.
            counts.put(kind, counts.containsKey(kind) ? counts.get(kind) + 1 : 1);
        }
        return counts;
    }

    private EntityDragonFireball fireball(World world, float radius) {
        // Fired by the player straight down (0, -1, 0) with direct damage 1; only the explosion
        // radius varies between callers.
        return new EntityDragonFireball(world, player, 0, -1, 0, 1.0F, radius, 0);
    }

    @Test
    public void impactBurstsReachClientsNearbyInProportionToTheRadius() {
        // Set before the impacts so no trail particles mix into the burst counts; the trail test
        // shows the same value stops trails.
        client.field_71474_y.field_74362_aa = 2;
        Map<String, Integer> light = impact(end, fireball(end, 5.0F), 5);
        // Flame count is 6 per unit of radius: 30 at radius 5 and 36 at radius 6, where the large
        // explosion particle also becomes a huge one.
        assertEquals(1, (int) light.get("EntityLargeExplodeFX"));
        assertEquals(30, (int) light.get("EntityFlameFX"));
        assertEquals(13, (int) light.get("EntitySmokeFX"));
        Map<String, Integer> heavy = impact(end, fireball(end, 6.0F), 5);
        assertEquals(1, (int) heavy.get("EntityHugeExplodeFX"));
        assertEquals(36, (int) heavy.get("EntityFlameFX"));
        assertEquals(15, (int) heavy.get("EntitySmokeFX"));
        assertEquals(22, (int) impact(end, new EntityDragonBreathFireball(end, player, 0, -1, 0, 1.0F), 5).get("EntitySpellParticleFX"));

        // An impact 70 blocks away shows nothing, and neither does one in dimension 0, even 5
        // blocks away.
        assertTrue(impact(end, fireball(end, 6.0F), 70).isEmpty());
        World overworld = new World(0, false);
        overworld.groundY = 100;
        assertTrue(impact(overworld, fireball(overworld, 6.0F), 5).isEmpty());
    }

    @Test
    public void clientCopiesCarryTheServersValuesAndLeaveTrailsUnlessParticlesAreMinimal() {
        // Direct damage 12 and radius 7, the values read back from the client copy below.
        EntityDragonFireball heavy = new EntityDragonFireball(end, player, 0, 1, 0, 12.0F, 7.0F, 2);
        heavy.func_70107_b(0, 110, 20);
        heavy.field_70181_x = 0.5D;
        end.func_72838_d(heavy);
        // The spawn puts a separate object into the client world; the checks below confirm it
        // carries the server's values.
        EntityDragonFireball copy = Host.all(client.field_71441_e, EntityDragonFireball.class).get(0);
        assertNotEquals(heavy, copy);
        assertEquals(heavy.field_70233_c, copy.field_70233_c, 0.0D);
        assertEquals(0.5D, copy.field_70181_x, 0.0D);
        assertEquals(12.0F, Host.saved(copy, "edtDirectDamage"), 0.0F);
        assertEquals(7.0F, Host.saved(copy, "edtExplosionRadius"), 0.0F);
        Host.tick(end, 1);
        // At the default particle setting, the heavy fireball leaves smoke after a single tick.
        assertTrue(effects.stream().anyMatch(e -> e.getClass().getSimpleName().equals("EntitySmokeFX")));
        effects.clear();
        heavy.func_70106_y();

        EntityDragonBreathFireball breath = new EntityDragonBreathFireball(end, player, 0, 1, 0, 6.0F);
        breath.func_70107_b(0, 110, 20);
        end.func_72838_d(breath);
        EntityDragonBreathFireball breathCopy = Host.all(client.field_71441_e, EntityDragonBreathFireball.class).get(0);
        assertEquals(6.0F, Host.saved(breathCopy, "edtDirectDamage"), 0.0F);
        assertEquals(breath.field_70233_c, breathCopy.field_70233_c, 0.0D);
        EntityDragonFireball light = new EntityDragonFireball(end, player, 0, 1, 0, 1.0F, 3.0F, 0);
        light.func_70107_b(10, 110, 20);
        end.func_72838_d(light);
        end.func_72838_d(new EntityDragonBreathCloud(end, null, 0, 100, -20, 200, 1.0F));
        // Active from its tenth tick on, the cloud tries about 9 points a tick; half may miss its sphere.
        Host.tick(end, 15);
        assertTrue(effects.stream().allMatch(e -> e.getClass().getSimpleName().matches("EntityFlameFX|EntitySpellParticleFX")));
        // The fireballs sit near z=20, 40 blocks from the cloud at (0, 100, -20), so a particle
        // within 6 blocks of that point can only be the cloud's.
        assertTrue("the cloud's own", effects.stream().anyMatch(e -> e.func_70011_f(0, 100, -20) < 6.0D));

        client.field_71474_y.field_74362_aa = 2;
        effects.clear();
        Host.tick(end, 5);
        // The entities remain in the client world while, at setting 2, none of them adds a
        // particle over 5 ticks.
        assertEquals(3, client.field_71441_e.loadedEntityList.size());
        assertTrue(effects.isEmpty());
    }

    @Test
    public void breathFireballRendererBindsTheChosenTextureAndTheCloudDrawsNothing() {
        Render breath = RenderingRegistry.getRenderer(EntityDragonBreathFireball.class);
        TextureManager textures = client.func_110434_K();
        Entity fireball = new EntityDragonBreathFireball(end);
        String[] files = {"dragon_fireball_1_9.png", "dragon_fireball_1_15.png", "breath_orb.png"};
        for (int choice = 0; choice < 3; choice++) {
            Config.breathFireballTexture = choice;
            // The vertex counter is cumulative, so each check compares against the value read just
            // before rendering.
            int drawn = Tessellator.field_78398_a.verticesDrawn;
            breath.func_76986_a(fireball, 0, 0, 0, 0, 0);
            assertEquals(new ResourceLocation("enderdragontweaks", "textures/entity/" + files[choice]), textures.boundTexture);
            assertNotNull(getClass().getResource("/assets/enderdragontweaks/textures/entity/" + files[choice]));
            assertEquals(drawn + 4, Tessellator.field_78398_a.verticesDrawn);
        }
        ResourceLocation bound = textures.boundTexture;
        int drawn = Tessellator.field_78398_a.verticesDrawn;
        RenderingRegistry.getRenderer(EntityDragonBreathCloud.class).func_76986_a(new EntityDragonBreathCloud(end), 0, 0, 0, 0, 0);
        assertEquals(drawn, Tessellator.field_78398_a.verticesDrawn);
        assertEquals(bound, textures.boundTexture);
    }
}
