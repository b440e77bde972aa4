// Stand-in (stubs/) for Forge's IEventBus: a mod's event bus, here only handed to Architectury.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
