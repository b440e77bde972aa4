// Stand-in (stubs/) for Minecraft's ItemStack: an item with a count, a tag and a damage value.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);

    private final Item item;
    private final int count;
    private CompoundTag tag;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        return item;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }

    public boolean m_41763_() {
        return item != null && item.properties.maxDamage > 0;
    }

    public boolean m_41768_() {
        return m_41763_() && damage > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    /**
     * Keeps damage in a field; Minecraft's stores it as Damage in the stack's tag, so m_41784_
     * here never shows it.
     */
    public void m_41721_(int damage) {
        this.damage = Math.max(0, damage);
    }

    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public Component m_41786_() {
        return Component.m_237115_(item.getDescriptionId());
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + item.getDescriptionId();
    }
}
