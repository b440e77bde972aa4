// Stand-in (stubs/) for Minecraft's LootPool: when all its conditions pass, it rolls its entries by weight.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class LootPool {
    private final ConstantValue rolls;
    private final List<LootItemRandomChanceCondition> conditions;
    private final List<LootItem> entries;

    private LootPool(ConstantValue rolls, List<LootItemRandomChanceCondition> conditions, List<LootItem> entries) {
        this.rolls = rolls;
        this.conditions = List.copyOf(conditions);
        this.entries = List.copyOf(entries);
    }

    public static Builder m_79043_() {
        return new Builder();
    }

    public List<LootItem> getEntries() {
        return entries;
    }

    /**
     * Rolls on plain weights; Minecraft's also adjusts each entry by its quality and the luck in
     * the context and adds bonus rolls.
     */
    public void addRandomItems(Consumer<ItemStack> output, RandomSource random) {
        for (LootItemRandomChanceCondition condition : conditions) {
            if (!condition.test(random)) return;
        }
        int totalWeight = entries.stream().mapToInt(LootItem::getWeight).sum();
        for (int roll = 0; roll < rolls.getInt() && totalWeight > 0; roll++) {
            int pick = random.m_188503_(totalWeight);
            for (LootItem entry : entries) {
                pick -= entry.getWeight();
                if (pick < 0) {
                    output.accept(new ItemStack(entry.getItem()));
                    break;
                }
            }
        }
    }

    public static class Builder {
        private ConstantValue rolls = ConstantValue.m_165692_(1.0F);
        private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();
        private final List<LootItem> entries = new ArrayList<>();

        public Builder m_165133_(ConstantValue rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79080_(LootItemRandomChanceCondition condition) {
            conditions.add(condition);
            return this;
        }

        public Builder m_79076_(LootItem entry) {
            entries.add(entry);
            return this;
        }

        public LootPool build() {
            return new LootPool(rolls, conditions, entries);
        }
    }
}
