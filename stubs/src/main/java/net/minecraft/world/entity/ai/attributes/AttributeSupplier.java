// Stand-in (stubs/) for Minecraft's AttributeSupplier: the attributes an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22266_(Attribute attribute) {
            values.put(attribute, attribute.getDefaultValue());
            return this;
        }

        /** A fresh instance of each attribute, at its base value. */
        public Map<Attribute, AttributeInstance> createInstances() {
            Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
            values.forEach((attribute, base) -> instances.put(attribute, new AttributeInstance(attribute, base)));
            return instances;
        }
    }
}
