// Stand-in (stubs/) for Minecraft's ServerPlayer: the server's player, made by the stand-in game on join.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level) {
        super(level);
    }
}
