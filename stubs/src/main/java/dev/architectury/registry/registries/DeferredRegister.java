// Stand-in (stubs/) for Architectury's DeferredRegister: entries are created and registered only when
// register() runs, which on Forge needs the mod's event bus (EventBuses).
package dev.architectury.registry.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import dev.architectury.platform.forge.EventBuses;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Collects suppliers per id and creates the entries only when register() runs.
 */
public class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> registryKey;
    private final Map<RegistrySupplier<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modId, ResourceKey<Registry<T>> registryKey) {
        this.modId = modId;
        this.registryKey = registryKey;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> registryKey) {
        return new DeferredRegister<>(modId, registryKey);
    }

    public RegistrySupplier<T> register(String id, Supplier<? extends T> supplier) {
        RegistrySupplier<T> entry = new RegistrySupplier<>(new ResourceLocation(modId, id));
        entries.put(entry, supplier);
        return entry;
    }

    public void register() {
        EventBuses.getModEventBus(modId).orElseThrow(() -> new IllegalStateException("No mod event bus registered for " + modId));
        Registry<T> registry = Registry.get(registryKey);
        // Every entry is created and registered at once, in insertion order. Architectury on Forge
        // instead waits for the bus's registry event, and here the bus is only checked for.
        entries.forEach((entry, supplier) -> entry.value = registry.register(entry.getId(), supplier.get()));
    }
}
