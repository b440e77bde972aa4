/*
 * Checks behaviour the mod adds to players, mobs, healing and slots: the default critical
 * attributes, the effects of the Rebirth Medal, Undead Medal and Revival Necklace, forced critical
 * hits, and the Reshaping Ring's slot lock.
 */
package com.example.reshapes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class MixinTest extends ModTestBase {
    @Test
    void playersCarryTheCriticalAttributes() {
        // Defaults with nothing worn: critical damage 1.5 and critical chance 0.
        assertEquals(1.5, player.m_21133_(ModItems.CRITICAL_DAMAGE.get()));
        assertEquals(0.0, player.m_21133_(ModItems.CRITICAL_CHANCE.get()));
    }

    @Test
    void rebirthMedalCancelsALethalHitOncePerDay() {
        ItemStack medal = wear(ModItems.REBIRTH_MEDAL);
        // A 25-point hit on the medal wearer is refused and leaves the player alive at 4 health,
        // with BuffEndTime set 600 ticks ahead.
        assertFalse(player.m_6469_(new DamageSource(DamageTypes.GENERIC), 25.0F));
        assertFalse(player.dead);
        assertEquals(4.0F, player.m_21223_());
        assertEquals(game.level.gameTime + 600, medal.m_41783_().m_128454_("BuffEndTime"));

        game.level.gameTime += 100;
        // 100 ticks later the medal is spent, so the same hit kills.
        assertTrue(player.m_6469_(new DamageSource(DamageTypes.GENERIC), 25.0F));
        assertTrue(player.dead);
    }

    @Test
    void undeadCannotAttackAnUndeadMedalWearer() {
        LivingEntity zombie = mob(true);
        // m_6779_ turns false for a mob(true) once the medal is worn but stays true for a
        // mob(false).
        assertTrue(zombie.m_6779_(player));
        wear(ModItems.UNDEAD_MEDAL);
        assertFalse(zombie.m_6779_(player));
        assertTrue(mob(false).m_6779_(player));
    }

    @Test
    void healingARevivalNecklaceWearerGivesResistance() {
        player.m_5634_(1.0F);
        assertFalse(player.m_21023_(MobEffects.f_19606_));
        wear(ModItems.REVIVAL_NECKLACE);
        player.m_5634_(1.0F);
        // Healing 1 adds f_19606_ only once the necklace is worn.
        assertTrue(player.m_21023_(MobEffects.f_19606_));
    }

    @Test
    void criticalChanceOfOneAlwaysLandsACriticalHit() {
        LivingEntity target = mob(false);
        player.m_5706_(target);
        assertEquals(19.0F, target.m_21223_());

        player.m_21051_(ModItems.CRITICAL_CHANCE.get()).setBaseValue(1.0);
        for (int hit = 1; hit <= 3; hit++) {
            target.f_19802_ = 0;
            player.m_5706_(target);
            // With chance 1, each further hit takes 1.5 more (17.5, 16, 14.5); the cooldown is
            // cleared first so all three hits land.
            assertEquals(19.0F - 1.5F * hit, target.m_21223_());
        }
    }

    @Test
    void reshapingRingIsLockedInOtherContainersSlots() {
        SimpleContainer chest = new SimpleContainer(27);
        chest.setItem(0, new ItemStack(ModItems.RESHAPING_RING.get()));
        Slot chestSlot = new Slot(chest, 0);
        player.m_150109_().setItem(0, new ItemStack(ModItems.RESHAPING_RING.get()));
        Slot inventorySlot = new Slot(player.m_150109_(), 0);

        // A reshaping ring in a chest slot fails m_8010_, that slot refuses a pain ring through
        // m_5857_, and an empty chest slot refuses the ring; the player's own slot allows both,
        // and creative mode lifts the chest lock.
        assertFalse(chestSlot.m_8010_(player));
        assertFalse(chestSlot.m_5857_(new ItemStack(ModItems.PAIN_RING.get())));
        assertFalse(new Slot(chest, 1).m_5857_(new ItemStack(ModItems.RESHAPING_RING.get())));
        assertTrue(inventorySlot.m_8010_(player));
        assertTrue(inventorySlot.m_5857_(new ItemStack(ModItems.PAIN_RING.get())));
        player.creative = true;
        assertTrue(chestSlot.m_8010_(player));
    }
}
