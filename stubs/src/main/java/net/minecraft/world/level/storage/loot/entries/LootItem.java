// Stand-in (stubs/) for Minecraft's LootItem: a pool entry that yields one item, with a weight.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;

public class LootItem {
    private final Item item;
    private int weight = 1;

    private LootItem(Item item) {
        this.item = item;
    }

    public static LootItem m_79579_(Item item) {
        return new LootItem(item);
    }

    public LootItem m_79707_(int weight) {
        this.weight = weight;
        return this;
    }

    public Item getItem() {
        return item;
    }

    public int getWeight() {
        return weight;
    }
}
