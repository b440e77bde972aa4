// Stand-in (stubs/) for Curios' CuriosApi. Entities get the slots that `data/*/curios/entities/*.json`
// give their type (ring has 2 slots, the others 1, as Curios' presets); a stack goes into a slot only if
// the slot's item tag `data/curios/tags/items/<id>.json` lists its item and ICurioItem.canEquip agrees.
package top.theillusivec4.curios.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import standin.Resources;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
    private static final Map<String, Set<String>> TAGS = new HashMap<>();
    private static Map<String, Set<String>> entitySlots;

    public static synchronized Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Set<String> slots = entitySlots().getOrDefault(entity.m_6095_().getId(), Set.of());
        if (slots.isEmpty()) return Optional.empty();
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new Inventory(e, slots)));
    }

    private static Map<String, Set<String>> entitySlots() {
        if (entitySlots == null) {
            entitySlots = new HashMap<>();
            for (String path : Resources.find(p -> p.matches("data/[^/]+/curios/entities/[^/]+\\.json"))) {
                for (URL url : Resources.urls(path)) {
                    JsonObject json = read(url).getAsJsonObject();
                    for (JsonElement entity : json.getAsJsonArray("entities")) {
                        Set<String> slots = entitySlots.computeIfAbsent(entity.getAsString().replace("minecraft:", ""), k -> new TreeSet<>());
                        json.getAsJsonArray("slots").forEach(slot -> slots.add(slot.getAsString()));
                    }
                }
            }
        }
        return entitySlots;
    }

    private static boolean tagged(String slot, Item item) {
        Set<String> values = TAGS.computeIfAbsent(slot, id -> {
            Set<String> ids = new TreeSet<>();
            // Each entry in the tag's values list is kept as a literal string and matched against
            // the item's registry key. A "#namespace:path" entry, which Minecraft's tag loading
            // expands to the items of that other tag, therefore matches no item here.
            for (URL url : Resources.urls("data/curios/tags/items/" + id + ".json")) {
                read(url).getAsJsonObject().getAsJsonArray("values").forEach(value -> ids.add(value.getAsString()));
            }
            return ids;
        });
        return values.contains(String.valueOf(Registry.get(Registries.f_256913_).getKey(item)));
    }

    private static JsonElement read(URL url) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final LivingEntity entity;
        private final Map<String, List<ItemStack>> slots = new LinkedHashMap<>();

        Inventory(LivingEntity entity, Set<String> slotIds) {
            this.entity = entity;
            slotIds.forEach(id -> slots.put(id, new ArrayList<>(Collections.nCopies(id.equals("ring") ? 2 : 1, ItemStack.f_41583_))));
        }

        public Optional<SlotResult> findFirstCurio(Item item) {
            for (Map.Entry<String, List<ItemStack>> slot : slots.entrySet()) {
                for (int i = 0; i < slot.getValue().size(); i++) {
                    ItemStack stack = slot.getValue().get(i);
                    if (!stack.m_41619_() && stack.m_150930_(item)) {
                        return Optional.of(new SlotResult(new SlotContext(slot.getKey(), entity, i, false, true), stack));
                    }
                }
            }
            return Optional.empty();
        }

        public boolean setEquippedCurio(String identifier, int index, ItemStack stack) {
            List<ItemStack> stacks = slots.get(identifier);
            if (stacks == null || index >= stacks.size()) return false;
            if (!stack.m_41619_()) {
                SlotContext context = new SlotContext(identifier, entity, index, false, true);
                boolean agrees = !(stack.m_41720_() instanceof ICurioItem curio) || curio.canEquip(context, stack);
                if (!tagged(identifier, stack.m_41720_()) || !agrees) return false;
            }
            stacks.set(index, stack);
            return true;
        }
    }

    private CuriosApi() {
    }
}
