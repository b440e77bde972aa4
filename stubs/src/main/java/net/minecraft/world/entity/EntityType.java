// Stand-in (stubs/) for Minecraft's EntityType: an id, a factory and the attributes its living entities start with.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>("lightning_bolt", LightningBolt::new, null);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, Player::m_36340_);

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final Supplier<AttributeSupplier.Builder> attributes;

    /** attributes may be null: a living entity of this type then has the plain living attributes. */
    public EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, Supplier<AttributeSupplier.Builder> attributes) {
        this.id = id;
        this.factory = factory;
        this.attributes = attributes != null ? attributes : LivingEntity::createLivingAttributes;
    }

    public String getId() {
        return id;
    }

    public String m_147048_() {
        return "entity.minecraft." + id;
    }

    public T m_20615_(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public AttributeSupplier.Builder attributes() {
        return attributes.get();
    }
}
