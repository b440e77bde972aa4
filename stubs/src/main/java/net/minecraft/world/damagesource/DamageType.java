// Stand-in (stubs/) for Minecraft's DamageType: only its keys (DamageTypes) are used.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
