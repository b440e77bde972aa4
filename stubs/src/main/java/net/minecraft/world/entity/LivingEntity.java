// Stand-in (stubs/) for Minecraft's LivingEntity: attributes from its type, health, hurt (health drops
// by the amount, and for 10 ticks after a hit only by what a bigger hit adds to it; at 0 or below,
// die runs), heal, active effects, random, mob type, hands and armor.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private float lastHurt;
    public boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = type.attributes().createInstances();
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    @Override
    public void tick() {
        super.tick();
        // Effects only count down here; the game also runs their periodic work, such as
        // regeneration or poison.
        activeEffects.values().removeIf(effect -> !effect.tick());
        if (f_19802_ > 0) f_19802_--;
        if (health > m_21233_()) m_21153_(m_21233_());
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean cooling = f_19802_ > 10;
        if (dead || cooling && amount <= lastHurt) return false;
        // No armor, resistance or absorption reduction happens here, unlike the game.
        m_21153_(health - (cooling ? amount - lastHurt : amount));
        if (!cooling) f_19802_ = 20;
        lastHurt = amount;
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        // Only sets the flag; the game also drops loot, among other work.
        dead = true;
    }

    public void m_5634_(float amount) {
        if (health > 0.0F) m_21153_(health + amount);
    }

    public boolean m_6779_(LivingEntity target) {
        return !target.dead;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces the old instance outright and always returns true; the game merges into the
        // existing instance and can refuse.
        activeEffects.put(effect.m_19544_(), effect);
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public Collection<AttributeInstance> getAttributes() {
        return attributes.values();
    }

    public double m_21133_(Attribute attribute) {
        return attributes.get(attribute).getValue();
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public int m_21230_() {
        return (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    public ItemStack m_21205_() {
        return ItemStack.f_41583_;
    }

    public Iterable<ItemStack> m_6168_() {
        return List.of();
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public MobType m_6336_() {
        return MobType.UNDEFINED;
    }
}
