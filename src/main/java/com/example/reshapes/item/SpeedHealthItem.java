/*
 * Passes properties straight to LevelledRingItem and adds no behaviour of its own.
 */
package com.example.reshapes.item;

import net.minecraft.world.item.Item;

public class SpeedHealthItem extends LevelledRingItem {
    public SpeedHealthItem(Item.Properties properties) {
        super(properties);
    }
}
