// Stand-in (stubs/) for Minecraft's DamageSources: makes the damage sources the mod and the host use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269548_() {
        return new DamageSource(DamageTypes.f_268450_);
    }

    public DamageSource m_269549_() {
        return new DamageSource(DamageTypes.ON_FIRE);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player);
    }
}
