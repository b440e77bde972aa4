// Stand-in (stubs/) for Minecraft's CreativeModeTab: a title, an icon and the registered items whose
// properties name this tab.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;

    public CreativeModeTab(Component displayName, Supplier<ItemStack> iconGenerator) {
        this.displayName = displayName;
        this.iconGenerator = iconGenerator;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        return iconGenerator.get();
    }

    /**
     * Returns the registered Items whose arch$tab supplier gives this tab, read afresh on each
     * call; Minecraft's returns the stacks built for the tab.
     */
    public List<Item> getDisplayItems() {
        return Registry.get(Registries.f_256913_).entries().values().stream()
                .filter(item -> item.properties.tab != null && item.properties.tab.get() == this).toList();
    }
}
