// Stand-in (stubs/) for Minecraft's Inventory: 36 item slots (the selected one is the main hand), then 4 armor slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = emptyList(36);
    public final List<ItemStack> f_35975_ = emptyList(4);
    public int selected;

    private static List<ItemStack> emptyList(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return Arrays.asList(stacks);
    }

    public ItemStack getItem(int slot) {
        // The game has an offhand at slot 40 and gives empty past it; this throws.
        return slot < f_35974_.size() ? f_35974_.get(slot) : f_35975_.get(slot - f_35974_.size());
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < f_35974_.size()) f_35974_.set(slot, stack);
        else f_35975_.set(slot - f_35974_.size(), stack);
    }
}
