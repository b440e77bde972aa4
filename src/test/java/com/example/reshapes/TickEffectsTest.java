/*
 * Checks the mod's per-tick accessory rules from the outside. Each test wears items, changes one
 * world or player condition, runs ticks, and asserts attribute values, health or effects. Expected
 * values are written as arithmetic on the unworn base, so a failing value points at the term that
 * changed. The game and level are shared with the other tests, so the one test that adds a block
 * and light values removes them at its end.
 */
package com.example.reshapes;

import static com.example.reshapes.ModItems.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The player tick handler's rules, seen through worn accessories and game ticks. */
class TickEffectsTest extends ModTestBase {
    /**
     * Short aliases for the attributes. The unworn values, as the assertions show, are 20 for HP,
     * 0.1 for SPEED, 1 for ATK and 4 for ATK_SPEED.
     */
    static final Attribute HP = Attributes.f_22276_, SPEED = Attributes.f_22279_, ATK = Attributes.f_22281_,
            ATK_SPEED = Attributes.f_22283_, ARMOR = Attributes.f_22284_, LUCK = Attributes.f_22286_;

    void is(double expected, Attribute attribute) {
        // A 1e-9 tolerance absorbs floating sums such as 0.1 * 1.95. The attribute's description
        // id labels which attribute failed.
        assertEquals(expected, player.m_21133_(attribute), 1e-9, attribute.getDescriptionId());
    }

    void health(double expected) {
        // Health is a float, so values such as 11.6 need a looser tolerance than the attribute
        // check.
        assertEquals(expected, player.m_21223_(), 1e-4);
    }

    /** One tick on which the handler sees this tick count. */
    void at(int tickCount) {
        // The counter is set one below because the game tick advances it before the handler sees
        // it.
        player.f_19797_ = tickCount - 1;
        tick(1);
    }

    void add(MobEffect... effects) {
        // Each effect gets 100 ticks at amplifier 0, which outlasts the few ticks the tests run
        // after adding it.
        for (MobEffect effect : effects) player.m_7292_(new MobEffectInstance(effect, 100, 0));
    }

    void effect(MobEffect effect, int duration, int amplifier) {
        MobEffectInstance instance = player.getEffect(effect);
        // Both sides are compared as "duration/amplifier" text. A missing effect then fails as an
        // ordinary mismatch against null, without a NullPointerException.
        assertEquals(duration + "/" + amplifier, instance == null ? null : instance.getDuration() + "/" + instance.getAmplifier());
    }

    @Test
    void wornBonusesHoldUntilTakenOff() {
        wear(LIFE_HEART);
        wear(DARK_NECKLACE);
        wear(PAIN_RING);
        tick(3);
        // The flat +10 is added to base 20 before the percentages are summed: 30 * (1 + 0.05 -
        // 0.2) = 25.5.
        is((20 + 10) * (1 + 0.05 - 0.2), HP);
        is(4, ARMOR);
        // 1.5 is the unworn value, as the end of this test shows, multiplied here by another 1.5.
        is(1.5 * 1.5, CRITICAL_DAMAGE.get());

        wear(ELF_NECKLACE); // replaces the dark necklace
        tick(1);
        // The 4 armor is gone along with the dark necklace, and attack is 1 * 0.75.
        is(0, ARMOR);
        is(0.75, ATK);

        takeOff(LIFE_HEART);
        takeOff(ELF_NECKLACE);
        takeOff(PAIN_RING);
        tick(1);
        // Once all three are removed, every value is back at its unworn base, so no bonus outlives
        // its item.
        is(20, HP);
        is(1, ATK);
        is(1.5, CRITICAL_DAMAGE.get());
    }

