// Stand-in (stubs/) for Minecraft's Entity. What the game would change (position, motion, water,
// lava, fire, sneaking, falling) is kept in fields that the host, a test or an example can set.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final RandomSource f_19796_ = RandomSource.create();
    public int f_19797_;
    public int f_19802_;
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private int remainingFireTicks;
    public Vec3 deltaMovement = Vec3.ZERO;
    public boolean inWater;
    public boolean inLava;
    public boolean shiftKeyDown;
    public boolean onGround = true;
    public float fallDistance;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public void tick() {
        f_19797_++;
        // Fire only counts down here; the game also deals fire damage every second while burning.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_20069_() {
        return inWater;
    }

    public boolean m_20070_() {
        return inWater || level.raining && level.m_45527_(m_20183_());
    }

    public boolean m_20077_() {
        return inLava;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(position);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public AABB m_20191_() {
        // Fixed 0.6 by 1.8 box for every entity; the game uses the type's dimensions.
        return new AABB(position.x() - 0.3, position.y(), position.z() - 0.3, position.x() + 0.3, position.y() + 1.8, position.z() + 0.3);
    }

    public void m_20219_(Vec3 pos) {
        this.position = pos;
    }

    public void m_20254_(int seconds) {
        // Fire protection does not shorten this here, unlike for the game's living entities.
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    public boolean m_6072_() {
        return true;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void m_213846_(Component message) {
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }
}
