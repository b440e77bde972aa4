// Stand-in (stubs/) for Architectury's LootEvent: MODIFY_LOOT_TABLE fires as each loot table loads.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootPool;

/**
 * A loot-table modification hook whose invoker calls every registered listener in registration
 * order.
 */
public interface LootEvent {
    Event<ModifyLootTable> MODIFY_LOOT_TABLE = new Event<>(listeners -> (lootDataManager, id, context, builtin) -> listeners.forEach(l -> l.modifyLootTable(lootDataManager, id, context, builtin)));

    interface ModifyLootTable {
        void modifyLootTable(LootDataManager lootDataManager, ResourceLocation id, LootTableModificationContext context, boolean builtin);
    }

    interface LootTableModificationContext {
        void addPool(LootPool.Builder pool);
    }
}
