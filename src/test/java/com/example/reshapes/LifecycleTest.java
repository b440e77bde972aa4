/*
 * Kills and respawns the test player with rings worn and checks what each death or respawn
 * changes. For the Solar Ring that is inventory losses and a chat message; for the Reshaping Ring
 * it is the ring's DeathCount tag and the player's experience fields. Chance outcomes are fixed by
 * seeding so the first draw falls on the wanted side of 0.2 or 0.5.
 */
package com.example.reshapes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Death, respawn and the Solar and Reshaping Rings' parts in them. */
class LifecycleTest extends ModTestBase {
    /** Seeds the player's random source so that its first roll passes the test. */
    void seedFirstRoll(Predicate<Float> roll) {
        long seed = 0;
        while (!roll.test(RandomSource.create(seed).m_188501_())) seed++;
        player.m_217043_().setSeed(seed);
    }

    void die() {
        player.m_21153_(1.0F);
        // At 1 health a 100-point hit must both land and kill, which the two asserts check.
        assertTrue(player.m_6469_(new DamageSource(DamageTypes.GENERIC), 100.0F));
        assertTrue(player.dead);
    }

    @Test
    void solarRingCalamityDestroysArmorOrElseOneInventoryItem() {
        wear(ModItems.SOLAR_RING);
        ItemStack helmet = new ItemStack(Items.f_42476_);
        player.m_150109_().f_35975_.set(3, helmet);
        player.m_150109_().f_35974_.set(7, new ItemStack(Items.f_42477_));
        // A draw under 0.2 destroys the stack at index 3 of f_35975_, spares index 7 of f_35974_,
        // and sends a red calamity message naming item.minecraft.golden_helmet.
        seedFirstRoll(roll -> roll < 0.2F);
        die();
        assertTrue(player.m_150109_().f_35975_.get(3).m_41619_());
        assertTrue(!player.m_150109_().f_35974_.get(7).m_41619_());
        MutableComponent message = (MutableComponent) player.messages.get(0);
        assertEquals("chat.reshapes.solar_ring.calamity", message.getKey());
        assertEquals("item.minecraft.golden_helmet", ((MutableComponent) message.getArgs().get(0)).getKey());
        assertEquals(ChatFormatting.RED, message.getStyle());

        player = game.respawn(player, false);
        wear(ModItems.SOLAR_RING);
        player.m_150109_().f_35975_.set(0, helmet);
        player.m_150109_().f_35974_.set(7, new ItemStack(Items.f_42477_));
        // A draw of 0.2 or more spares the f_35975_ stack and destroys the one at index 7 of
        // f_35974_ instead; the new player holds one message.
        seedFirstRoll(roll -> roll >= 0.2F);
        die();
        assertEquals(helmet, player.m_150109_().f_35975_.get(0));
        assertTrue(player.m_150109_().f_35974_.get(7).m_41619_());
        assertEquals(1, player.messages.size());
    }

    @Test
    void reshapingRingCountsDeathsAndHalvesTheExperienceLevel() {
        ItemStack ring = wear(ModItems.RESHAPING_RING);
        ring.m_41784_().m_128405_("DeathCount", 3);
        player.f_36078_ = 11;
        seedFirstRoll(roll -> roll < 0.5F);
        die();
        // A draw under 0.5 takes DeathCount from 3 to 2 and halves level 11 to 5, rounding down.
        assertEquals(2, ring.m_41783_().m_128451_("DeathCount"));
        assertEquals(5, player.f_36078_);

        player = game.respawn(player, false);
        curios(player).setEquippedCurio("ring", 0, ring);
        seedFirstRoll(roll -> roll >= 0.5F);
        die();
        // The same stack, moved to the respawned player's ring slot, keeps its tag; a draw of 0.5
        // or more takes DeathCount from 2 to 4.
        assertEquals(4, ring.m_41783_().m_128451_("DeathCount"));
    }

    @Test
    void experienceCarriesOverARespawnOnlyWithTheReshapingRingAndNotAfterWinning() {
        wear(ModItems.RESHAPING_RING);
        // Both respawns start from the same ring wearer: the three experience fields carry over
        // unless wonGame is true, in which case all three reset to zero.
        for (boolean wonGame : List.of(false, true)) {
            player.f_36078_ = 30;
            player.f_36080_ = 0.5F;
            player.f_36079_ = 1500;
            ServerPlayer respawned = game.respawn(player, wonGame);
            assertEquals(wonGame ? List.of(0, 0.0F, 0) : List.of(30, 0.5F, 1500),
                    List.of(respawned.f_36078_, respawned.f_36080_, respawned.f_36079_));
        }
        // The respawned player wears no ring, so its 30 levels are lost on the next respawn.
        player = game.respawn(player, false);
        player.f_36078_ = 30;
        assertEquals(0, game.respawn(player, false).f_36078_);
    }
}
