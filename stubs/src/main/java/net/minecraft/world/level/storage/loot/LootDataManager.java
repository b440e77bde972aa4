// Stand-in (stubs/) for Minecraft's LootDataManager: loads the game's built-in loot tables, letting
// Architectury's LootEvent.MODIFY_LOOT_TABLE add pools to each as it loads.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.architectury.event.events.common.LootEvent;

import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootTable load(ResourceLocation id, List<LootPool> pools) {
        List<LootPool> all = new ArrayList<>(pools);
        LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(this, id, pool -> all.add(pool.build()), true);
        LootTable table = new LootTable(all);
        tables.put(id, table);
        return table;
    }

    public LootTable getLootTable(ResourceLocation id) {
        return tables.get(id);
    }
}
