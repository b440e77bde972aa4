/*
 * Extends Player with two custom attributes and an extra critical-hit roll in attack. The
 * attributes are added to the builder that createAttributes returns, so the CRITICAL_CHANCE lookup
 * in the attack hook has an attribute to read. The attack hook can only turn a non-critical swing
 * into a critical one, never the reverse.
 */
package com.example.reshapes.mixin;

import com.example.reshapes.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin extends LivingEntity {

    /**
     * Required because the mixin class extends LivingEntity, which has no no-argument constructor;
     * it is never used to build entities.
     */
    protected PlayerMixin(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "createAttributes", at = @At("RETURN"))
    private static void reshapes$addAttributes(CallbackInfoReturnable<AttributeSupplier.Builder> cir) {
        // Both calls act on the same returned builder, adding the entries before the builder is
        // used.
        cir.getReturnValue().m_22266_(ModItems.CRITICAL_DAMAGE.get());
        cir.getReturnValue().m_22266_(ModItems.CRITICAL_CHANCE.get());
    }

    // Rolls the critical chance attribute when the vanilla attack is not already a critical hit
    @ModifyVariable(method = "attack", at = @At(value = "STORE", ordinal = 2), ordinal = 2)
    private boolean reshapes$applyExtraCritChance(boolean isCrit) {
        if (!isCrit) {
            double chance = this.m_21133_(ModItems.CRITICAL_CHANCE.get());
            // A chance of 0 or less never triggers, 0.3 turns about 30% of non-critical swings
            // critical, and 1.0 or more always does.
            if (chance > 0 && this.f_19796_.m_188501_() < chance) {
                return true;
            }
        }
        return isCrit;
    }
}
