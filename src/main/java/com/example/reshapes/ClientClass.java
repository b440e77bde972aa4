/*
 * Registers two client key bindings and checks the local player after every client tick. While the
 * player holds one of the four adjustable item types, queued presses become increase or decrease
 * messages sent through ModNetworking. Otherwise the presses are drained and dropped.
 */
package com.example.reshapes;

import com.example.reshapes.item.ArmorReachItem;
import com.example.reshapes.item.AttackSpeedDamageItem;
import com.example.reshapes.item.CriticalDamageItem;
import com.example.reshapes.item.SpeedHealthItem;
import com.example.reshapes.network.ModNetworking;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

import org.lwjgl.glfw.GLFW;

public class ClientClass {
    /**
     * Bound by default to the equals key. Both bindings share one category translation key.
     */
    public static final KeyMapping INCREASE_KEY = new KeyMapping("key.reshapes.increase", GLFW.GLFW_KEY_EQUAL, "category.reshapes.keys");
    public static final KeyMapping DECREASE_KEY = new KeyMapping("key.reshapes.decrease", GLFW.GLFW_KEY_MINUS, "category.reshapes.keys");

    /**
     * Registers the bindings first, so the tick handler below only polls bindings that are already
     * registered.
     */
    public static void init() { 
        KeyMappingRegistry.register(INCREASE_KEY);
        KeyMappingRegistry.register(DECREASE_KEY);
        
        // Key presses are only forwarded to the server while an adjustable item is held in the main hand
        ClientTickEvent.CLIENT_POST.register((Minecraft client) -> {
            // The player field is null when no player exists, and the handler then does nothing
            // for that tick.
            Player player = client.f_91074_;
            if (player != null) {
                 boolean holdingAdjustable = player.m_21205_().m_41720_() instanceof SpeedHealthItem || 
                                             player.m_21205_().m_41720_() instanceof AttackSpeedDamageItem ||
                                             player.m_21205_().m_41720_() instanceof ArmorReachItem ||
                                             player.m_21205_().m_41720_() instanceof CriticalDamageItem;
                 if (holdingAdjustable) {
                    // Loops until m_90859_ returns false and sends one message per true result.
                    // Three presses queued in one tick therefore send three increase messages
                    // (true) in a row.
                    while (INCREASE_KEY.m_90859_()) {
                        ModNetworking.sendKeyPress(true);
                    }
                    // Decrease messages carry false. They go out only after every increase message
                    // from the same tick.
                    while (DECREASE_KEY.m_90859_()) {
                        ModNetworking.sendKeyPress(false);
                    }
                 } else {
                    // Presses made without an adjustable item are consumed, so none is sent later.
                    while (INCREASE_KEY.m_90859_() || DECREASE_KEY.m_90859_()) { }
                 }
            }
        });
    }
}
