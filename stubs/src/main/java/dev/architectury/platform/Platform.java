// Stand-in (stubs/) for Architectury's Platform: the side the game runs on. The stand-in game is an
// integrated client, so it is CLIENT unless the host sets it otherwise.
package dev.architectury.platform;

import dev.architectury.utils.Env;

public final class Platform {
    public static Env environment = Env.CLIENT;

    public static Env getEnvironment() {
        return environment;
    }

    private Platform() {
    }
}
