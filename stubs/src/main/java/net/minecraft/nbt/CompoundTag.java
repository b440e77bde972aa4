// Stand-in (stubs/) for Minecraft's CompoundTag: named values on an item stack.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Int and long values are kept in one map, and a key that is absent reads as 0.
 */
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number number ? number.longValue() : 0L;
    }
}
