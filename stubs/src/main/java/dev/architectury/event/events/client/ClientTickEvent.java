// Stand-in (stubs/) for Architectury's ClientTickEvent: CLIENT_POST fires after each client tick.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import net.minecraft.client.Minecraft;

public interface ClientTickEvent<T> {
    Event<Client> CLIENT_POST = new Event<>(listeners -> minecraft -> listeners.forEach(l -> l.tick(minecraft)));

    void tick(T instance);

    interface Client extends ClientTickEvent<Minecraft> {
    }
}
