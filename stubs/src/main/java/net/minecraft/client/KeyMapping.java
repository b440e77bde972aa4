// Stand-in (stubs/) for Minecraft's KeyMapping: a named key that counts presses until they are consumed.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public void click() {
        clickCount++;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    @Override
    public String toString() {
        return name + " (key " + key + ", " + category + ")";
    }
}
