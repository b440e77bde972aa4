// Stand-in (stubs/) for Minecraft's AttributeInstance: a base value and modifiers by UUID. Its value is
// (base + sum of ADDITION) x (1 + sum of MULTIPLY_BASE) x product of (1 + each MULTIPLY_TOTAL),
// clamped to the attribute's range.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getValue() {
        // Recomputed on every call; the game caches the value until a modifier or the base
        // changes.
        double base = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADDITION) base += modifier.amount();
        }
        double value = base;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * modifier.amount();
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + modifier.amount();
        }
        return attribute.sanitizeValue(value);
    }
}
