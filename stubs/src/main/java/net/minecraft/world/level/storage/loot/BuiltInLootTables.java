// Stand-in (stubs/) for Minecraft's BuiltInLootTables: the ids of the chest tables the mod names.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

public final class BuiltInLootTables {
    /**
     * These are plain ids; the game also adds each one to its set of built-in tables.
     */
    public static final ResourceLocation f_78741_ = new ResourceLocation("chests/simple_dungeon");
    public static final ResourceLocation f_78760_ = new ResourceLocation("chests/nether_bridge");
    public static final ResourceLocation f_78697_ = new ResourceLocation("chests/bastion_treasure");
    public static final ResourceLocation f_78698_ = new ResourceLocation("chests/bastion_other");
    public static final ResourceLocation f_78699_ = new ResourceLocation("chests/bastion_bridge");
    public static final ResourceLocation f_78700_ = new ResourceLocation("chests/bastion_hoglin_stable");

    private BuiltInLootTables() {
    }
}
