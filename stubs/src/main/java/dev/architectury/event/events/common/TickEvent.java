// Stand-in (stubs/) for Architectury's TickEvent: PLAYER_POST fires after each player's tick.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

public interface TickEvent<T> {
    Event<Player> PLAYER_POST = new Event<>(listeners -> player -> listeners.forEach(l -> l.tick(player)));

    void tick(T instance);

    interface Player extends TickEvent<net.minecraft.world.entity.player.Player> {
    }
}
