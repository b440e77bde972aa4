// Stand-in (stubs/) for Minecraft's ConstantValue: a fixed number of rolls.
package net.minecraft.world.level.storage.loot.providers.number;

public record ConstantValue(float value) {
    public static ConstantValue m_165692_(float value) {
        return new ConstantValue(value);
    }

    public int getInt() {
        return Math.round(value);
    }
}
