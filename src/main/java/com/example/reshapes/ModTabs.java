/*
 * Declares a deferred creative-tab register with one tab. The tab's title comes from a translation
 * key, and its icon is a new stack of SPEED_HEALTH_ITEM. register() hands the register to the
 * platform.
 */
package com.example.reshapes;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create("reshapes", Registries.f_279569_);
    /**
     * The icon lambda reads ModItems.SPEED_HEALTH_ITEM only when invoked, so creating the tab does
     * not need the item to exist yet.
     */
    public static final RegistrySupplier<CreativeModeTab> TEMPLATE_TAB = TABS.register("template_tab", () -> 
        CreativeTabRegistry.create(
            Component.m_237115_("category.reshapes.tab"),
            () -> new ItemStack(ModItems.SPEED_HEALTH_ITEM.get())
        )
    );

    public static void register() {
        TABS.register();
    }
}