    @Test
    void waterDrivesSeaGodRingAndPoseidonGear() {
        // A base armor of 10 makes the 0.75 multiplier on dry land visible as 7.5.
        player.m_21051_(ARMOR).setBaseValue(10);
        wear(SEA_GOD_RING);
        wear(POSEIDON_NECKLACE);
        wear(POSEIDON_BOOTS);
        tick(1);
        is(7.5, ARMOR);
        is(1, ATK);
        is(0.1, SPEED);
        effect(f_19608_, 210, 2);

        player.inWater = true;
        tick(1);
        is(10, ARMOR);
        is(1.25, ATK);
        // The speed bonuses add up before they multiply: 0.1 * 1.95 = 0.195.
        is(0.1 * (1 + 0.25 + 0.2 + 0.5), SPEED);

        player.inWater = false;
        game.level.raining = true; // rain under open sky counts for the ring, not for the Poseidon gear
        tick(1);
        is(10, ARMOR);
        is(1.25, ATK);
        // 0.1 * 1.25 = 0.125: of the in-water speed bonuses, only the 25% remains.
        is(0.125, SPEED);

        game.level.raining = false;
        tick(1);
        // Dry again, every value drops back, so the water bonuses are recomputed each tick rather
        // than kept.
        is(7.5, ARMOR);
        is(1, ATK);
        is(0.1, SPEED);
    }

    @Test
    void nightSwitchesStarCrownGlovesAndSolarRing() {
        wear(STAR_CROWN);
        wear(NIGHT_WALKER_GLOVES);
        wear(SOLAR_RING);
        tick(1);
        is(1.5, ATK);
        is(30, HP);
        is(0.1, SPEED);
        is(4, ATK_SPEED);
        assertNull(player.getEffect(f_19611_));

        // The tick moves this to 13000, which counts as night, as 23000 does below and 23001 does
        // not.
        game.level.dayTime = 12999;
        tick(1);
        // A flat +5 at night, then the 0.75 factor on the sum gives 4.5. HP halves from 30 to 15,
        // and speed and attack speed each rise by 10%.
        is((1 + 5) * 0.75, ATK);
        is(15, HP);
        is(0.11, SPEED);
        is(4.4, ATK_SPEED);
        effect(f_19611_, 210, 0);

        game.level.dayTime = 22999;
        tick(1); // 23000 is still night
        is(4.5, ATK);
        tick(1);
        is(1.5, ATK);
        is(30, HP);
        is(0.1, SPEED);
        is(4, ATK_SPEED);
    }

    @Test
    void skyAndLightDecideDarkNecklaceAndUndeadMedal() {
        wear(DARK_NECKLACE);
        wear(UNDEAD_MEDAL);
        at(20);
        // At tick 20 there is no damage and no fire yet, even in open sky by day.
        health(20);
        assertFalse(player.m_6060_());
        at(40); // open sky by day: light 15, the sun burns
        // One point of health is lost at tick 40, together with the burning.
        health(19);
        assertTrue(player.m_6060_());
        assertNull(player.getEffect(f_19611_));
        is(4, ARMOR);

        game.level.dayTime = 14000;
        at(80); // open sky by night: light 4
        health(19);
        effect(f_19611_, 210, 0);

        player.m_21195_(f_19611_);
        game.level.dayTime = 1000;
        player.m_20219_(new Vec3(9001, 64, 0));
        // A roof six blocks above removes the open sky, so only the block light at the feet
        // decides.
        BlockPos feet = new BlockPos(9001, 64, 0), roof = new BlockPos(9001, 70, 0);
        game.level.m_46597_(roof, Blocks.STONE.m_49966_());
        game.level.blockLight.put(feet, 9);
        at(120);
        health(19);
        // Block light 9 gives no effect and 8 does, so the threshold lies between the two.
        assertNull(player.getEffect(f_19611_));
        game.level.blockLight.put(feet, 8);
        tick(1);
        effect(f_19611_, 210, 0);
        // join() clears only entities, so the block and the light value are removed here, or they
        // would stay in the shared level.
        game.level.m_46597_(roof, Blocks.AIR.m_49966_());
        game.level.blockLight.remove(feet);
    }

