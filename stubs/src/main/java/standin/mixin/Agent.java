// Stand-in host part: Forge applies mixins through its mod launcher; here a Java agent does it with the
// real Mixin library. Usage: java -javaagent:stubs.jar[=a.mixins.json,b.mixins.json] ...; the configs named
// by the MixinConfigs attribute of every META-INF/MANIFEST.MF on the class path are added too.
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {

    // Classes never handed to Mixin (slash form): the JDK's, and Mixin's own, its libraries' and ours.
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/asm/", "com/google/", "standin/mixin/",
    };

    private Agent() {
    }

    public static void premain(String args, Instrumentation inst) throws IOException {
        MixinBootstrap.init();

        Set<String> configs = new LinkedHashSet<>();
        addNames(configs, args);
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        Enumeration<URL> manifests = loader.getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                addNames(configs, new Manifest(in).getMainAttributes().getValue("MixinConfigs"));
            }
        }
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }

        // getSideName() is final in MixinServiceAbstract (UNKNOWN without platform agents): set the side here
        // so that the configs' "client" mixins apply.
        MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT);
        Service service = (Service) MixinService.getService();
        service.gotoPhase(Phase.INIT);
        service.gotoPhase(Phase.DEFAULT);
        IMixinTransformer transformer = service.createTransformer();

        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader classLoader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (classLoader != loader || className == null || skipped(className)) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    byte[] transformed = transformer.transformClassBytes(name, name, bytes);
                    return transformed == bytes ? null : transformed;
                } catch (Throwable t) {
                    // The JVM would drop it silently and load the class unchanged.
                    System.err.println("Mixin failed to transform " + className + ":");
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static void addNames(Set<String> names, String list) {
        if (list != null) {
            for (String name : list.split(",")) {
                if (!name.isBlank()) {
                    names.add(name.trim());
                }
            }
        }
    }

    private static boolean skipped(String className) {
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
