/*
 * Checks what loading the mod on Forge leaves behind: items, attributes, creative tab and key
 * mappings. It also checks that each item has a lang entry, a model and a texture, and that each
 * accessory fits exactly one Curios slot. modItems lists the reshapes-namespace items in registry
 * order and is shared with the loot test.
 */
package com.example.reshapes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.reshapes.item.AccessoryItem;
import com.example.reshapes.network.ModNetworking;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import architectury_inject_reshapes_common_9f754f898da44d5ca1d6731e112d3491_d2738a5e1ae3dca66368e8416856a24b5d38246fa569da8518531414a3dc0c33reshapescommon1021201devjar.PlatformMethods;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.SlotContext;

class LoadingTest extends ModTestBase {
    static List<Item> modItems() {
        return Registry.get(Registries.f_256913_).entries().entrySet().stream()
                .filter(e -> e.getKey().namespace().equals("reshapes")).map(e -> e.getValue()).toList();
    }

    @Test
    void loadingTheModRegistersItemsAttributesTabAndKeys() {
        assertEquals(List.of("reshapes (com.example.reshapes.forge.ReshapesForge)"), game.loadedMods);
        // Expects 45 items and exactly the two critical attributes, in this order.
        assertEquals(45, modItems().size());
        assertEquals(List.of(new ResourceLocation("reshapes:critical_damage"), new ResourceLocation("reshapes:critical_chance")),
                List.copyOf(Registry.get(Registries.f_256728_).entries().keySet()));
        CreativeModeTab tab = ModTabs.TEMPLATE_TAB.get();
        assertEquals("category.reshapes.tab", ((MutableComponent) tab.getDisplayName()).getKey());
        // The tab shows every mod item in registry order and uses SPEED_HEALTH_ITEM as its icon.
        assertEquals(modItems(), tab.getDisplayItems());
        assertSame(ModItems.SPEED_HEALTH_ITEM.get(), tab.getIconItem().m_41720_());
        // The increase mapping must come before the decrease mapping.
        assertEquals(List.of(ClientClass.INCREASE_KEY, ClientClass.DECREASE_KEY), KeyMappingRegistry.MAPPINGS);
        assertEquals("forge", PlatformMethods.getCurrentTarget());
    }

    @Test
    void everyItemHasNameModelAndTextureAndEveryKeyAText() throws Exception {
        JsonObject lang;
        try (var reader = new InputStreamReader(getClass().getResourceAsStream("/assets/reshapes/lang/en_us.json"), StandardCharsets.UTF_8)) {
            lang = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (Item item : modItems()) {
            String id = Registry.get(Registries.f_256913_).getKey(item).path();
            // The item id's path names both resource files, and each failing assert reports that
            // id.
            assertTrue(lang.has(item.getDescriptionId()), id);
            assertNotNull(getClass().getResource("/assets/reshapes/models/item/" + id + ".json"), id);
            assertNotNull(getClass().getResource("/assets/reshapes/textures/item/" + id + ".png"), id);
        }
        Stream.of("key.reshapes.increase", "key.reshapes.decrease", "category.reshapes.keys", "category.reshapes.tab",
                "chat.reshapes.solar_ring.calamity", ModItems.CRITICAL_DAMAGE.get().getDescriptionId(),
                ModItems.CRITICAL_CHANCE.get().getDescriptionId()).forEach(key -> assertTrue(lang.has(key), key));
    }

    @Test
    void eachAccessoryGoesIntoItsOwnSlotOnly() {
        for (Item item : modItems()) {
            ItemStack stack = new ItemStack(item);
            // A slot counts only if the stack goes in and the slot can then be cleared; && skips
            // the clearing when equipping fails, so every slot is empty for the next try.
            List<String> taking = Stream.of(SLOTS).filter(slot -> curios(player).setEquippedCurio(slot, 0, stack)
                    && curios(player).setEquippedCurio(slot, 0, ItemStack.f_41583_)).toList();
            assertEquals(1, taking.size(), item.getDescriptionId() + " " + taking);
            // The cast needs every mod item to be an AccessoryItem, and its canEquip must agree
            // with the slot that took it.
            assertTrue(((AccessoryItem) item).canEquip(new SlotContext(taking.get(0), player, 0, false, true), stack));
        }
        // Nothing is worn yet, so the lookup falls back to ItemStack.f_41583_.
        assertEquals(ItemStack.f_41583_, ModNetworking.findItemInCurios(player, ModItems.ELF_NECKLACE));
        ItemStack necklace = new ItemStack(ModItems.ELF_NECKLACE.get());
        assertEquals(false, curios(player).setEquippedCurio("ring", 0, necklace));
        assertTrue(curios(player).setEquippedCurio("necklace", 0, necklace));
        // The lookup returns the worn stack itself, and a ring that is not worn still gives
        // f_41583_.
        assertSame(necklace, ModNetworking.findItemInCurios(player, ModItems.ELF_NECKLACE));
        assertSame(ItemStack.f_41583_, ModNetworking.findItemInCurios(player, ModItems.PAIN_RING));
    }
}