    @Test
    void effectsFoodAndSneakingDriveTheirAccessories() {
        player.m_21051_(ARMOR).setBaseValue(10);
        player.m_36324_().foodLevel = 19;
        wear(EMERALD_NECKLACE);
        wear(ASYLUM_RING);
        curios(player).setEquippedCurio("ring", 1, new ItemStack(RECOVERY_RING.get())); // wear() would replace the first ring
        wear(UNDEAD_BOOTS);
        wear(SCULK_BRACELET);
        tick(1);
        is(3, LUCK);
        is(0.2, CRITICAL_CHANCE.get());
        is(10, ARMOR);
        // Before any effect is added, none of the worn items has applied one either.
        assertEquals(0, player.m_21220_().size());

        add(f_19596_, f_19603_);
        tick(1);
        // With two effects active, armor rises from 10 to 11 while luck stays at 3.
        is(11, ARMOR);
        is(3, LUCK);

        add(f_19614_);
        tick(1);
        // A third effect zeroes luck and critical chance, and removing it restores both on the
        // next tick.
        is(0, LUCK);
        is(0, CRITICAL_CHANCE.get());
        is(11, ARMOR);
        player.m_21195_(f_19614_);
        tick(1);
        is(3, LUCK);
        is(0.2, CRITICAL_CHANCE.get());

        add(f_19612_);
        tick(1);
        // The effect added here is gone again after one tick.
        assertNull(player.getEffect(f_19612_));

        player.shiftKeyDown = true;
        tick(1);
        effect(f_19609_, 20, 0);

        player.m_36324_().foodLevel = 20;
        tick(1);
        // At food level 19 this effect was absent; at 20 it appears.
        effect(f_19605_, 210, 0);
    }

    @Test
    void wornArmorAndLowHealthDriveTheHelmetsAndBelt() {
        player.m_21051_(ARMOR).setBaseValue(10);
        wear(ROYAL_HELMET);
        wear(DRAGON_GRACE_BELT);
        wear(LIFE_HEART);
        tick(1);
        is(10, ARMOR);
        is(1, ATK);
        // With no armor worn, HP is doubled, 31.5 * 2 = 63. After two armor pieces it is 31.5.
        is(31.5 * 2, HP);
        is(0.13, SPEED);

        var armor = player.m_150109_().f_35975_;
        // Indexes 0 and 3 of the armor list, which hold the feet and head in vanilla's order.
        armor.set(0, new ItemStack(Items.f_42479_));
        armor.set(3, new ItemStack(Items.f_42476_));
        tick(1);
        is(11, ARMOR);
        is(1.1, ATK);
        is(0.11, SPEED);
        is(31.5, HP);

        wear(GUARDIAN_HELMET); // replaces the royal helmet
        // A quarter of 31.5 is 7.875, which still gives 15 armor. At 7.8 armor gets the 10%, so
        // the threshold lies between the two.
        player.m_21153_(31.5F / 4);
        tick(1);
        is(15, ARMOR);
        is(1, ATK);
        player.m_21153_(7.8F);
        tick(1);
        is(15 * 1.1, ARMOR);
    }

    @Test
    void periodicAndFireEffectsLandOnTheirTickCounts() {
        wear(PAIN_RING);
        wear(VITALITY_CHARM);
        at(599);
        // Nothing at 599 and both effects at 600.
        assertNull(player.getEffect(f_19604_));
        assertNull(player.getEffect(f_19605_));
        at(600);
        effect(f_19604_, 60, 0);
        effect(f_19605_, 100, 1);

        player.m_21051_(ARMOR).setBaseValue(10);
        takeOff(PAIN_RING);
        wear(SOLAR_RING);
        wear(BLAZE_BRACELET);
        player.m_21153_(10);
        at(299);
        health(10);
        at(300); // the solar ring heals 1 + 2% of 30
        health(11.6);
        // The food level is unchanged by this heal; at tick 600 below it falls to 19.
        assertEquals(20, player.m_36324_().m_38702_());
        is(10, ARMOR);

        player.inLava = true;
        at(319);
        health(11.6);
        // In lava the armor is 10 * 1.25 = 12.5, ahead of the next heal.
        is(12.5, ARMOR);
        at(320);
        // While burning, +1 health lands at 320 and again at 340, and none at 360 once the fire is
        // out.
        health(12.6);
        player.inLava = false;
        player.m_20254_(1);
        at(340);
        health(13.6);
        is(12.5, ARMOR);
        tick(19); // the fire is out
        is(10, ARMOR);
        at(360);
        health(13.6);

        at(600);
        // 13.6 + 1.6 = 15.2 at tick 600, and this time food drops by one.
        health(15.2);
        assertEquals(19, player.m_36324_().m_38702_());
        game.level.dayTime = 14000;
        player.m_21153_(10);
        at(900); // no heal at night
        health(10);
    }

