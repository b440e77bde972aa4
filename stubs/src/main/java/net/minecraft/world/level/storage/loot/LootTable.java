// Stand-in (stubs/) for Minecraft's LootTable: its pools, each rolled in turn.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools;

    public LootTable(List<LootPool> pools) {
        this.pools = List.copyOf(pools);
    }

    public List<LootPool> getPools() {
        return pools;
    }

    /**
     * Unlike Minecraft's, no table functions run on the stacks.
     */
    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        pools.forEach(pool -> pool.addRandomItems(items::add, random));
        return items;
    }
}
