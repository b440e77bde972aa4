/*
 * Adds nothing to LevelledRingItem: worn in a ring slot, levelled 0 to 10.
 */
package com.example.reshapes.item;

import net.minecraft.world.item.Item;

public class ArmorReachItem extends LevelledRingItem {
    public ArmorReachItem(Item.Properties properties) {
        super(properties);
    }
}
