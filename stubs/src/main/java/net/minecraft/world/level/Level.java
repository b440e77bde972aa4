// Stand-in (stubs/) for Minecraft's Level. Time, weather, blocks (air unless set), block light and
// entities are kept here; the host, a test or an example may set them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.create(DIMENSION, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.create(DIMENSION, new ResourceLocation("the_end"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, Integer> blockLight = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Map.Entry<Entity, Byte>> entityEvents = new ArrayList<>();
    public long gameTime;
    public long dayTime;
    public boolean raining;
    public boolean thundering;

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    /**
     * A fixed cut at tick 13000 of each 24000, and only in the overworld; Minecraft's isDay reads
     * sky darkening, which rain and thunder also raise.
     */
    public boolean m_46461_() {
        return dimension == f_46428_ && dayTime % 24000 < 13000;
    }

    public boolean m_46470_() {
        return thundering;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    /**
     * Always stores the state and reports true; Minecraft's setBlock returns false and stores
     * nothing outside the build height.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    /** True when no block but air stands above the position. */
    public boolean m_45527_(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(e -> e.getKey().x() == pos.x() && e.getKey().z() == pos.z()
                && e.getKey().y() > pos.y() && !e.getValue().m_60795_());
    }

    /** The brighter of sky light (15 by day, 4 by night, 0 under a roof) and the block light set there. */
    public int m_46803_(BlockPos pos) {
        int sky = m_45527_(pos) ? (m_46461_() ? 15 : 4) : 0;
        return Math.max(sky, blockLight.getOrDefault(pos, 0));
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public void m_7605_(Entity entity, byte event) {
        entityEvents.add(Map.entry(entity, event));
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> box.intersects(e.m_20191_())).toList();
    }
}
