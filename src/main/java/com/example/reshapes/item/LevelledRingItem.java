package com.example.reshapes.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A ring worn in a "ring" slot whose level, 0 to 10, lives in the stack's tag as an int under "Level".
 * A stack with no tag is at level 0.
 */
public class LevelledRingItem extends AccessoryItem {
    public static final int MAX_LEVEL = 10;

    public LevelledRingItem(Item.Properties properties) {
        super(properties, "ring");
    }

    public static int getLevel(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128451_("Level") : 0;
    }

    /** Raises or lowers the level by one, within 0..MAX_LEVEL; any other item is left as it is. */
    public static void changeLevel(ItemStack stack, boolean increase) {
        if (stack.m_41720_() instanceof LevelledRingItem) {
            int level = getLevel(stack) + (increase ? 1 : -1);
            stack.m_41784_().m_128405_("Level", Math.max(0, Math.min(MAX_LEVEL, level)));
        }
    }
}
