// Stand-in (stubs/) for Minecraft's Slot: one slot of a container in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int slot;

    public Slot(Container container, int slot) {
        this.f_40218_ = container;
        this.slot = slot;
    }

    public ItemStack m_7993_() {
        return f_40218_.getItem(slot);
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }
}
