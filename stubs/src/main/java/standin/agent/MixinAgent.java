// Part of the stand-in host (the launcher that applies the mod's mixins): the Java agent itself.
package standin.agent;

import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Applies mixins with the real Mixin library to classes loaded by the application class loader.
 *
 * <p>Run with {@code -javaagent:<stubs jar>=<mixin config resource>}, Mixin and its dependencies
 * on the ordinary class path. Any error while transforming a class halts the JVM with status 1.
 */
public final class MixinAgent {

    /** Classes never handed to Mixin: the JDK, Mixin and its libraries, and this agent. */
    private static final String[] EXCLUDED = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
        "com.google.common.", "com.google.gson.", "standin.agent."
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        if (args == null || args.isEmpty()) {
            throw new IllegalArgumentException("usage: -javaagent:<jar>=<mixin config resource>");
        }
        // Maven Surefire reads the forked JVM's stdout as its channel: keep Mixin's output off it.
        PrintStream out = System.out;
        System.setOut(System.err);
        try {
            MixinBootstrap.init();
            Mixins.addConfiguration(args);
            AgentMixinService service = (AgentMixinService) MixinService.getService();
            service.enterPhase(MixinEnvironment.Phase.DEFAULT);
            inst.addTransformer(new Transformer(service.createTransformer()));
        } finally {
            System.setOut(out);
        }
    }

    private static boolean isExcluded(String name) {
        for (String prefix : EXCLUDED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Passes each application class through Mixin's transformer. */
    private static final class Transformer implements ClassFileTransformer {

        private final IMixinTransformer transformer;

        Transformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                ProtectionDomain protectionDomain, byte[] classfileBuffer) {
            if (loader == null || className == null) {
                return null;
            }
            String name = className.replace('/', '.');
            if (isExcluded(name)) {
                return null;
            }
            try {
                byte[] result = transformer.transformClassBytes(name, name, classfileBuffer);
                return result == classfileBuffer ? null : result;
            } catch (Throwable t) {
                // The JVM would swallow the exception and load the class unchanged.
                System.err.println("[MixinAgent] failed to transform " + name);
                t.printStackTrace();
                System.err.flush();
                Runtime.getRuntime().halt(1);
                return null;
            }
        }
    }
}
