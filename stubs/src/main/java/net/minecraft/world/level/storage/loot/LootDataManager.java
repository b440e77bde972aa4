// Stand-in (stubs/) for Minecraft's LootDataManager: loads the game's built-in loot tables, letting
// Architectury's LootEvent.MODIFY_LOOT_TABLE add pools to each as it loads.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import dev.architectury.event.events.common.LootEvent;

import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
    public LootTable load(ResourceLocation id, List<LootPool> pools) {
        List<LootPool> all = new ArrayList<>(pools);
        LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(this, id, pool -> all.add(pool.build()), true);
        return new LootTable(all);
    }
}
