package com.example.reshapes.mixin;

import com.example.reshapes.ModItems;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * This keeps the Reshaping Ring in player inventory slots by blocking moves through other
 * containers' slots.
 */
@Mixin(Slot.class)
public abstract class SlotMixin {

    @Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true)
    private void reshapes$preventPickup(Player player, CallbackInfoReturnable<Boolean> cir) {
        // Players for which m_7500_ or m_5833_ is true bypass the lock.
        if (!player.m_7500_() && !player.m_5833_()) {
            Slot slot = (Slot) (Object) this;
            ItemStack stack = slot.m_7993_();
            
            // Allow pickup if the source container is an Inventory
            if (!stack.m_41619_() && stack.m_41720_() == ModItems.RESHAPING_RING.get() && !(slot.f_40218_ instanceof Inventory)) {
                // A false return at HEAD overrides the vanilla mayPickup result.
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(method = "mayPlace", at = @At("HEAD"), cancellable = true)
    private void reshapes$preventPlace(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        Slot slot = (Slot) (Object) this;
        ItemStack existing = slot.m_7993_();
        
        // Allow placement if the target container is an Inventory
        if ((stack.m_41720_() == ModItems.RESHAPING_RING.get() || !existing.m_41619_() && existing.m_41720_() == ModItems.RESHAPING_RING.get()) && !(slot.f_40218_ instanceof Inventory)) {
            // The ring can't be placed into a non-Inventory slot, and nothing can be placed into
            // such a slot holding the ring.
            cir.setReturnValue(false);
        }
    }
}
