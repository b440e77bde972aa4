// Stand-in (stubs/) for Minecraft's BlockState: a block, whether it is air and whether it can be replaced.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, boolean m_60795_, boolean m_247087_) {
}
