// Stand-in for Minecraft 1.7.10's World: a flat world with a ground height, a list of entities
// updated each tick, and records of the sounds, explosions and exit portals that happened in it.
// A server world hands a copy of each mod entity spawned in it to its client world, as the game's
// entity tracker does, and removes that copy when the entity goes.
package net.minecraft.world;

import cpw.mods.fml.common.registry.EntityRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;

public class World {

    public final WorldProvider field_73011_w;
    public EnumDifficulty field_73013_u = EnumDifficulty.NORMAL;
    /** isRemote: true for a client's world. */
    public final boolean field_72995_K;
    public Random field_73012_v = new Random();
    public double groundY;
    public final List<Entity> loadedEntityList = new ArrayList<Entity>();
    public final List<String> playedSounds = new ArrayList<String>();
    public final List<Explosion> explosions = new ArrayList<Explosion>();
    public final List<int[]> exitPortals = new ArrayList<int[]>();
    /** The client world that receives copies of the mod entities spawned here. */
    public World clientWorld;
    private final Map<Entity, Entity> clientCopies = new HashMap<Entity, Entity>();

    public World(int dimension, boolean remote) {
        this.field_73011_w = new WorldProvider(dimension);
        this.field_72995_K = remote;
    }

    /** spawnEntityInWorld. */
    public boolean func_72838_d(Entity entity) {
        loadedEntityList.add(entity);
        if (clientWorld != null) {
            Entity copy = EntityRegistry.makeClientCopy(entity, clientWorld);
            if (copy != null) {
                clientCopies.put(entity, copy);
                clientWorld.func_72838_d(copy);
            }
        }
        return true;
    }

    /** getEntitiesWithinAABBExcludingEntity: entities and parts whose box meets the given one. */
    public List<Entity> func_72839_b(Entity excluded, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<Entity>();
        for (Entity entity : loadedEntityList) {
            if (entity != excluded && entity.field_70121_D.intersects(box)) found.add(entity);
            Entity[] parts = entity.getParts();
            for (int i = 0; parts != null && i < parts.length; i++) {
                if (parts[i] != excluded && parts[i].field_70121_D.intersects(box)) found.add(parts[i]);
            }
        }
        return found;
    }

    /** getClosestVulnerablePlayerToEntity: the closest living player within range, or null. */
    public EntityPlayer func_72856_b(Entity entity, double range) {
        EntityPlayer closest = null;
        double closestDistance = 0.0D;
        for (Entity other : loadedEntityList) {
            double distance = other.getDistanceToEntity(entity);
            if (other instanceof EntityPlayer && !other.field_70128_L
                    && (closest == null ? distance <= range : distance < closestDistance)) {
                closest = (EntityPlayer) other;
                closestDistance = distance;
            }
        }
        return closest;
    }

    /** playSoundAtEntity. */
    public void func_72956_a(Entity entity, String name, float volume, float pitch) {
        playedSounds.add(name);
    }

    /** playSoundEffect. */
    public void func_72908_a(double x, double y, double z, String name, float volume, float pitch) {
        playedSounds.add(name);
    }

    /** newExplosion: recorded; the stand-in breaks no blocks and harms no one. */
    public Explosion func_72885_a(Entity exploder, double x, double y, double z, float strength, boolean flaming, boolean smoking) {
        Explosion explosion = new Explosion(x, y, z, strength);
        explosions.add(explosion);
        return explosion;
    }

    /** Updates every entity once, then drops the dead ones and their client copies. */
    public void tick() {
        for (Entity entity : new ArrayList<Entity>(loadedEntityList)) {
            if (!entity.field_70128_L) entity.func_70071_h_();
        }
        for (Entity entity : new ArrayList<Entity>(loadedEntityList)) {
            if (entity.field_70128_L) {
                loadedEntityList.remove(entity);
                Entity copy = clientCopies.remove(entity);
                if (copy != null) copy.func_70106_y();
            }
        }
    }
}
