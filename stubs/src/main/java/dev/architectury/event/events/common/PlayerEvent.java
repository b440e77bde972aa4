// Stand-in (stubs/) for Architectury's PlayerEvent: a player leaves (PLAYER_QUIT), a player is
// re-created on respawn or on leaving the End (PLAYER_CLONE).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.level.ServerPlayer;

public interface PlayerEvent {
    Event<PlayerQuit> PLAYER_QUIT = new Event<>(listeners -> player -> listeners.forEach(l -> l.quit(player)));
    Event<PlayerClone> PLAYER_CLONE = new Event<>(listeners -> (oldPlayer, newPlayer, wonGame) -> listeners.forEach(l -> l.clone(oldPlayer, newPlayer, wonGame)));

    interface PlayerQuit {
        void quit(ServerPlayer player);
    }

    interface PlayerClone {
        void clone(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean wonGame);
    }
}
