/*
 * Plain LevelledRingItem subclass; its ring slot and level handling are all inherited.
 */
package com.example.reshapes.item;

import net.minecraft.world.item.Item;

public class AttackSpeedDamageItem extends LevelledRingItem {
    public AttackSpeedDamageItem(Item.Properties properties) {
        super(properties);
    }
}
