// Stand-in (stubs/) for Minecraft's RandomSource, backed by java.util.Random; seed it to steer rolls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float m_188501_();

    int m_188503_(int bound);

    void setSeed(long seed);

    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public float m_188501_() {
                return random.nextFloat();
            }

            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            public void setSeed(long newSeed) {
                random.setSeed(newSeed);
            }
        };
    }
}
