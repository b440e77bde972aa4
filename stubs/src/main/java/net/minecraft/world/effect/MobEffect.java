// Stand-in (stubs/) for Minecraft's MobEffect: a named effect, beneficial or not.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;
    private final boolean beneficial;

    public MobEffect(String name, boolean beneficial) {
        this.name = name;
        this.beneficial = beneficial;
    }

    public boolean m_19486_() {
        return beneficial;
    }

    @Override
    public String toString() {
        return name;
    }
}
