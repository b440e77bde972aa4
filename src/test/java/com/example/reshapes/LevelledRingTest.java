/*
 * Checks the levelled rings from key click to attributes. Clicks change the level of the stack in
 * the selected inventory slot, levels stay within 0 to 10, and worn rings shift the player's
 * attributes by their level. Those attributes follow direct tag edits, taking the ring off, and
 * leaving and rejoining. press clicks and then ticks once before any check runs.
 */
package com.example.reshapes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.example.reshapes.item.LevelledRingItem;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class LevelledRingTest extends ModTestBase {
    ItemStack hold(ItemStack stack) {
        // Puts the stack at the selected index, which is where the key clicks act.
        player.m_150109_().f_35974_.set(player.m_150109_().selected, stack);
        return stack;
    }

    void press(boolean increase, int times) {
        for (int i = 0; i < times; i++) (increase ? ClientClass.INCREASE_KEY : ClientClass.DECREASE_KEY).click();
        tick(1);
    }

    ItemStack ring(net.minecraft.world.item.Item item, int level) {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128405_("Level", level);
        return stack;
    }

    @Test
    void increaseKeyRaisesTheHeldRingAndTheWornRingTradesHealthForSpeed() {
        ItemStack ring = hold(new ItemStack(ModItems.SPEED_HEALTH_ITEM.get()));
        // Three increase clicks in one tick each count, taking the ring from level 0 to 3.
        press(true, 3);
        assertEquals(3, LevelledRingItem.getLevel(ring));

        curios(player).setEquippedCurio("ring", 0, ring);
        tick(1);
        // At level 3 Attributes.f_22279_ rises by 3% (0.1 → 0.103) and f_22276_ falls by 3% (20 →
        // 19.4).
        assertEquals(0.1 * 1.03, player.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(20 * 0.97, player.m_21133_(Attributes.f_22276_), 1e-6);
    }

    @Test
    void levelsStayWithinZeroAndTenAndOnlyLevelledRingsChange() {
        ItemStack ring = hold(new ItemStack(ModItems.CRITICAL_DAMAGE_ITEM.get()));
        // Lowering from 0 stays at 0, and twelve raises stop at MAX_LEVEL, 10.
        press(false, 1);
        assertEquals(0, LevelledRingItem.getLevel(ring));
        press(true, 12);
        assertEquals(10, LevelledRingItem.getLevel(ring));

        ItemStack sword = hold(new ItemStack(Items.f_42476_));
        // Clicks with a stack that is not a LevelledRingItem give it no tag at all, and the ring
        // held again afterwards is still at 10.
        press(false, 2);
        assertFalse(sword.m_41782_());
        hold(ring);
        tick(1);
        assertEquals(10, LevelledRingItem.getLevel(ring));
    }

    @Test
    void wornLevelledRingsApplyBothSidesReapplyOnChangeAndClearWhenTakenOff() {
        player.m_21051_(Attributes.f_22278_).setBaseValue(0.5);
        ItemStack attackRing = ring(ModItems.ATTACK_SPEED_DAMAGE_ITEM.get(), 5);
        curios(player).setEquippedCurio("ring", 0, attackRing);
        curios(player).setEquippedCurio("ring", 1, ring(ModItems.ARMOR_REACH_ITEM.get(), 5));
        tick(1);
        // At level 5, f_22283_ goes 4.0 → 4.2 and f_22281_ 1.0 → 0.95 from the attack ring, while
        // f_22284_ goes 0 → 1.0 and f_22278_ 0.5 → 0.45 from the other ring.
        assertEquals(4.2, player.m_21133_(Attributes.f_22283_), 1e-9);
        assertEquals(0.95, player.m_21133_(Attributes.f_22281_), 1e-9);
        assertEquals(1.0, player.m_21133_(Attributes.f_22284_), 1e-9);
        assertEquals(0.45, player.m_21133_(Attributes.f_22278_), 1e-9);

        // Writing the tag directly, with no key press, is enough: after one tick level 10 gives
        // 4.4 and 0.9.
        attackRing.m_41784_().m_128405_("Level", 10);
        tick(1);
        assertEquals(4.4, player.m_21133_(Attributes.f_22283_), 1e-9);
        assertEquals(0.9, player.m_21133_(Attributes.f_22281_), 1e-9);

        takeOff(ModItems.ATTACK_SPEED_DAMAGE_ITEM);
        takeOff(ModItems.ARMOR_REACH_ITEM);
        tick(1);
        assertEquals(4.0, player.m_21133_(Attributes.f_22283_));
        assertEquals(1.0, player.m_21133_(Attributes.f_22281_));
        assertEquals(0.0, player.m_21133_(Attributes.f_22284_));
        assertEquals(0.5, player.m_21133_(Attributes.f_22278_));
    }

    @Test
    void criticalDamageRingAndPainRingBonusesBothHold() {
        curios(player).setEquippedCurio("ring", 0, ring(ModItems.CRITICAL_DAMAGE_ITEM.get(), 10));
        tick(1);
        // Level 10 raises critical damage from the default 1.5 to 1.65 and lowers f_22281_ to 0.9.
        assertEquals(1.65, player.m_21133_(ModItems.CRITICAL_DAMAGE.get()), 1e-9);
        assertEquals(0.9, player.m_21133_(Attributes.f_22281_), 1e-9);

        takeOff(ModItems.CRITICAL_DAMAGE_ITEM);
        wear(ModItems.PAIN_RING);
        tick(1);
        assertEquals(2.25, player.m_21133_(ModItems.CRITICAL_DAMAGE.get()), 1e-9);

        curios(player).setEquippedCurio("ring", 1, ring(ModItems.CRITICAL_DAMAGE_ITEM.get(), 10));
        tick(1);
        // 2.4 = 2.25 + 0.15, so the two bonuses add rather than multiply (2.25 × 1.1 would be
        // 2.475).
        assertEquals(2.4, player.m_21133_(ModItems.CRITICAL_DAMAGE.get()), 1e-9);
    }

    @Test
    void quittingDropsTheLevelCacheSoTheRingIsAppliedAfreshOnReturn() {
        curios(player).setEquippedCurio("ring", 0, ring(ModItems.SPEED_HEALTH_ITEM.get(), 3));
        tick(1);
        // The health modifier alone goes missing; with the level cached the tick doesn't notice.
        player.m_21051_(Attributes.f_22276_).m_22120_(UUID.fromString("e2a1b0c9-d8f7-4645-a4b3-210fedcba987"));
        tick(1);
        assertEquals(20.0, player.m_21133_(Attributes.f_22276_));

        // Leaving and re-adding the player clears the cache, so one tick later health is back at
        // 20 × 0.97.
        game.leave(player);
        game.players.add(player);
        tick(1);
        assertEquals(20 * 0.97, player.m_21133_(Attributes.f_22276_), 1e-6);
    }
}
