/*
 * Loads chest loot tables through the test game's loot data with one pool of its own. Six built-in
 * tables must gain a second pool holding every mod item, each dropping at its given chance, while
 * another table must stay unchanged.
 */
package com.example.reshapes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;

import org.junit.jupiter.api.Test;

class LootTest extends ModTestBase {
    @Test
    void theSixChestTablesGainTheAccessoriesPoolAndOthersStayUnchanged() {
        LootPool own = LootPool.m_79043_().m_79076_(LootItem.m_79579_(Items.f_42476_)).build();
        Map<ResourceLocation, Double> chances = Map.of(BuiltInLootTables.f_78741_, 0.05, BuiltInLootTables.f_78760_, 0.01,
                BuiltInLootTables.f_78697_, 0.01, BuiltInLootTables.f_78698_, 0.01, BuiltInLootTables.f_78699_, 0.01,
                BuiltInLootTables.f_78700_, 0.01);
        chances.forEach((id, chance) -> {
            LootTable table = game.lootData.load(id, List.of(own));
            assertEquals(2, table.getPools().size());
            assertEquals(own, table.getPools().get(0));
            assertEquals(LoadingTest.modItems(), table.getPools().get(1).getEntries().stream().map(LootItem::getItem).toList());
            RandomSource random = RandomSource.create(42);
            int drops = 0;
            // The own pool yields one item per roll, so size − 1 counts accessory drops over 20000
            // rolls seeded with 42.
            for (int i = 0; i < 20000; i++) drops += table.getRandomItems(random).size() - 1;
            // The rate must fall within a fifth of the chance: strictly between 800 and 1200 drops
            // for 0.05, and between 160 and 240 for 0.01.
            assertTrue(Math.abs(drops / 20000.0 - chance) < chance / 5, id + " dropped " + drops);
        });
        assertEquals(List.of(own), game.lootData.load(new ResourceLocation("chests/village/village_weaponsmith"), List.of(own)).getPools());
    }
}
