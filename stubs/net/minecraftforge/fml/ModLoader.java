// Stand-in for Forge's mod loader: reads the mod id from META-INF/mods.toml, builds the @Mod class,
// registers its @Mod.EventBusSubscriber classes, fires the registry event and hands the entity
// renderers to the mod. Classes are found by reading their annotations with ASM, without loading
// them, as the mixin classes must not be loaded directly.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private ModLoader() {
    }

    public static void loadMods() {
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) {
                throw new IllegalStateException("No META-INF/mods.toml on the class path");
            }
            String text;
            try (InputStream in = toml.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Only the first modId match is used, and it is found by a regex rather than a TOML
            // parser, so only one mod is loaded, whereas Forge parses the file and loads each mod
            // it lists.
            Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
            if (!matcher.find()) {
                throw new IllegalStateException("mods.toml names no modId");
            }
            String modId = matcher.group(1);
            Path root = Path.of(toml.toURI()).getParent().getParent();

            Map<String, Map<String, Object>> modClasses = new HashMap<>();
            Map<String, Map<String, Object>> subscribers = new HashMap<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    scan(Files.readAllBytes(file), modClasses, subscribers);
                }
            }

            BusGroup modBusGroup = new BusGroup();
            for (Map.Entry<String, Map<String, Object>> entry : modClasses.entrySet()) {
                if (modId.equals(entry.getValue().get("value"))) {
                    // Only a constructor that takes the loading context is looked up; Forge also
                    // accepts a constructor with no arguments.
                    Class.forName(entry.getKey()).getConstructor(FMLJavaModLoadingContext.class)
                            .newInstance(new FMLJavaModLoadingContext(modBusGroup));
                }
            }
            for (Map.Entry<String, Map<String, Object>> entry : subscribers.entrySet()) {
                // The value attribute, which lists the sides, is never read, so each of the mod's
                // subscribers registers whatever the side; Forge registers only the subscribers
                // whose sides include the running one.
                if (modId.equals(entry.getValue().get("modid"))) {
                    BusGroup bus = "MOD".equals(entry.getValue().get("bus")) ? modBusGroup : BusGroup.DEFAULT;
                    bus.register(Class.forName(entry.getKey()));
                }
            }
            // One RegisterEvent is posted for all registries, whereas Forge posts one for each
            // registry.
            modBusGroup.post(new RegisterEvent());
            // Only a villager renderer is built before AddLayers, so getEntityRenderer gives null
            // for any other type; the game builds a renderer for each entity type.
            Minecraft.getInstance().entityRenderers.put(EntityType.VILLAGER, new VillagerRenderer());
            modBusGroup.post(new EntityRenderersEvent.AddLayers(Minecraft.getInstance().entityRenderers));
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static void scan(byte[] bytes, Map<String, Map<String, Object>> modClasses,
            Map<String, Map<String, Object>> subscribers) {
        ClassReader reader = new ClassReader(bytes);
        String className = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                Map<String, Object> values = new HashMap<>();
                if (MOD.equals(descriptor)) {
                    modClasses.put(className, values);
                } else if (SUBSCRIBER.equals(descriptor)) {
                    subscribers.put(className, values);
                } else {
                    return null;
                }
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        values.put(name, value);
                    }

                    @Override
                    public void visitEnum(String name, String enumDescriptor, String value) {
                        values.put(name, value);
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
