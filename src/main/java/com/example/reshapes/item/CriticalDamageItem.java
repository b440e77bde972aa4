/*
 * A LevelledRingItem with no overrides, so it is worn and levelled like the others.
 */
package com.example.reshapes.item;

import net.minecraft.world.item.Item;

public class CriticalDamageItem extends LevelledRingItem {
    public CriticalDamageItem(Item.Properties properties) {
        super(properties);
    }
}
