// Stand-in for FML's Loader (1.7.10). It finds the @Mod classes in the class path entries that hold
// an mcmod.info, sets their @Mod.Instance and @SidedProxy fields for the chosen side, and fires
// preInit (with a config file in the given folder), init, postInit and serverStarting. Each load
// starts the game afresh: what an earlier load registered is forgotten.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.util.StatCollector;
import net.minecraftforge.common.MinecraftForge;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class Loader {

    private static final String MOD_DESCRIPTOR = "Lcpw/mods/fml/common/Mod;";
    private static final Set<String> LOADED = new HashSet<String>();
    private static String activeModId;

    public static boolean isModLoaded(String modid) {
        return LOADED.contains(modid);
    }

    /** Marks another mod as present, for a test or an example that stands in for it. */
    public static void markLoaded(String modid) {
        LOADED.add(modid);
    }

    /** The mod whose lifecycle event is running. */
    public static String activeModId() {
        return activeModId;
    }

    public static void loadMods(Side side, File configDir) throws Exception {
        // Unlike FML, which loads mods once per game, this stub empties the loaded-mod set, the
        // item and entity registries and both event buses on every call, so a test can reload the
        // mod with another config.
        LOADED.clear();
        Item.field_150901_e.clearModObjects();
        EntityRegistry.registrations().clear();
        FMLCommonHandler.instance().bus().clear();
        MinecraftForge.EVENT_BUS.clear();
        if (side == Side.CLIENT) {
            Minecraft.start();
        } else {
            Minecraft.stop();
        }

        List<Object> mods = new ArrayList<Object>();
        for (String className : findModClasses()) {
            Class<?> modClass = Class.forName(className);
            String modid = modClass.getAnnotation(Mod.class).modid();
            LOADED.add(modid);
            StatCollector.loadDomain(modid.toLowerCase());
            Object mod = modClass.newInstance();
            for (Field field : modClass.getDeclaredFields()) {
                if (field.isAnnotationPresent(Mod.Instance.class)) {
                    field.set(null, mod);
                }
                SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                if (proxy != null) {
                    field.set(null, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).newInstance());
                }
            }
            mods.add(mod);
        }
        for (Object mod : mods) {
            String modid = mod.getClass().getAnnotation(Mod.class).modid();
            fire(mod, new FMLPreInitializationEvent(new File(configDir, modid + ".cfg")));
        }
        // Here serverStarting fires right after postInit; in FML it fires only when a server
        // starts.
        for (Object event : new Object[] {new FMLInitializationEvent(), new FMLPostInitializationEvent(), new FMLServerStartingEvent()}) {
            for (Object mod : mods) fire(mod, event);
        }
        activeModId = null;
    }

    /** Hands the event to the mod's @Mod.EventHandler methods that take it. */
    private static void fire(Object mod, Object event) throws Exception {
        activeModId = mod.getClass().getAnnotation(Mod.class).modid();
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }

    /** Names of the classes annotated @Mod in the class path entries that hold an mcmod.info. */
    private static List<String> findModClasses() throws IOException {
        List<String> found = new ArrayList<String>();
        Enumeration<URL> infos = Loader.class.getClassLoader().getResources("mcmod.info");
        while (infos.hasMoreElements()) {
            URL info = infos.nextElement();
            if ("jar".equals(info.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) info.openConnection()).getJarFile()) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (entry.getName().endsWith(".class") && isMod(jar.getInputStream(entry))) {
                            found.add(entry.getName().replace('/', '.').replace(".class", ""));
                        }
                    }
                }
            } else {
                Path root;
                try {
                    root = Paths.get(info.toURI()).getParent();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        if (file.toString().endsWith(".class") && isMod(Files.newInputStream(file))) {
                            String name = root.relativize(file).toString();
                            found.add(name.replace(File.separatorChar, '.').replace(".class", ""));
                        }
                    }
                }
            }
        }
        return found;
    }

    private static boolean isMod(InputStream classFile) throws IOException {
        final boolean[] annotated = {false};
        try (InputStream in = classFile) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    annotated[0] |= MOD_DESCRIPTOR.equals(descriptor);
                    return null;
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        }
        return annotated[0];
    }
}
