// Stand-in for the launcher (ModLauncher) that applies Mixin under Forge: a Java agent that boots
// Mixin with the config named by its argument and passes every newly loaded class through it.
package net.minecraftforge.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {

    /**
     * This prefix filter stands in for ModLauncher's layers, which keep library and launcher
     * classes out of transformation.
     */
    private static final String[] SKIPPED = {
        "java/", "jdk/", "sun/", "org/spongepowered/", "org/objectweb/", "com/google/", "net/minecraftforge/agent/"
    };

    private MixinAgent() {
    }

    /** {@code -javaagent:agent.jar=config.mixins.json[,other.mixins.json]} */
    public static void premain(String arg, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        if (arg != null) {
            for (String config : arg.split(",")) {
                if (!config.isBlank()) {
                    Mixins.addConfiguration(config.trim());
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        if (MixinAgentService.transformerFactory == null) {
            throw new IllegalStateException("Mixin did not offer its transformer factory to the service");
        }
        IMixinTransformer transformer = MixinAgentService.transformerFactory.createTransformer();
        // This hooks class loading through a JVM agent, whereas ModLauncher transforms only the
        // classes that its own transforming class loader defines.
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> classBeingRedefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (classBeingRedefined != null || name == null || skipped(name)) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == null || out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
