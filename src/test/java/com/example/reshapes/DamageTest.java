/*
 * Drives single hits through the test game and checks how worn accessories change the health a
 * target loses or the player takes, along with the side effects they leave. Every hit goes through
 * lost, which clears the target's cooldown first so that repeated hits in one test all count.
 * taken also resets the player to 15 health before each hit. rolls fixes the outcome of
 * chance-based effects by seeding the player's random before the hits that use them.
 */
package com.example.reshapes;

import static net.minecraft.world.damagesource.DamageTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DamageTest extends ModTestBase {
    /**
     * Tolerance for float health checks, since results such as 1.875 or 3.4 come from float
     * arithmetic.
     */
    static final float D = 1e-4F;

    /** Health the target loses from a hit that comes after the last hit's cooldown. */
    static float lost(LivingEntity target, DamageSource source, float amount) {
        // Clearing this lets a test hit the same target again and again and still see each hit in
        // full.
        target.f_19802_ = 0;
        float before = target.m_21223_();
        target.m_6469_(source, amount);
        return before - target.m_21223_();
    }

    /** Health the player loses from a hit taken at 15 of 20 health. */
    float taken(DamageSource source, float amount) {
        // Starting below the maximum of 20 leaves room to gain health, which shows as a negative
        // loss, as with -4 below.
        player.m_21153_(15);
        return lost(player, source, amount);
    }

    static DamageSource by(ResourceKey<DamageType> type, LivingEntity attacker) {
        return new DamageSource(type, attacker, attacker);
    }

    DamageSource hit() {
        return by(PLAYER_ATTACK, player);
    }

    void attack(double damage) {
        player.m_21051_(Attributes.f_22281_).setBaseValue(damage);
    }

    void critical(double value) {
        player.m_21051_(ModItems.CRITICAL_DAMAGE.get()).setBaseValue(value);
    }

    /** Seeds the player's random so that each next roll is below 0.25 exactly when asked. */
    void rolls(boolean... below) {
        for (long seed = 0; ; seed++) {
            RandomSource random = RandomSource.create(seed);
            boolean fits = true;
            // Comparison binds before ==, so a draw matches when (roll < 0.25) equals the wanted
            // flag; seeds are tried from 0 upwards, and rolls(true, false) takes the first seed
            // whose first draw is under 0.25 and whose second is not.
            for (boolean b : below) fits &= random.m_188501_() < 0.25F == b;
            if (fits) {
                player.m_217043_().setSeed(seed);
                return;
            }
        }
    }

    @Test
    void criticalPowerBeltAndElfNecklaceCompoundOnThePlayersHit() {
        LivingEntity pig = mob(false);
        critical(3.0);
        assertEquals(4F, lost(pig, hit(), 2), D);

        wear(ModItems.POWER_BELT);
        wear(ModItems.ELF_NECKLACE);
        Projectile arrow = new Projectile(new EntityType<>("arrow", null, null), game.level) {};
        LivingEntity fresh = mob(false);
        // With belt and necklace worn, the player's 2-point arrow becomes 10, while a 2-point
        // melee hit becomes only 3.
        assertEquals(10F, lost(fresh, new DamageSource(ARROW, arrow, player), 2), D);
        assertEquals(3F, lost(fresh, hit(), 2), D);
        critical(1.5);
        assertEquals(1.875F, lost(fresh, new DamageSource(ARROW, arrow, player), 2), D);
        // Critical damage of 1.5 brings the same arrow down to 1.875, and an arrow with no causing
        // entity stays at its plain 2.
        assertEquals(2F, lost(fresh, new DamageSource(ARROW, arrow, null), 2), D);
    }

    @Test
    void scabbardsApplyTheirEffectsOnHit() {
        wear(ModItems.POSEIDON_SCABBARD);
        LivingEntity wet = mob(false), dry = mob(false), stone = mob(false);
        wet.m_20219_(new Vec3(700.5, 64, 700.5));
        dry.m_20219_(new Vec3(710.5, 64, 710.5));
        stone.m_20219_(new Vec3(720.5, 64, 720.5));
        game.level.m_46597_(stone.m_20183_(), Blocks.STONE.m_49966_());
        rolls(true);
        // With the roll passing, the hit deals its plain 2 and leaves Blocks.f_49990_ at wet's
        // position.
        assertEquals(2F, lost(wet, hit(), 2), D);
        assertSame(Blocks.f_49990_, game.level.m_8055_(wet.m_20183_()).block());
        rolls(false);
        lost(dry, hit(), 2);
        assertTrue(game.level.m_8055_(dry.m_20183_()).m_60795_());
        rolls(true);
        lost(stone, hit(), 2);
        // Even on a passing roll, a spot that already holds stone keeps it.
        assertSame(Blocks.STONE, game.level.m_8055_(stone.m_20183_()).block());
        // dry is moved onto a Level built with true as its second argument, and there even a
        // passing roll leaves m_60795_ true, as after the failed roll.
        Level client = new Level(Level.f_46428_, true);
        dry.setLevel(client);
        rolls(true);
        lost(dry, hit(), 2);
        assertTrue(client.m_8055_(dry.m_20183_()).m_60795_());

        takeOff(ModItems.POSEIDON_SCABBARD);
        wear(ModItems.VENOM_SCABBARD);
        wear(ModItems.VENOM_FANG_GLOVES);
        LivingEntity pig = mob(false);
        rolls(false);
        // Scabbard and gloves together: a failed roll leaves 5 at 5 with no f_19614_, and a
        // passing roll deals 6 and adds f_19614_ at amplifier 1 for 160 ticks.
        assertEquals(5F, lost(pig, hit(), 5), D);
        assertFalse(pig.m_21023_(MobEffects.f_19614_));
        rolls(true);
        assertEquals(6F, lost(pig, hit(), 5), D);
        MobEffectInstance poison = pig.getEffect(MobEffects.f_19614_);
        assertEquals(1, poison.getAmplifier());
        assertEquals(160, poison.getDuration());

        takeOff(ModItems.VENOM_SCABBARD);
        wear(ModItems.BLAZE_SCABBARD);
        LivingEntity burnt = mob(false);
        // The blaze scabbard leaves the 1-point hit at 1 but turns burnt's m_6060_ true.
        assertFalse(burnt.m_6060_());
        assertEquals(1F, lost(burnt, hit(), 1), D);
        assertTrue(burnt.m_6060_());
    }

    @Test
    void dragonGraceAndUndeadScabbardBoostByTargetKind() {
        wear(ModItems.DRAGON_GRACE_NECKLACE);
        LivingEntity dragon = new EnderDragon(new EntityType<>("ender_dragon", null, null), game.level);
        LivingEntity wither = new WitherBoss(new EntityType<>("wither", null, null), game.level);
        // Dragon and wither each lose 13 from a 10-point hit, a factor of 1.3, while a plain mob
        // loses 10.
        assertEquals(13F, lost(dragon, hit(), 10), D);
        assertEquals(13F, lost(wither, hit(), 10), D);
        assertEquals(10F, lost(mob(false), hit(), 10), D);

        wear(ModItems.UNDEAD_SCABBARD);
        assertEquals(5F, lost(mob(true), hit(), 4), D);
        assertEquals(4F, lost(mob(false), hit(), 4), D);
        // Both boosts multiply on the wither: 4 × 1.3 × 1.25 = 6.5, where the mob(true) alone
        // shows 4 → 5.
        assertEquals(6.5F, lost(wither, hit(), 4), D);
    }

    @Test
    void solarRingAuraAndFireOnUndeadNearAWearer() {
        wear(ModItems.SOLAR_RING);
        attack(10);
        LivingEntity pig = mob(false), zombie = mob(true);
        assertEquals(3F, lost(pig, hit(), 2), D);
        assertTrue(pig.m_6060_());

        DamageSource fire = new DamageSource(ON_FIRE);
        // Near the wearer, ON_FIRE damage to the mob(true) rises from 2 to 3, while GENERIC damage
        // to it and ON_FIRE damage to the pig stay at 2.
        assertEquals(3F, lost(zombie, fire, 2), D);
        assertEquals(2F, lost(zombie, new DamageSource(GENERIC), 2), D);
        assertEquals(2F, lost(pig, fire, 2), D);
        // At x = 10.5 the LAVA hit still gets the boost and at x = 11 the ON_FIRE hit does not, so
        // the reach limit lies between those positions.
        player.m_20219_(new Vec3(10.5, 0, 0));
        assertEquals(3F, lost(zombie, new DamageSource(LAVA), 2), D);
        player.m_20219_(new Vec3(11, 0, 0));
        assertEquals(2F, lost(zombie, fire, 2), D);
    }

    @Test
    void superconductorGlovesAddALightningHit() {
        wear(ModItems.SUPERCONDUCTOR_GLOVES);
        attack(10);
        LivingEntity pig = mob(false);
        // The gloves add 1.5 to a 2-point hit with attack at 10 and spawn exactly one
        // LightningBolt caused by the player.
        assertEquals(3.5F, lost(pig, hit(), 2), D);
        var bolts = game.level.entities.stream().filter(LightningBolt.class::isInstance).map(LightningBolt.class::cast).toList();
        assertEquals(1, bolts.size());
        assertSame(player, bolts.get(0).getCause());

        wear(ModItems.SUPERCONDUCTOR_RING);
        assertEquals(3.5F, lost(pig, hit(), 2), D);
        game.level.thundering = true;
        // Adding the ring changes nothing in clear weather; once the level is thundering, the
        // extra grows from 1.5 to 2.25, half as much again.
        assertEquals(4.25F, lost(pig, hit(), 2), D);
        // A hit of source f_268450_ gets no extra and spawns no bolt, so the three bolts counted
        // come from the three boosted player hits.
        assertEquals(2F, lost(pig, by(f_268450_, player), 2), D);
        assertEquals(3, game.level.entities.stream().filter(LightningBolt.class::isInstance).count());
    }

    @Test
    void wearerItemsReduceOrCancelIncomingHits() {
        LivingEntity pig = mob(false), zombie = mob(true);
        wear(ModItems.POISON_CURE_RING);
        assertEquals(4F, taken(new DamageSource(f_268515_), 4), D);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
        // With f_19614_ on the player, 4 points of f_268515_ damage heal instead (health 15 → 19,
        // a loss of -4); f_268530_ damage is not reversed.
        assertEquals(-4F, taken(new DamageSource(f_268515_), 4), D);
        assertEquals(4F, taken(new DamageSource(f_268530_), 4), D);
        takeOff(ModItems.POISON_CURE_RING);

        wear(ModItems.BLAZE_BRACELET);
        assertEquals(0F, taken(new DamageSource(IN_FIRE), 5), D);
        assertEquals(0F, taken(new DamageSource(LAVA), 5), D);
        assertEquals(5F, taken(new DamageSource(GENERIC), 5), D);

        wear(ModItems.SOLAR_RING);
        attack(10);
        assertEquals(4F, taken(by(MOB_ATTACK, pig), 4), D);
        assertTrue(pig.m_6060_());
        assertEquals(19F, pig.m_21223_(), D);
        // m_20254_(5) cuts the same mob hit from 4 to 3; the pig's cooldown is cleared first so
        // the return damage lands on it again, 19 → 18.
        player.m_20254_(5);
        pig.f_19802_ = 0;
        assertEquals(3F, taken(by(MOB_ATTACK, pig), 4), D);
        assertEquals(18F, pig.m_21223_(), D);
        takeOff(ModItems.SOLAR_RING);

        wear(ModItems.PURPLE_HEART_HELMET);
        assertEquals(5F, taken(new DamageSource(GENERIC), 5), D);
        // The helmet does nothing on game.level but takes 5 down to 4 on a Level keyed
        // Level.f_46430_, and the player is put back afterwards.
        player.setLevel(new Level(Level.f_46430_, false));
        assertEquals(4F, taken(new DamageSource(GENERIC), 5), D);
        player.setLevel(game.level);

        wear(ModItems.UNDEAD_SCABBARD);
        assertEquals(3F, taken(by(MOB_ATTACK, zombie), 4), D);
        assertEquals(4F, taken(by(MOB_ATTACK, pig), 4), D);

        wear(ModItems.BLACK_KING_BOOTS);
        // Boots with horizontal motion: GENERIC damage goes from 4 to 3.4 (15% less),
        // FELL_OUT_OF_WORLD stays at 4, and with only downward motion nothing is cut.
        player.deltaMovement = new Vec3(0.1, 0, 0);
        assertEquals(3.4F, taken(new DamageSource(GENERIC), 4), D);
        assertEquals(4F, taken(new DamageSource(FELL_OUT_OF_WORLD), 4), D);
        player.deltaMovement = new Vec3(0, -1, 0);
        assertEquals(4F, taken(new DamageSource(GENERIC), 4), D);

        wear(ModItems.SUPERCONDUCTOR_CHARM);
        assertEquals(0F, taken(new DamageSource(f_268450_), 5), D);

        takeOff(ModItems.BLACK_KING_BOOTS);
        wear(ModItems.PSYCHIC_SLIPPERS);
        // Three rolls serve four hits: FALL takes the first (pass, cancelled), f_268515_ the
        // second (fail, full 4) and f_268530_ the third (pass, cancelled); the GENERIC hit is
        // expected to draw none.
        rolls(true, false, true);
        assertEquals(0F, taken(new DamageSource(FALL), 4), D);
        assertEquals(4F, taken(new DamageSource(f_268515_), 4), D);
        assertEquals(4F, taken(new DamageSource(GENERIC), 4), D);
        assertEquals(0F, taken(new DamageSource(f_268530_), 4), D);
    }

    /**
     * Counts entity events with id 35 for the player; each hit the ring blocks shows up as one
     * such event.
     */
    long shieldEvents() {
        return game.level.entityEvents.stream().filter(e -> e.getKey() == player && e.getValue() == 35).count();
    }

    @Test
    void blackKingRingBlocksOneHitPerCooldown() {
        var ring = wear(ModItems.BLACK_KING_RING);
        long start = game.level.gameTime;
        assertEquals(0F, taken(new DamageSource(GENERIC), 5), D);
        assertEquals(1, shieldEvents());
        assertEquals(start, ring.m_41783_().m_128454_("LastShieldTime"));
        // Within the cooldown, even 1199 ticks later, hits go through in full.
        assertEquals(5F, taken(new DamageSource(GENERIC), 5), D);
        game.level.gameTime = start + 1199;
        assertEquals(5F, taken(new DamageSource(GENERIC), 5), D);

        game.level.gameTime = start + 1200;
        // At exactly 1200 ticks the ring is ready, yet FELL_OUT_OF_WORLD is neither blocked nor
        // uses up the charge: no event and an unchanged stamp, so the next GENERIC hit is still
        // blocked.
        assertEquals(5F, taken(new DamageSource(FELL_OUT_OF_WORLD), 5), D);
        assertEquals(1, shieldEvents());
        assertEquals(start, ring.m_41783_().m_128454_("LastShieldTime"));
        assertEquals(0F, taken(new DamageSource(GENERIC), 5), D);
        assertEquals(2, shieldEvents());
        assertEquals(start + 1200, ring.m_41783_().m_128454_("LastShieldTime"));
    }

    @Test
    void reshapingRingCapsHitsTakenAndDealt() {
        wear(ModItems.RESHAPING_RING);
        // On game.level taken hits are held to 10 (15 → 10) and smaller ones pass (6 → 6); on a
        // Level keyed f_46429_ the results are 15 → 12.5 and 4 → 5.
        assertEquals(10F, taken(new DamageSource(GENERIC), 15), D);
        assertEquals(6F, taken(new DamageSource(GENERIC), 6), D);
        player.setLevel(new Level(Level.f_46429_, false));
        assertEquals(12.5F, taken(new DamageSource(GENERIC), 15), D);
        assertEquals(5F, taken(new DamageSource(GENERIC), 4), D);
        player.setLevel(game.level);

        // Dealt hits are capped too: 30 takes 10 from a mob(false), raising the target's max
        // health and health to 40 lifts the cap to 20, and 8 passes as it is.
        assertEquals(10F, lost(mob(false), hit(), 30), D);
        LivingEntity big = mob(false);
        big.m_21051_(Attributes.f_22276_).setBaseValue(40);
        big.m_21153_(40);
        assertEquals(20F, lost(big, hit(), 30), D);
        assertEquals(8F, lost(big, hit(), 8), D);
        wear(ModItems.POWER_BELT);
        critical(3.0);
        // Belt and critical damage 3.0 on a 4-point hit still give exactly 10, so the cap applies
        // after those boosts.
        assertEquals(10F, lost(mob(false), hit(), 4), D);
    }
}
