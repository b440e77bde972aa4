// Stand-in (stubs/) for Architectury's NetworkManager: a client-to-server packet is handed to its
// receiver with the sending (local) player as the context's player.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Hands a client packet to its server receiver within the same call, with the client's local
 * player as sender. Registrations for S2C are dropped.
 */
public final class NetworkManager {
    private static final Map<ResourceLocation, NetworkReceiver> SERVER_RECEIVERS = new HashMap<>();

    public static void registerReceiver(Side side, ResourceLocation id, NetworkReceiver receiver) {
        if (side == Side.C2S) SERVER_RECEIVERS.put(id, receiver);
    }

    public static void sendToServer(ResourceLocation id, FriendlyByteBuf buf) {
        NetworkReceiver receiver = SERVER_RECEIVERS.get(id);
        if (receiver == null) {
            throw new IllegalStateException("No server receiver for packet " + id);
        }
        Player sender = Minecraft.getInstance().f_91074_;
        receiver.receive(buf, new PacketContext() {
            public Player getPlayer() {
                return sender;
            }

            public void queue(Runnable task) {
                // Runs the task at once, unlike Architectury, which queues it onto the game
                // thread.
                task.run();
            }
        });
    }

    private NetworkManager() {
    }

    public enum Side {
        S2C, C2S
    }

    public interface NetworkReceiver {
        void receive(FriendlyByteBuf buf, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable task);
    }
}