    @Test
    void reshapingRingFollowsDeathsEffectsLevelsAndDimension() {
        player.m_21051_(ARMOR).setBaseValue(10);
        ItemStack helmet = new ItemStack(Items.f_42476_);
        helmet.m_41721_(30);
        player.m_150109_().f_35975_.set(3, helmet);
        ItemStack ring = wear(RESHAPING_RING);
        tick(1);
        is(30, HP);
        is(15, ARMOR);
        // The helmet's damage of 30 is gone after one tick with the ring worn.
        assertEquals(0, helmet.getDamageValue());

        player.m_21153_(10);
        at(600);
        // 10 + 3 = 13 at tick 600.
        health(13);

        player.setLevel(new Level(Level.f_46430_, false));
        tick(1);
        // In the other level HP is 20 * 1.25 = 25 and attack 0.75. Back in game.level both return
        // to the values with the ring.
        is(20 * (1 + 0.5 - 0.25), HP);
        is(0.75, ATK);
        player.setLevel(game.level);
        tick(1);
        is(30, HP);
        is(1, ATK);

        ring.m_41784_().m_128405_("DeathCount", 20);
        tick(1);
        // A DeathCount of 20 lowers HP from 30 to 26 and armor from 15 to 13. At 80, both fall to
        // base.
        is(26, HP);
        is(13, ARMOR);
        ring.m_41784_().m_128405_("DeathCount", 80);
        tick(1);
        is(20, HP);
        is(10, ARMOR);

        add(f_19614_, f_19612_, f_19596_);
        tick(1);
        is(22, HP);
        // With these three effects, HP is 20 * 1.1 = 22 and armor 10.5, still at DeathCount 80.
        is(10.5, ARMOR);

        player.f_36078_ = 30; // capped at twice the armor value 10
        tick(1);
        // 30 is capped at 20, and the same 1.1 factor that gave 22 applies: 40 * 1.1 = 44.
        is((20 + 20) * 1.1, HP);
        player.f_36078_ = 7;
        tick(1);
        // Below the cap the full 7 counts: 27 * 1.1 = 29.7.
        is((20 + 7) * 1.1, HP);

        takeOff(RESHAPING_RING);
        tick(1);
        // Without the ring, the values return to base even with DeathCount and the effects still
        // set.
        is(20, HP);
        is(10, ARMOR);
    }

    @Test
    void rebirthMedalBuffsUntilBuffEndTime() {
        player.m_21051_(ARMOR).setBaseValue(10);
        ItemStack medal = wear(REBIRTH_MEDAL);
        tick(1);
        is(4, ATK_SPEED);
        is(10, ARMOR);

        // The buff end is set five ticks ahead, and the buff holds for the ticks before game time
        // reaches it.
        medal.m_41784_().m_128356_("BuffEndTime", game.level.gameTime + 5);
        tick(1);
        // Every boosted value is the base times 1.2.
        is(4.8, ATK_SPEED);
        is(0.12, SPEED);
        is(1.2, ATK);
        is(12, ARMOR);
        tick(3);
        is(4.8, ATK_SPEED);
        tick(1); // game time reaches BuffEndTime
        is(4, ATK_SPEED);
        is(0.1, SPEED);
        is(1, ATK);
        is(10, ARMOR);
    }
}
