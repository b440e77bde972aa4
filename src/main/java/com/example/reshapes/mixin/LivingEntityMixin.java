/*
 * Hooks into LivingEntity's die, hurt, canAttack and heal methods to apply the effects of items
 * found through ModNetworking.findItemInCurios. On a player's death, worn gear may be destroyed,
 * and a ring's stored death count and the player's level are changed. On the server, hurt rewrites
 * the incoming amount in a fixed order: attacker bonuses, then undead and fire adjustments, then
 * the defender's own items, and finally the attacker-side cap. Several defender items return zero
 * early and skip everything after them. A second hurt hook can cancel a lethal hit, on a cooldown
 * stored in the medal's tag. canAttack stops undead from targeting medal wearers, and heal grants
 * an effect.
 */
package com.example.reshapes.mixin;

import com.example.reshapes.ModItems;
import com.example.reshapes.network.ModNetworking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * Runs at the head of die, so any stack cleared here is already gone before the rest of die
     * deals with the player's inventory.
     */
    @Inject(method = "die", at = @At("HEAD"))
    private void reshapes$onDie(DamageSource source, CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;
        
        // Handle Player death
        if (entity instanceof Player player) {
            // Solar Ring Calamity: 20% chance per armor piece to destroy it on death
            ItemStack solarRing = ModNetworking.findItemInCurios(player, ModItems.SOLAR_RING);
            // Each of the four armor slots gets its own independent 20% roll, so several pieces
            // can be lost on one death. With all four worn, no piece is lost 0.8^4, or about 41%,
            // of the time, and only then does the inventory fallback below run.
            if (!solarRing.m_41619_()) {
                boolean destroyedAny = false;
                // Armor check (Head, Chest, Legs, Feet)
                for (int i = 0; i < 4; i++) {
                    ItemStack armorPiece = player.m_150109_().f_35975_.get(i);
                    if (!armorPiece.m_41619_() && player.m_217043_().m_188501_() < 0.20f) {
                        player.m_213846_(Component.m_237110_("chat.reshapes.solar_ring.calamity", armorPiece.m_41786_()).m_130940_(ChatFormatting.RED));
                        player.m_150109_().f_35975_.set(i, ItemStack.f_41583_);
                        destroyedAny = true;
                    }
                }
                // If no armor destroyed, destroy a random inventory item
                if (!destroyedAny) {
                    // Collects the indices of occupied slots first, so the random pick below is
                    // uniform over real items. For example, with items in slots 0, 5 and 9,
                    // nextInt-style choice 1 destroys slot 5. An empty inventory destroys nothing.
                    List<Integer> slotsWithItems = new ArrayList<>();
                    for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                        if (!player.m_150109_().f_35974_.get(i).m_41619_()) {
                            slotsWithItems.add(i);
                        }
                    }
                    if (!slotsWithItems.isEmpty()) {
                        int randomSlot = slotsWithItems.get(player.m_217043_().m_188503_(slotsWithItems.size()));
                        ItemStack destroyedItem = player.m_150109_().f_35974_.get(randomSlot);
                        player.m_213846_(Component.m_237110_("chat.reshapes.solar_ring.calamity", destroyedItem.m_41786_()).m_130940_(ChatFormatting.RED));
                        player.m_150109_().f_35974_.set(randomSlot, ItemStack.f_41583_);
                    }
                }
            }

            // Reshaping Ring Logic: Death count and XP penalty
            ItemStack reshapingRing = ModNetworking.findItemInCurios(player, ModItems.RESHAPING_RING);
            // The count is read from and written back to the ring stack's own tag, so it moves
            // with the ring. The halving of the level uses integer division, so level 7 becomes 3
            // and level 1 becomes 0.
            if (!reshapingRing.m_41619_()) {
                CompoundTag tag = reshapingRing.m_41784_();
                int deaths = tag.m_128451_("DeathCount");
                tag.m_128405_("DeathCount", deaths + 1);

                // Whatever is written just above, the count ends as one of two coin-flip outcomes.
                // From 3 deaths it becomes 2 or 5. From 0 it stays at 0 (clamped by Math.max) or
                // becomes 2.
                if (player.m_217043_().m_188501_() < 0.5f) {
                    tag.m_128405_("DeathCount", Math.max(0, deaths - 1));
                } else {
                    tag.m_128405_("DeathCount", deaths + 2);
                }
                // The XP penalty halves the level on every death while the ring is worn.
                player.f_36078_ /= 2; 
            }
        }
    }

    /**
     * Replaces hurt's float argument before vanilla uses it, so the value returned here is the
     * damage that hurt then processes. Because effects run in order, an early return of zero skips
     * every later multiplier, side effect and cap, including the attacker-side cap at the end.
     */
    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true)
    private float reshapes$modifyDamage(float amount, DamageSource source) {
        LivingEntity targetEntity = (LivingEntity) (Object) this;
        // The client's own hurt call changes nothing; only the server's applies the effects below.
        if (targetEntity.m_9236_().f_46443_) return amount;

        // Poison Cure Effect: Heal player instead of taking magic damage while poisoned
        if (targetEntity instanceof Player player) {
            // The hit is turned into healing of the same size, and the returned zero means vanilla
            // applies no damage from this source.
            ItemStack poisonCureRing = ModNetworking.findItemInCurios(player, ModItems.POISON_CURE_RING);
            if (!poisonCureRing.m_41619_() && source.m_276093_(DamageTypes.f_268515_) && player.m_21023_(MobEffects.f_19614_)) {
                player.m_5634_(amount);
                return 0.0f;
            }
        }
        
        // Only hits whose causing entity is a player get the offensive bonuses below. The
        // multipliers stack in the order written, so each one scales the already-boosted amount.
        if (source.m_7639_() instanceof Player player) {

            // Critical Multiplier
            double critMult = player.m_21133_(ModItems.CRITICAL_DAMAGE.get());
            // Values at or below 1.5 change nothing. Above that the damage is scaled by critMult /
            // 1.5: an attribute of 2.25 gives a 1.5x boost, and 3.0 doubles the hit.
            if (critMult > 1.5) {
                float boost = (float) (critMult / 1.5);
                amount *= boost;
            }

            // Power Belt: Double damage vs full health, reduce vs injured
            ItemStack power = ModNetworking.findItemInCurios(player, ModItems.POWER_BELT);
            if (!power.m_41619_()) {
                // At full health the hit is doubled; at any lower health it is cut to 75%. An 8
                // damage hit becomes 16 against a full-health target and 6 otherwise.
                if (targetEntity.m_21223_() >= targetEntity.m_21233_()) {
                    amount *= 2.0f;
                } else {
                    amount *= 0.75f;
                }
            }

            // Elf Necklace: Projectile damage boost
            ItemStack necklace = ModNetworking.findItemInCurios(player, ModItems.ELF_NECKLACE);
            if (!necklace.m_41619_() && source.m_7640_() instanceof Projectile) {
                amount *= 1.25f;
            }

            // Sculk Bracelet: Damage boost against wardens
            ItemStack sculkBracelet = ModNetworking.findItemInCurios(player, ModItems.SCULK_BRACELET);
            // Matches any entity type whose m_147048_ string contains "warden", not just one exact
            // id.
            if (!sculkBracelet.m_41619_() && targetEntity.m_6095_().m_147048_().contains("warden")) {
                amount *= 1.5f;
            }

            // Poison Necklace: Poison effect on hit
            ItemStack poisonNecklace = ModNetworking.findItemInCurios(player, ModItems.POISON_NECKLACE);
            if (!poisonNecklace.m_41619_()) {
                targetEntity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
            }

            // Blaze Scabbard: Always ignites target
            ItemStack blaze = ModNetworking.findItemInCurios(player, ModItems.BLAZE_SCABBARD);
            if (!blaze.m_41619_()) {
                targetEntity.m_20254_(4);
            }

            // Poseidon Scabbard: 25% chance to place water source at target feet
            ItemStack poseidon = ModNetworking.findItemInCurios(player, ModItems.POSEIDON_SCABBARD);
            // The water is only set when the block at the target's position passes one of the two
            // state checks; otherwise the roll is spent and nothing is placed.
            if (!poseidon.m_41619_() && player.m_217043_().m_188501_() < 0.25f) {
                BlockPos pos = targetEntity.m_20183_();
                if (targetEntity.m_9236_().m_8055_(pos).m_60795_() || targetEntity.m_9236_().m_8055_(pos).m_247087_()) {
                    targetEntity.m_9236_().m_46597_(pos, Blocks.f_49990_.m_49966_());
                }
            }

            // Venom Scabbard: 25% chance for Poison II on hit
            ItemStack venom = ModNetworking.findItemInCurios(player, ModItems.VENOM_SCABBARD);
            if (!venom.m_41619_() && player.m_217043_().m_188501_() < 0.25f) {
                targetEntity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 160, 1));
            }

            // Solar Ring: Ignites target and adds aura damage
            ItemStack solarRing = ModNetworking.findItemInCurios(player, ModItems.SOLAR_RING);
            if (!solarRing.m_41619_()) {
                targetEntity.m_20254_(3);
                // Adds a tenth of the attacker's Attributes.f_22281_ value on top of the amount.
                // An attribute of 8.0 adds about 0.8; this addition comes after the multipliers
                // above but before those below.
                double auraDmg = player.m_21133_(Attributes.f_22281_) * 0.1f;
                amount += auraDmg;
            }

            // Venom Fang Gloves: 20% damage boost if target has Poison
            ItemStack venomFang = ModNetworking.findItemInCurios(player, ModItems.VENOM_FANG_GLOVES);
            if (!venomFang.m_41619_() && targetEntity.m_21023_(MobEffects.f_19614_)) {
                amount *= 1.20f;
            }

            // Superconductor Gloves: Lightning and boost
            ItemStack supercond = ModNetworking.findItemInCurios(player, ModItems.SUPERCONDUCTOR_GLOVES);
            // Hits whose source is DamageTypes.f_268450_ never spawn another bolt, so the bolt's
            // own damage does not chain into more bolts.
            if (!supercond.m_41619_() && !source.m_276093_(DamageTypes.f_268450_)) {
                LightningBolt lightning = EntityType.f_20465_.m_20615_(targetEntity.m_9236_());
                if (lightning != null) {
                    lightning.m_20219_(targetEntity.m_20182_());
                    lightning.m_20879_(player instanceof ServerPlayer serverPlayer ? serverPlayer : null);
                    // Bolt damage is 15% of the attacker's Attributes.f_22281_ value, times 1.5
                    // with the ring when m_46470_ holds. An attribute of 10 gives 1.5, or 2.25
                    // with the bonus.
                    float lightningDmg = (float) (player.m_21133_(Attributes.f_22281_) * 0.15f);
                    ItemStack ring = ModNetworking.findItemInCurios(player, ModItems.SUPERCONDUCTOR_RING);
                    if (!ring.m_41619_() && player.m_9236_().m_46470_()) {
                        lightningDmg *= 1.5f;
                    }
                    // This hurt call is separate from the current one and goes through this method
                    // again with its own source. It is not capped by the Reshaping Ring check on
                    // the current hit. The target's hurt cooldown is put back after it, so the
                    // current hit still lands in full.
                    int invulnerableTime = targetEntity.f_19802_;
                    targetEntity.m_6469_(targetEntity.m_269291_().m_269548_(), lightningDmg);
                    targetEntity.f_19802_ = invulnerableTime;
                    // The bolt entity is added only after the direct hurt call, at the target's
                    // position and owned by the attacker when it is a ServerPlayer.
                    targetEntity.m_9236_().m_7967_(lightning);
                }
            }

            // Dragon Grace Necklace: Bonus damage against bosses
            ItemStack dragonGrace = ModNetworking.findItemInCurios(player, ModItems.DRAGON_GRACE_NECKLACE);
            if (!dragonGrace.m_41619_()) {
                // Counts as a boss any EnderDragon, any WitherBoss, and any other entity for which
                // m_6072_ returns false.
                boolean isBoss = targetEntity instanceof EnderDragon ||
                                 targetEntity instanceof WitherBoss ||
                                 !targetEntity.m_6072_();
                if (isBoss) {
                    amount *= 1.30f;
                }
            }
        }

        // --- UNIVERSAL vs-UNDEAD DAMAGE BOOST (Undead Scabbard) ---
        if (source.m_7639_() instanceof Player attacker) {
            // Uses the same attacker check as the block above; the target must be of
            // MobType.f_21641_.
            ItemStack undeadScabbard = ModNetworking.findItemInCurios(attacker, ModItems.UNDEAD_SCABBARD);
            if (!undeadScabbard.m_41619_() && targetEntity.m_6336_() == MobType.f_21641_) {
                amount *= 1.25f;
            }
        }

        // --- SOLAR RING FIRE VULNERABILITY FOR UNDEAD ---
        if (source.m_269533_(DamageTypeTags.f_268745_) && targetEntity.m_6336_() == MobType.f_21641_) {
            // Applies whoever caused the fire-tagged damage. The search box is the target's
            // bounding box grown by 10 blocks on every side, and a single nearby player wearing
            // the Solar Ring is enough for the 1.5x boost.
            boolean solarRingNearby = targetEntity.m_9236_().m_45976_(Player.class, targetEntity.m_20191_().m_82400_(10.0)).stream()
                .anyMatch(p -> !ModNetworking.findItemInCurios(p, ModItems.SOLAR_RING).m_41619_());
            if (solarRingNearby) {
                amount *= 1.5f;
            }
        }

        // Defensive logic for target (e.g. damage reduction)
        if (targetEntity instanceof Player player) {
            // Undead Scabbard: Player takes less damage from Undead
            ItemStack undeadScabbard = ModNetworking.findItemInCurios(player, ModItems.UNDEAD_SCABBARD);
            // The source entity must be a LivingEntity of MobType.f_21641_; environmental damage
            // with no causing entity is never reduced here.
            if (!undeadScabbard.m_41619_() && source.m_7639_() instanceof LivingEntity sourceEntity && sourceEntity.m_6336_() == MobType.f_21641_) {
                amount *= 0.75f;
            }

            // Poison Necklace: 10% base chance to apply poison when hit
            ItemStack poisonNecklace = ModNetworking.findItemInCurios(player, ModItems.POISON_NECKLACE);
            if (!poisonNecklace.m_41619_() && player.m_217043_().m_188501_() < 0.10f) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
            }

            // Blaze Bracelet: Immune to fire damage
            ItemStack blazeBracelet = ModNetworking.findItemInCurios(player, ModItems.BLAZE_BRACELET);
            // The zero is returned before the Solar Ring aura below, so a fire-tagged hit does not
            // burn or hurt its attacker.
            if (!blazeBracelet.m_41619_() && source.m_269533_(DamageTypeTags.f_268745_)) {
                return 0.0f;
            }

            // Solar Ring: Burning aura (Passive)
            ItemStack solarRing = ModNetworking.findItemInCurios(player, ModItems.SOLAR_RING);
            // The attacker is hurt by a separate hurt call, which passes through this method again
            // with the attacker as the target and the player's damage source. The retaliation is a
            // tenth of the player's Attributes.f_22281_ value.
            if (!solarRing.m_41619_() && source.m_7639_() instanceof LivingEntity attacker) {
                attacker.m_20254_(3);
                attacker.m_6469_(player.m_269291_().m_269549_(), (float) (player.m_21133_(Attributes.f_22281_) * 0.1f));
            }

            // Solar Ring: 25% Damage Reduction while burning or in lava
            if (!solarRing.m_41619_() && (player.m_6060_() || player.m_20077_())) {
                amount *= 0.75f;
            }

            // Purple Heart Helmet: Reduce damage taken in the End
            ItemStack purpleHeart = ModNetworking.findItemInCurios(player, ModItems.PURPLE_HEART_HELMET);
            if (!purpleHeart.m_41619_() && player.m_9236_().m_46472_() == Level.f_46430_) {
                amount *= 0.80f;
            }

            // Dragon Grace Rings: Apply random beneficial effect
            ItemStack dragonGraceRing = ModNetworking.findItemInCurios(player, ModItems.DRAGON_GRACE_RING);
            if (!dragonGraceRing.m_41619_()) {
                // Picks one of four effects with equal chance; the default branch covers value 3.
                // Each hit reapplies a 100-tick effect.
                int rand = player.m_217043_().m_188503_(4);
                MobEffect effect;
                switch (rand) {
                    case 0 -> effect = MobEffects.f_19605_;
                    case 1 -> effect = MobEffects.f_19606_;
                    case 2 -> effect = MobEffects.f_19603_;
                    default -> effect = MobEffects.f_19596_;
                }
                player.m_7292_(new MobEffectInstance(effect, 100, 0));
            }

            // Black King's Ring: Decaying Aegis
            ItemStack blackKingRing = ModNetworking.findItemInCurios(player, ModItems.BLACK_KING_RING);
            // Hits carrying any of the four excluded tags skip the shield entirely, so they
            // neither consume the cooldown nor get blocked.
            if (!blackKingRing.m_41619_() && !source.m_269533_(DamageTypeTags.f_268524_)
                    && !source.m_269533_(DamageTypeTags.f_268745_) && !source.m_269533_(DamageTypeTags.f_268549_)
                    && !source.m_269533_(DamageTypeTags.f_268490_)) {
                long currentTime = player.m_9236_().m_46467_();
                CompoundTag tag = blackKingRing.m_41784_();
                long lastShieldTime = tag.m_128454_("LastShieldTime");
                // A stored time of 0 means the shield has never fired. Otherwise it fires again
                // only once 1200 ticks have passed: a shield at tick 5000 blocks again from tick
                // 6200. The stamp lives on the ring stack, so swapping rings resets it.
                if (currentTime - lastShieldTime >= 1200 || lastShieldTime == 0) { // 1200 ticks cooldown
                    tag.m_128356_("LastShieldTime", currentTime);
                    player.m_9236_().m_7605_(player, (byte) 35); // Totem effect
                    return 0.0F; // Block all damage
                }
            }

            // Black King Boots: Quick Dodge (15% reduction while moving)
            ItemStack blackKingBoots = ModNetworking.findItemInCurios(player, ModItems.BLACK_KING_BOOTS);
            // Counts as moving when the m_165925_ value of the player's motion is above 1.0E-6.
            // The same four tags excluded by the ring above also skip this reduction.
            if (!blackKingBoots.m_41619_() && player.m_20184_().m_165925_() > 1.0E-6D
                    && !source.m_269533_(DamageTypeTags.f_268524_) && !source.m_269533_(DamageTypeTags.f_268745_)
                    && !source.m_269533_(DamageTypeTags.f_268549_) && !source.m_269533_(DamageTypeTags.f_268490_)) {
                amount *= 0.85f;
            }

            // Psychic Slippers: 25% chance to avoid certain fall and magic damage
            ItemStack psychicSlippers = ModNetworking.findItemInCurios(player, ModItems.PSYCHIC_SLIPPERS);
            // Matches damage carrying the f_268419_ tag or either of the two listed types. Each
            // such hit rolls separately, so about one in four is fully negated.
            if (!psychicSlippers.m_41619_() && (source.m_269533_(DamageTypeTags.f_268419_) || source.m_276093_(DamageTypes.f_268515_) || source.m_276093_(DamageTypes.f_268530_))) {
                if (player.m_217043_().m_188501_() < 0.25f) {
                    return 0.0f;
                }
            }

            // Superconductor Charm: Block lightning entirely
            ItemStack superconCharm = ModNetworking.findItemInCurios(player, ModItems.SUPERCONDUCTOR_CHARM);
            if (!superconCharm.m_41619_() && source.m_276093_(DamageTypes.f_268450_)) {
                return 0.0f;
            }

            // Reshaping Ring: Damage cap, extra damage outside the Overworld
            ItemStack reshapingRing = ModNetworking.findItemInCurios(player, ModItems.RESHAPING_RING);
            if (!reshapingRing.m_41619_()) {
                // The cap comes first and the outside-dimension bonus is applied after it, so the
                // hit can exceed half of max health. With max health 20, a hit of 15 is capped to
                // 10 and then becomes 12.5 outside Level.f_46428_.
                float maxDamage = player.m_21233_() * 0.5f;
                if (amount > maxDamage) {
                    amount = maxDamage;
                }

                if (player.m_9236_().m_46472_() != Level.f_46428_) {
                    amount *= 1.25f;
                }
            }
        }

        // Runs last, after every bonus and every defender change, so it bounds the final amount at
        // half the target's max health. Against a target with max health 40, a boosted 35 becomes
        // 20.
        if (source.m_7639_() instanceof Player player) {
            ItemStack reshapingRing = ModNetworking.findItemInCurios(player, ModItems.RESHAPING_RING);
            if (!reshapingRing.m_41619_()) {
                float maxDealt = targetEntity.m_21233_() * 0.5f;
                if (amount > maxDealt) {
                    amount = maxDealt;
                }
            }
        }

        return amount;
    }

    /**
     * Cancellable at the head: the result is forced to false only for an undead attacker facing a
     * medal wearer; every other case falls through to vanilla canAttack.
     */
    @Inject(method = "canAttack", at = @At("HEAD"), cancellable = true)
    private void reshapes$onCanAttack(LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity attacker = (LivingEntity) (Object) this;

        if (attacker.m_6336_() == MobType.f_21641_ && target instanceof Player player) {
            ItemStack medal = ModNetworking.findItemInCurios(player, ModItems.UNDEAD_MEDAL);
            if (!medal.m_41619_()) {
                cir.setReturnValue(false); // Undead will not target the player
            }
        }
    }

    /**
     * Fires on every heal call for a player wearing the necklace, whatever the amount, and each
     * call reapplies a 100-tick effect.
     */
    @Inject(method = "heal", at = @At("HEAD"))
    private void reshapes$onHeal(float amount, CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;
        
        if (entity instanceof Player player) {
            // Revival Necklace: Resistance effect when healing
            ItemStack revival = ModNetworking.findItemInCurios(player, ModItems.REVIVAL_NECKLACE);
            if (!revival.m_41619_()) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0));
            }
        }
    }

    /**
     * A second hook on hurt. It compares current health with the amount it receives here, so for
     * example 5 health against 6 damage qualifies. Returning false cancels the hit, so none of its
     * damage is applied.
     */
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void reshapes$preventDeath(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;

        if (entity instanceof Player player && player.m_21223_() <= amount) {
            ItemStack medal = ModNetworking.findItemInCurios(player, ModItems.REBIRTH_MEDAL);
            if (!medal.m_41619_()) {
                long currentTime = player.m_9236_().m_46467_();
                long lastUseTime = medal.m_41784_().m_128454_("LastRebirthTime");

                // A stored time of 0 means the medal has never been used; otherwise 24000 ticks
                // must pass since the last rebirth. Health is set to 20% of max, so a max of 20
                // leaves 4, and the buff end is stamped 600 ticks later on the same stack.
                if (currentTime - lastUseTime >= 24000 || lastUseTime == 0) { // 1 day cooldown
                    player.m_21153_(player.m_21233_() * 0.2f);
                    medal.m_41784_().m_128356_("LastRebirthTime", currentTime);
                    medal.m_41784_().m_128356_("BuffEndTime", currentTime + 600); // 30 seconds buff
                    player.m_9236_().m_7605_(player, (byte) 35); // Totem effect
                    cir.setReturnValue(false); // Prevent death
                }
            }
        }
    }
}
