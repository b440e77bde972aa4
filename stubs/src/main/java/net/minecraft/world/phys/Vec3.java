// Stand-in (stubs/) for Minecraft's Vec3: a position or motion vector.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);

    public double m_165925_() {
        return x * x + z * z;
    }
}
