/*
 * Adds the client-side visuals for dragon fireballs and breath. preInit registers renderers for
 * the two projectile entity classes after the common setup. The overridden spawn methods then feed
 * particles into field_71452_i through addEffect. Trails place points back along the motion
 * vector. Impacts are deferred through a Runnable and read the current client world only when it
 * runs. Impact and cloud particle counts scale with the given radius, and trails and clouds check
 * trailAllowed first while impacts never do.
 */
package com.teltedex.enderdragontweaks;

import com.teltedex.enderdragontweaks.client.RenderDragonBreathCloud;
import com.teltedex.enderdragontweaks.client.RenderDragonBreathFireball;
import com.teltedex.enderdragontweaks.entity.EntityDragonBreathCloud;
import com.teltedex.enderdragontweaks.entity.EntityDragonBreathFireball;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.particle.EntityFlameFX;
import net.minecraft.client.particle.EntityHugeExplodeFX;
import net.minecraft.client.particle.EntityLargeExplodeFX;
import net.minecraft.client.particle.EntitySmokeFX;
import net.minecraft.client.particle.EntitySpellParticleFX;
import net.minecraft.world.World;

public class ClientProxy extends CommonProxy {

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        // super.preInit runs first, so the common setup is done before the renderers are bound.
        super.preInit(event);

