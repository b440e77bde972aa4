// The stand-in game (stubs/): does Forge's and Minecraft's part and no more. It loads each mod from its
// @Mod class as Forge does, runs as an integrated client and server in one overworld, lets players join,
// leave and respawn, runs server ticks (game time, each player's tick, TickEvent.PLAYER_POST) and client
// ticks (ClientTickEvent.CLIENT_POST), and loads loot tables. Tests use the same game; main() is the start.
package standin;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Game {
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";
    private static Game instance;

    public final Level level = new Level(Level.f_46428_, false);
    public final LootDataManager lootData = new LootDataManager();
    public final Minecraft minecraft = Minecraft.getInstance();
    public final List<ServerPlayer> players = new ArrayList<>();
    public final List<String> loadedMods = new ArrayList<>();

    /** The one game of this JVM: the mods load once, as in Forge. */
    public static synchronized Game start() {
        if (instance == null) {
            instance = new Game();
            instance.loadMods();
        }
        return instance;
    }

    private void loadMods() {
        // Finds mods by their @Mod annotation in any class path entry holding a mods.toml, without
        // reading that file, which Forge uses to list mod ids.
        for (String file : Resources.find("META-INF/mods.toml", name -> name.endsWith(".class"))) {
            String modId = modId(file);
            if (modId == null) continue;
            String className = file.substring(0, file.length() - ".class".length()).replace('/', '.');
            try {
                FMLJavaModLoadingContext.begin();
                Class.forName(className).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + modId, e);
            }
            loadedMods.add(modId + " (" + className + ")");
        }
    }

    /** The id in the class's @Mod annotation, read from its bytes without loading it; null without one. */
    private static String modId(String classFile) {
        String[] found = new String[1];
        try (InputStream in = Game.class.getClassLoader().getResourceAsStream(classFile)) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!MOD_ANNOTATION.equals(descriptor)) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            found[0] = String.valueOf(value);
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found[0];
    }

    /**
     * Adds the player with no event; a real server also fires Architectury's
     * PlayerEvent.PLAYER_JOIN here.
     */
    public ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(level);
        players.add(player);
        level.m_7967_(player);
        minecraft.f_91074_ = player;
        return player;
    }

    public void leave(ServerPlayer player) {
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
        players.remove(player);
        level.entities.remove(player);
        if (minecraft.f_91074_ == player) minecraft.f_91074_ = null;
    }

    /** A dead player comes back (or leaves the End after winning) as a new player object. */
    public ServerPlayer respawn(ServerPlayer oldPlayer, boolean wonGame) {
        // Only PLAYER_CLONE fires here; the real game follows it with PlayerEvent.PLAYER_RESPAWN
        // for the new player.
        ServerPlayer newPlayer = new ServerPlayer(level);
        PlayerEvent.PLAYER_CLONE.invoker().clone(oldPlayer, newPlayer, wonGame);
        players.remove(oldPlayer);
        players.add(newPlayer);
        level.entities.remove(oldPlayer);
        level.m_7967_(newPlayer);
        if (minecraft.f_91074_ == oldPlayer) minecraft.f_91074_ = newPlayer;
        return newPlayer;
    }

    /** One server tick, then one client tick. */
    public void tick() {
        // Only the post events fire; TickEvent.PLAYER_PRE and ClientTickEvent.CLIENT_PRE, which
        // Minecraft also sends each tick, never do, and the level itself does not tick.
        level.gameTime++;
        level.dayTime++;
        for (ServerPlayer player : List.copyOf(players)) {
            player.tick();
            TickEvent.PLAYER_POST.invoker().tick(player);
        }
        ClientTickEvent.CLIENT_POST.invoker().tick(minecraft);
    }

    public static void main(String[] args) {
        Game game = start();
        System.out.println("== Mods loaded: " + game.loadedMods);
        ServerPlayer player = game.join();
        for (int i = 0; i < 20; i++) game.tick();

        for (String namespace : game.loadedMods.stream().map(m -> m.substring(0, m.indexOf(' '))).toList()) {
            List<ResourceLocation> items = Registry.get(Registries.f_256913_).entries().keySet().stream().filter(id -> id.namespace().equals(namespace)).toList();
            System.out.println("== Items under " + namespace + ": " + items.size());
            items.forEach(id -> System.out.println("  " + id));
            List<ResourceLocation> attributes = Registry.get(Registries.f_256728_).entries().keySet().stream().filter(id -> id.namespace().equals(namespace)).toList();
            System.out.println("== Attributes under " + namespace + ": " + attributes.size() + " " + attributes);
        }
        Registry.get(Registries.f_279569_).entries().forEach((id, tab) -> printTab(id, tab));
        System.out.println("== Key mappings: " + KeyMappingRegistry.MAPPINGS.size());
        KeyMappingRegistry.MAPPINGS.forEach(mapping -> System.out.println("  " + mapping));
        System.out.println("== Player " + player.m_20148_() + " after " + player.f_19797_ + " ticks, health " + player.m_21223_());
        for (AttributeInstance attribute : player.getAttributes()) {
            System.out.println("  " + attribute.getAttribute().getDescriptionId() + " = " + attribute.getValue());
        }
    }

    private static void printTab(ResourceLocation id, CreativeModeTab tab) {
        List<Item> items = tab.getDisplayItems();
        System.out.println("== Creative tab " + id + " \"" + tab.getDisplayName() + "\", icon " + tab.getIconItem() + ", " + items.size() + " items");
        items.forEach(item -> System.out.println("  " + item.getDescriptionId()));
    }

    private Game() {
    }
}
