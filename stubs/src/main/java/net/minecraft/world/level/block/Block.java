// Stand-in (stubs/) for Minecraft's Block: its default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block(boolean air, boolean replaceable) {
        this.defaultState = new BlockState(this, air, replaceable);
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