        // 注册实体渲染器
        RenderingRegistry.registerEntityRenderingHandler(
                EntityDragonBreathFireball.class, new RenderDragonBreathFireball());
        RenderingRegistry.registerEntityRenderingHandler(
                EntityDragonBreathCloud.class, new RenderDragonBreathCloud());
    }

    // 如果粒子设置已到 最小 就完全不产生轨迹
    private static boolean trailAllowed() {
        // True only when the option field is 0 or 1; any value of 2 or more makes trails and
        // clouds return without spawning anything.
        return Minecraft.func_71410_x().field_71474_y.field_74362_aa < 2;
    }

    private static void addEffect(EntityFX effect) {
        // Every particle in this class goes through here, always to field_71452_i of the same
        // Minecraft instance.
        Minecraft.func_71410_x().field_71452_i.func_78873_a(effect);
    }
    // 火球轨迹
    @Override
    public void spawnFireballTrail(final World world, final double x, final double y, final double z, final double motionX, final double motionY, final double motionZ, final boolean heavy) {
        if (!trailAllowed()) return;
        double speed = Math.sqrt(motionX * motionX + motionY * motionY + motionZ * motionZ);
        // There is one sample point per whole block of travel, plus one: motion (3, 0, 4) has
        // speed 5, so steps is 6, and any speed under 1 gives a single step.
        int steps = 1 + (int) speed;
        int flamesPerStep = heavy ? 2 : 1;
        for (int step = 0; step < steps; step++) {
            // t runs from 0 to 1, so the points cover the segment from the current position back
            // to one motion length behind. With 6 steps t is 0, 0.2, 0.4 up to 1.0; with one step
            // only the current position is used.
            double t = steps == 1 ? 0.0 : (double) step / (steps - 1);
            double px = x - motionX * t;
            double py = y + 0.5 - motionY * t;
            double pz = z - motionZ * t;
            for (int i = 0; i < flamesPerStep; i++) {
                // Each flame is jittered up to 0.15 per axis and drifts opposite the motion at 3
                // percent of it.
                addEffect(new EntityFlameFX(world,
                        px + (Math.random() - 0.5) * 0.3,
                        py + (Math.random() - 0.5) * 0.3,
                        pz + (Math.random() - 0.5) * 0.3,
                        -motionX * 0.03, -motionY * 0.03, -motionZ * 0.03));
            }
            // Heavy trails add two flames and one smoke per step, so the speed-5 example yields 18
            // particles against 6 for a light one.
            if (heavy) {
                addEffect(new EntitySmokeFX(world,
                        px + (Math.random() - 0.5) * 0.4,
                        py + (Math.random() - 0.5) * 0.4,
                        pz + (Math.random() - 0.5) * 0.4,
                        0.0, 0.0, 0.0, 1.2F));
            }
        }
    }
    
    // 火球撞击瞬间表现：放到客户端主线程上执行
    @Override
    public void spawnFireballImpact(final double x, final double y, final double z, final float radius, final boolean heavy) {
        // The arguments are final so the anonymous Runnable can capture them; nothing is spawned
        // until func_152344_a runs it.
        Minecraft.func_71410_x().func_152344_a(new Runnable() {
            @Override
            public void run() {
                spawnFireballImpactNow(x, y, z, radius, heavy);
            }
        });
    }
    // 火球撞击瞬间表现的实际生成
    private void spawnFireballImpactNow(double x, double y, double z, float radius, boolean heavy) {
        WorldClient clientWorld = Minecraft.func_71410_x().field_71441_e;
        // The world is read at run time, and a null world ends the effect with no particles.
        if (clientWorld == null) return;
        
        // Heavy impacts use the huge explosion particle and light ones the large explosion
        // particle, which also takes func_110434_K().
        if (heavy) {
            addEffect(new EntityHugeExplodeFX(clientWorld, x, y, z, 0.0, 0.0, 0.0));
        } else {
            addEffect(new EntityLargeExplodeFX(Minecraft.func_71410_x().func_110434_K(),
                    clientWorld, x, y, z, 0.0, 0.0, 0.0));
        }
        // 火焰上溅：按半径比例决定数量
        int flames = Math.round(radius * 4.0F);
        int coreFlames = Math.round(radius * 2.0F);
        int smokes = Math.round(radius * 2.5F);
        for (int i = 0; i < flames; i++) {
            double angle = Math.random() * Math.PI * 2.0;
            // Outward flames leave the centre in a random horizontal direction at 0.25 to 0.7,
            // rising at 0.05 to 0.35.
            double speed = 0.25 + Math.random() * 0.45;
            addEffect(new EntityFlameFX(clientWorld, x, y, z,
                    Math.cos(angle) * speed,
                    0.05 + Math.random() * 0.3,
                    Math.sin(angle) * speed));
        }
        for (int i = 0; i < coreFlames; i++) {
            // Core flames scatter in a cube of side radius/2 around the impact and drift slowly
            // upward.
            double spread = radius * 0.5;
            addEffect(new EntityFlameFX(clientWorld,
                    x + (Math.random() - 0.5) * spread,
                    y + (Math.random() - 0.5) * spread,
                    z + (Math.random() - 0.5) * spread,
                    (Math.random() - 0.5) * 0.1,
                    0.02 + Math.random() * 0.1,
                    (Math.random() - 0.5) * 0.1));
        }
        for (int i = 0; i < smokes; i++) {
            double angle = Math.random() * Math.PI * 2.0;
            double speed = 0.1 + Math.random() * 0.22;
            // Smoke spreads slower than the flames, and heavy impacts scale it to 1.5 instead of
            // 1.0.
            addEffect(new EntitySmokeFX(clientWorld, x, y, z,
                    Math.cos(angle) * speed,
                    0.05 + Math.random() * 0.18,
                    Math.sin(angle) * speed,
                    heavy ? 1.5F : 1.0F));
        }
    }

    // 女巫魔法粒子，颜色是紫色
    private static EntityFX createWitchMagic(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        // Builds one spell particle with a random brightness from 0.35 up to 0.85, and every
        // breath trail, impact and cloud particle comes from here.
        EntitySpellParticleFX effect = new EntitySpellParticleFX(world, x, y, z, motionX, motionY, motionZ);
        effect.func_70589_b(144);  // MCP名 setBaseSpellTextureIndex
        float brightness = world.field_73012_v.nextFloat() * 0.5F + 0.35F;
        // The same value goes to the first and third colour arguments with 0 in the middle, so
        // brightness varies per particle while the hue stays fixed.
        effect.func_70538_b(brightness, 0.0F, brightness);
        return effect;
    }
    // 龙息轨迹
    @Override
    public void spawnBreathTrail(final World world, final double x, final double y, final double z, final double motionX, final double motionY, final double motionZ) {
        if (!trailAllowed()) return;
        double speed = Math.sqrt(motionX * motionX + motionY * motionY + motionZ * motionZ);
        // Sampling matches the fireball trail, with 1 plus the whole-block speed points, and each
        // point gets two particles.
        int steps = 1 + (int) speed;
        for (int step = 0; step < steps; step++) {
            double t = steps == 1 ? 0.0 : (double) step / (steps - 1);
            double px = x - motionX * t;
            double py = y + 0.5 - motionY * t;
            double pz = z - motionZ * t;
            // One particle sits on the path drifting backward at 2 percent of motion, and the
            // other is jittered up to 0.25 per axis with a small random drift.
            addEffect(createWitchMagic(world,
                    px, py, pz,
                    -motionX * 0.02, -motionY * 0.02, -motionZ * 0.02));
            addEffect(createWitchMagic(world,
                    px + (Math.random() - 0.5) * 0.5,
                    py + (Math.random() - 0.5) * 0.5,
                    pz + (Math.random() - 0.5) * 0.5,
                    (Math.random() - 0.5) * 0.05,
                    (Math.random() - 0.5) * 0.05,
                    (Math.random() - 0.5) * 0.05));
        }
    }

    // 龙息撞击瞬间表现：放到客户端主线程上执行
    @Override
    public void spawnBreathImpact(final double x, final double y, final double z, final float radius) {
        Minecraft.func_71410_x().func_152344_a(new Runnable() {
            @Override
            public void run() {
                spawnBreathImpactNow(x, y, z, radius);
            }
        });
    }

    private void spawnBreathImpactNow(double x, double y, double z, float radius) {
        WorldClient clientWorld = Minecraft.func_71410_x().field_71441_e;
        if (clientWorld == null) return;
        // 紫色粒子飞溅：同样按半径比例决定粒子数量
        int count = Math.round(radius * 8.0F);
        for (int i = 0; i < count; i++) {
            double angle = Math.random() * Math.PI * 2.0;
            double speed = 0.05 + Math.random() * 0.25;
            addEffect(createWitchMagic(clientWorld, x, y, z,
                    Math.cos(angle) * speed,
                    0.02 + Math.random() * 0.2,
                    Math.sin(angle) * speed));
        }
        // These six particles have no motion and sit within 0.4 of the centre on each axis.
        for (int i = 0; i < 6; i++) {
            addEffect(createWitchMagic(clientWorld,
                    x + (Math.random() - 0.5) * 0.8,
                    y + (Math.random() - 0.5) * 0.8,
                    z + (Math.random() - 0.5) * 0.8,
                    0.0, 0.0, 0.0));
        }
    }

    // 龙息云 持续存在的粒子（包括贴地的扁平区域）
    @Override
    public void spawnBreathCloud(final World world, final double x, final double y, final double z, final float radius, final boolean flat) {
        if (!trailAllowed()) return;  // 粒子设置里 最少 才完全不生成
        // 按半径的大小 计数
        int count = Math.max(3, Math.round(radius * radius));
        for (int i = 0; i < count; i++) {
            double dx;
            double dz;
            double dy;
            if (flat) {
                // 圆盘内 地毯效果
                dx = (Math.random() * 2.0 - 1.0) * radius;
                dz = (Math.random() * 2.0 - 1.0) * radius;
                // Rejection sampling drops points in the square that fall outside the disc, so
                // about 79 percent (pi/4) of attempts spawn a particle.
                if (dx * dx + dz * dz > radius * radius) continue;
                // Flat particles sit 0.07 to 0.13 above y and get no vertical motion.
                dy = 0.1 + (Math.random() - 0.5) * 0.06;
            } else {
                // 立体球内
                dx = (Math.random() * 2.0 - 1.0) * radius;
                dy = (Math.random() * 2.0 - 1.0) * radius;
                dz = (Math.random() * 2.0 - 1.0) * radius;
                // Only about 52 percent (pi/6) of cube samples fall inside the sphere, and these
                // volume particles rise slowly at 0.005 to 0.025.
                if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
            }
            // 颜色为紫色
            addEffect(createWitchMagic(world, x + dx, y + dy, z + dz,
                    (Math.random() - 0.5) * 0.02,
                    flat ? 0.0 : 0.005 + Math.random() * 0.02,
                    (Math.random() - 0.5) * 0.02));
        }
    }
}
