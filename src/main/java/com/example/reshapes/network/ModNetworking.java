package com.example.reshapes.network;

import com.example.reshapes.CommonClass;
import com.example.reshapes.item.LevelledRingItem;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.registries.RegistrySupplier;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class ModNetworking {
    /** Client to server: one press of the increase (true) or decrease (false) key. */
    public static final ResourceLocation KEY_PRESS = new ResourceLocation(CommonClass.MOD_ID, "key_press");

    public static void register() {
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, KEY_PRESS, (buf, context) -> {
            boolean increase = buf.readBoolean();
            context.queue(() -> LevelledRingItem.changeLevel(context.getPlayer().m_21205_(), increase));
        });
    }

    public static void sendKeyPress(boolean increase) {
        NetworkManager.sendToServer(KEY_PRESS, new FriendlyByteBuf(Unpooled.buffer()).writeBoolean(increase));
    }

    /** The first stack of the item worn in the player's Curios slots, or EMPTY when none is worn. */
    public static ItemStack findItemInCurios(Player player, RegistrySupplier<Item> item) {
        return CuriosApi.getCuriosInventory(player)
                .flatMap(inventory -> inventory.findFirstCurio(item.get()))
                .map(SlotResult::stack)
                .orElse(ItemStack.f_41583_);
    }
}
