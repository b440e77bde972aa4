// Stand-in (stubs/) for Minecraft's Items: the vanilla items the mod names, registered as the game does.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item f_42476_ = register("golden_helmet", 77);
    public static final Item f_42477_ = register("golden_chestplate", 112);
    public static final Item f_42478_ = register("golden_leggings", 105);
    public static final Item f_42479_ = register("golden_boots", 91);

    private static Item register(String name, int durability) {
        return Registry.get(Registries.f_256913_).register(new ResourceLocation(name), new Item(new Item.Properties().durability(durability)));
    }

    private Items() {
    }
}
