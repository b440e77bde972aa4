// Stand-in (stubs/) for Minecraft's Item: keeps its Properties (stack size, durability, rarity and
// Architectury's creative tab, arch$tab).
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public class Item {
    final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public String getDescriptionId() {
        ResourceLocation id = Registry.get(Registries.f_256913_).getKey(this);
        return "item." + id.namespace() + "." + id.path();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        Supplier<CreativeModeTab> tab;

        public Properties arch$tab(Supplier<CreativeModeTab> tab) {
            this.tab = tab;
            return this;
        }

        /**
         * Sets the stack size with no check; Minecraft's stacksTo throws when a durability has
         * already been set.
         */
        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }
    }
}
