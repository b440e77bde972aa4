// Stand-in (stubs/) for Architectury's RegistrySupplier: the registered entry, once its register has run.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistrySupplier<T> implements Supplier<T> {
    private final ResourceLocation id;
    T value;

    RegistrySupplier(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry object not present: " + id);
        }
        return value;
    }
}
