/*
 * Starts the mod as a client and checks what loading leaves behind: the default config file, the
 * ring in the item registry, the three entity classes under their registered names, and dragons
 * that take their health from Config.
 */
package com.teltedex.enderdragontweaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltedex.enderdragontweaks.entity.EntityDragonBreathCloud;
import com.teltedex.enderdragontweaks.entity.EntityDragonBreathFireball;
import com.teltedex.enderdragontweaks.entity.EntityDragonFireball;
import com.teltedex.enderdragontweaks.item.ItemEnderDragonRing;

import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.relauncher.Side;

import java.nio.file.Files;

import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.item.Item;
import net.minecraft.world.World;

import org.junit.Test;

public class ModStartTest {

    @Test
    public void startsAsAClientAndAppliesItsMixins() throws Exception {
        Host.start(Side.CLIENT, null);

        String config = new String(Files.readAllBytes(Host.CONFIG_FILE.toPath()), "UTF-8");
        // The file holds the written defaults, a dragon max health of 300 among them.
        assertTrue(config.contains("S:02_dragonMaxHealth=300.0"));
        assertTrue(Item.field_150901_e.func_82594_a("EnderDragonTweaks:EnderDragonRing") instanceof ItemEnderDragonRing);
        assertEquals("EnderDragonTweaks.DragonFireball", EntityRegistry.registrations().get(EntityDragonFireball.class));
        assertEquals("EnderDragonTweaks.DragonBreathFireball", EntityRegistry.registrations().get(EntityDragonBreathFireball.class));
        assertEquals("EnderDragonTweaks.DragonBreathCloud", EntityRegistry.registrations().get(EntityDragonBreathCloud.class));

        // Config is changed after loading, so a dragon built afterwards must pick up 500 as both
        // its max and its current health.
        Config.dragonMaxHealth = 500.0F;
        EntityDragon dragon = new EntityDragon(new World(1, false));
        assertEquals(500.0F, dragon.func_110138_aP(), 0.0F);
        assertEquals(500.0F, dragon.func_110143_aJ(), 0.0F);
    }
}
