// Stand-in for Minecraft 1.7.10's client (Minecraft): its settings, particles, world, player and
// textures, and tasks scheduled to run on the next client tick. There is one client, made when
// the stand-in loader loads the mods as a client.
package net.minecraft.client;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Minecraft {

    private static Minecraft instance;

    /** gameSettings. */
    public GameSettings field_71474_y = new GameSettings();
    /** effectRenderer. */
    public EffectRenderer field_71452_i = new EffectRenderer();
    /** theWorld. */
    public WorldClient field_71441_e;
    public EntityPlayer thePlayer;
    private final TextureManager textureManager = new TextureManager();
    private final List<Runnable> scheduledTasks = new ArrayList<Runnable>();

    private Minecraft() {
        RenderManager.field_78727_a.field_78724_e = textureManager;
    }

    /** getMinecraft: null on a dedicated server. */
    public static Minecraft func_71410_x() {
        return instance;
    }

    public static Minecraft start() {
        instance = new Minecraft();
        return instance;
    }

    public static void stop() {
        instance = null;
    }

    /** getTextureManager. */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** addScheduledTask: runs on the next client tick. */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        ListenableFutureTask<Object> future = ListenableFutureTask.create(task, null);
        scheduledTasks.add(future);
        return future;
    }

    /** Joins the player's (server) world: the client gets its own copy of that world. */
    public void joinWorld(EntityPlayer player) {
        World serverWorld = player.field_70170_p;
        field_71441_e = new WorldClient(serverWorld.field_73011_w.field_76574_g);
        serverWorld.clientWorld = field_71441_e;
        thePlayer = player;
    }

    /** One client tick: the scheduled tasks, then the client world. */
    public void runTick() {
        List<Runnable> tasks = new ArrayList<Runnable>(scheduledTasks);
        scheduledTasks.clear();
        for (Runnable task : tasks) task.run();
        if (field_71441_e != null) field_71441_e.tick();
    }
}
