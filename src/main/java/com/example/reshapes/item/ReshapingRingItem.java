package com.example.reshapes.item;

import net.minecraft.world.item.Item;

/**
 * The Solar Ring and the Reshaping Ring, worn in a "ring" slot.
 */
public class ReshapingRingItem extends AccessoryItem {
    public ReshapingRingItem(Item.Properties properties) {
        super(properties, "ring");
    }
}
