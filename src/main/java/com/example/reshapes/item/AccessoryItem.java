package com.example.reshapes.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * A Curios accessory that may be worn only in the slot its string names ("ring", "necklace", ...).
 */
public class AccessoryItem extends Item implements ICurioItem {
    private final String slot;

    public AccessoryItem(Item.Properties properties, String slot) {
        super(properties);
        this.slot = slot;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return slot.equals(slotContext.identifier());
    }
}
