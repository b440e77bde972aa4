// Stand-in (stubs/) for Minecraft's client: the local player (null when none has joined).
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player f_91074_;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
