// Stand-in (stubs/) for Minecraft's Blocks: air, stone and water.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(true, true);
    public static final Block STONE = new Block(false, false);
    public static final Block f_49990_ = new Block(false, true);

    private Blocks() {
    }
}
