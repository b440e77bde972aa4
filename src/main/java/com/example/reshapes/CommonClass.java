/*
 * Sets up the mod's shared startup and, above all, a per-player tick handler that keeps accessory
 * effects in step with what the player wears. init registers tabs, items and networking, then
 * hooks loot-table changes, player quit, player clone and the post-tick event. On each tick every
 * accessory block asks ModNetworking.findItemInCurios for its stack and, keyed by a fixed UUID per
 * effect, adds, refreshes or drops attribute modifiers, or applies potion effects, healing or
 * damage based on world state. Four level-based rings cache the last applied level per player in
 * static maps that the quit handler clears, and addModAccessoriesToPool builds the extra pool the
 * loot hook adds.
 */
package com.example.reshapes;

import com.example.reshapes.item.ArmorReachItem;
import com.example.reshapes.item.AttackSpeedDamageItem;
import com.example.reshapes.item.CriticalDamageItem;
import com.example.reshapes.item.SpeedHealthItem;
import com.example.reshapes.network.ModNetworking;

import dev.architectury.event.events.common.LootEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static members. Each call to init registers every handler again, so a second call
 * would make every hook run twice per event.
 */
public class CommonClass {
    public static final String MOD_ID = "reshapes";
    public static final String MOD_NAME = "Reshapes";
    /**
     * Shared logger named after MOD_NAME; init uses it for its startup message.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    /**
     * Each UUID below names one modifier source. The tick handler passes it to m_22111_ to test
     * whether that modifier is already on an attribute, and to m_22120_ when the source no longer
     * applies, so two effects must never share a UUID or they would overwrite or drop each other's
     * modifiers.
     */
    private static final UUID SPEED_MODIFIER_RING_UUID = UUID.fromString("f3b2a1c0-d9e8-4756-b5a4-3210fedcba98");
    private static final UUID HEALTH_MODIFIER_RING_UUID = UUID.fromString("e2a1b0c9-d8f7-4645-a4b3-210fedcba987");
    private static final UUID ATTACK_SPEED_MODIFIER_RING_UUID = UUID.fromString("c3d4e5f6-a7b8-4c7d-0e1f-2a3b4c5d6e7f");
    private static final UUID ATTACK_DAMAGE_MODIFIER_RING_UUID = UUID.fromString("d4e5f6a7-b8c9-4d8e-1f2a-3b4c5d6e7f8a");
    /**
     * The armor and knockback UUIDs serve one ring block that writes two different attributes, one
     * modifier each.
     */
    private static final UUID ARMOR_MODIFIER_RING_UUID = UUID.fromString("0a1b2c3d-4e5f-6a7b-8c9d-0e1f2a3b4c5d");
    private static final UUID KNOCKBACK_RESISTANCE_MODIFIER_RING_UUID = UUID.fromString("1b2c3d4e-5f6a-7b8c-9d0e-1f2a3b4c5d6e");
    /**
     * Crit damage and crit attack damage belong to the critical ring; the second sits on attack
     * damage, next to the attack-speed ring's own attack damage modifier, so both penalties can be
     * present together.
     */
    private static final UUID CRIT_DAMAGE_MODIFIER_RING_UUID = UUID.fromString("11223344-5566-7788-9900-aabbccddeeff");
    private static final UUID CRIT_ATTACK_DAMAGE_MODIFIER_RING_UUID = UUID.fromString("22334455-6677-8899-0011-223344556677");
    /**
     * From here on the UUIDs back items with fixed amounts and no level cache; for most of them
     * the null check through m_22111_ is what stops a fresh modifier being built every tick.
     */
    private static final UUID ELF_NECKLACE_MELEE_UUID = UUID.fromString("12345678-1234-1234-1234-1234567890ab");
    private static final UUID SEA_GOD_ATTACK_UUID = UUID.fromString("22345678-1234-1234-1234-1234567890ab");
    private static final UUID SEA_GOD_SPEED_UUID = UUID.fromString("32345678-1234-1234-1234-1234567890ab");
    private static final UUID SEA_GOD_ARMOR_UUID = UUID.fromString("42345678-1234-1234-1234-1234567890ab");
    private static final UUID EMERALD_LUCK_UUID = UUID.fromString("52345678-1234-1234-1234-1234567890ab");
    private static final UUID EMERALD_CRIT_UUID = UUID.fromString("62345678-1234-1234-1234-1234567890ab");
    private static final UUID ASYLUM_ARMOR_UUID = UUID.fromString("72345678-1234-1234-1234-1234567890ab");
    /**
     * Life heart uses two UUIDs because it places two modifiers, one ADDITION and one
     * MULTIPLY_BASE, on the same attribute.
     */
    private static final UUID LIFE_HEART_FIXED_UUID = UUID.fromString("82345678-1234-1234-1234-1234567890ab");
    private static final UUID LIFE_HEART_PERCENT_UUID = UUID.fromString("92345678-1234-1234-1234-1234567890ab");
    /**
     * The four rebirth UUIDs are added together in one step and passed to m_22120_ together, so
     * they should be treated as one set.
     */
    private static final UUID REBIRTH_ATTACK_SPEED_UUID = UUID.fromString("a2345678-1234-1234-1234-1234567890ab");
    private static final UUID REBIRTH_SPEED_UUID = UUID.fromString("b2345678-1234-1234-1234-1234567890ab");
    private static final UUID REBIRTH_ATTACK_DAMAGE_UUID = UUID.fromString("c2345678-1234-1234-1234-1234567890ab");
    private static final UUID REBIRTH_ARMOR_UUID = UUID.fromString("d2345678-1234-1234-1234-1234567890ab");
    private static final UUID STAR_CROWN_ATTACK_UUID = UUID.fromString("e2345678-1234-1234-1234-1234567890ab");
    private static final UUID PAIN_RING_HEALTH_UUID = UUID.fromString("f2345678-1234-1234-1234-1234567890ab");
    private static final UUID PAIN_RING_CRIT_UUID = UUID.fromString("f3345678-1234-1234-1234-1234567890ab");
    private static final UUID POSEIDON_NECKLACE_SPEED_UUID = UUID.fromString("0b345678-1234-1234-1234-1234567890ab");
    private static final UUID DARK_NECKLACE_ARMOR_UUID = UUID.fromString("1b345678-1234-1234-1234-1234567890ab");
    /**
     * Each solar flow UUID carries either the day amount or the night amount; the tick block
     * compares the stored amount to tell which one is present and swaps it when the time window
     * changes.
     */
    private static final UUID SOLAR_RING_FLOW_HP_UUID = UUID.fromString("2b345678-1234-1234-1234-1234567890ab");
    private static final UUID SOLAR_RING_FLOW_ATTACK_UUID = UUID.fromString("3b345678-1234-1234-1234-1234567890ab");
    private static final UUID SOLAR_RING_SHIELD_ARMOR_UUID = UUID.fromString("4b345678-1234-1234-1234-1234567890ab");
    private static final UUID POSEIDON_BOOTS_SPEED_UUID = UUID.fromString("5b345678-1234-1234-1234-1234567890ab");
    private static final UUID NIGHT_WALKER_SPEED_UUID = UUID.fromString("6b345678-1234-1234-1234-1234567890ab");
    private static final UUID NIGHT_WALKER_ATTACK_SPEED_UUID = UUID.fromString("7b345678-1234-1234-1234-1234567890ab");
    /**
     * Guardian helmet keeps a flat base modifier and a second, conditional one under its own UUID
     * so the low-health part can be removed without touching the base.
     */
    private static final UUID GUARDIAN_HELMET_ARMOR_BASE_UUID = UUID.fromString("8b345678-1234-1234-1234-1234567890ab");
    private static final UUID GUARDIAN_HELMET_ARMOR_LOW_HP_UUID = UUID.fromString("9b345678-1234-1234-1234-1234567890ab");
    private static final UUID ROYAL_HELMET_ATTACK_UUID = UUID.fromString("0c345678-1234-1234-1234-1234567890ab");
    private static final UUID ROYAL_HELMET_ARMOR_UUID = UUID.fromString("1c345678-1234-1234-1234-1234567890ab");
    private static final UUID ROYAL_HELMET_SPEED_UUID = UUID.fromString("2c345678-1234-1234-1234-1234567890ab");
    private static final UUID DRAGON_GRACE_BELT_HP_UUID = UUID.fromString("3c345678-1234-1234-1234-1234567890ab");
    private static final UUID DRAGON_GRACE_BELT_SPEED_UUID = UUID.fromString("4c345678-1234-1234-1234-1234567890ab");

    // 重塑戒指专属 UUID 集合
    private static final UUID RESHAPING_HP_UUID = UUID.fromString("a1b2c3d4-e5f6-4123-8123-112233445566");
    /**
     * The remaining reshaping UUIDs split the ring into independent parts (base, buff and debuff
     * counts, the f_36078_-based health, and the dimension penalty) so each part can be rebuilt or
     * dropped on its own.
     */
    private static final UUID RESHAPING_ARMOR_UUID = UUID.fromString("b2c3d4e5-f6a7-4123-8123-223344556677");
    private static final UUID RESHAPING_EP_HP_UUID = UUID.fromString("c3d4e5f6-a7b8-4123-8123-334455667788");
    private static final UUID RESHAPING_EP_ARMOR_UUID = UUID.fromString("d4e5f6a7-b8c9-4123-8123-445566778899");
    private static final UUID RESHAPING_ASC_HP_UUID = UUID.fromString("e5f6a7b8-c9d0-4123-8123-556677889900");
    private static final UUID RESHAPING_BLAS_HP_UUID = UUID.fromString("f6a7b8c9-d0e1-4123-8123-667788990011");
    private static final UUID RESHAPING_BLAS_ATTACK_UUID = UUID.fromString("0a1b2c3d-4e5f-4123-8123-778899001122");

    /**
     * Keyed by the player's m_20148_ value, this map holds the speed/health ring level last turned
     * into modifiers; a missing key means no modifier from this ring is recorded as applied.
     */
    private static final Map<UUID, Integer> lastSpeedHealthLevel = new HashMap<>();
    /**
     * Same role as the speed/health map, for the attack-speed/damage ring.
     */
    private static final Map<UUID, Integer> lastAttackSpeedLevel = new HashMap<>();
    /**
     * Same role, for the armor/knockback ring.
     */
    private static final Map<UUID, Integer> lastArmorKnockbackLevel = new HashMap<>();
    /**
     * Same role, for the critical ring. All four are plain HashMaps shared by the tick and quit
     * handlers.
     */
    private static final Map<UUID, Integer> lastCriticalLevel = new HashMap<>();

    /**
     * Registers content and networking first, then installs four event handlers; nothing here
     * returns a value, and all later behavior comes from those handlers.
     */
    public static void init(){
        LOGGER.info("Initializing {} common...", MOD_NAME);
        ModTabs.register();
        ModItems.register();
        ModNetworking.register();

        // Runs for each loot table as it is built and adds the accessory pool only to the six
        // table ids tested below; every other id is left untouched.
        LootEvent.MODIFY_LOOT_TABLE.register((lootTables, id, context, builtin) -> {
            // One table id gets a 5% roll chance for the extra pool.
            if (BuiltInLootTables.f_78741_.equals(id)) {
                addModAccessoriesToPool(context, 0.05f);
            } else if (BuiltInLootTables.f_78760_.equals(id)) {
                // This id gets a 1% chance, the same as the four ids in the next branch.
                addModAccessoriesToPool(context, 0.01f);
            } else if (BuiltInLootTables.f_78699_.equals(id) || BuiltInLootTables.f_78700_.equals(id)
                    || BuiltInLootTables.f_78698_.equals(id) || BuiltInLootTables.f_78697_.equals(id)) {
                // The four remaining ids share one branch and the 1% chance; each matched table
                // still receives its own separate pool.
                addModAccessoriesToPool(context, 0.01f);
            }
        });

        // Drops the player's entries from all four level caches, so a player who rejoins starts
        // with no cached level and the next tick rebuilds those ring modifiers.
        PlayerEvent.PLAYER_QUIT.register(player -> {
            // The same m_20148_ value is the key the tick handler uses, which is what lets these
            // removals hit the right entries.
            UUID uuid = player.m_20148_();
            lastSpeedHealthLevel.remove(uuid);
            lastAttackSpeedLevel.remove(uuid);
            lastArmorKnockbackLevel.remove(uuid);
            lastCriticalLevel.remove(uuid);
        });

        // Runs when a new player object replaces an old one; the fields are copied only when
        // wonGame is false and the old player had the reshaping ring in a curios slot.
        PlayerEvent.PLAYER_CLONE.register((oldPlayer, newPlayer, wonGame) -> {
            if (!wonGame) {
                // Looks in the old player, since the new one has not yet received its items at
                // this point in the handler.
                ItemStack oldRing = ModNetworking.findItemInCurios(oldPlayer, ModItems.RESHAPING_RING);
                // An empty result from findItemInCurios means no reshaping ring, so nothing is
                // copied and the new player keeps its own field values.
                if (!oldRing.m_41619_()) {
                    // f_36078_ is also what the reshaping ring's ascension part reads later as
                    // currentLevels, so carrying it over keeps that health bonus from resetting to
                    // zero.
                    newPlayer.f_36078_ = oldPlayer.f_36078_;
                    newPlayer.f_36080_ = oldPlayer.f_36080_;
                    newPlayer.f_36079_ = oldPlayer.f_36079_;
                }
            }
        });

        // Runs after every player tick. Each braced block below handles one accessory with its own
        // locals, and blocks run in the order written; several blocks touch the same attribute
        // with separate UUIDs, so their modifiers stack rather than replace each other.
        TickEvent.PLAYER_POST.register(player -> {
            // Returns before any work when f_46443_ on m_9236_() is true, so every block below
            // runs only when that flag is false.
            if (player.m_9236_().f_46443_) return;
            // Used only as the key into the four level caches.
            UUID playerUUID = player.m_20148_();

            {
                // Speed/health ring block: speed up and max health down by the same ratio, rebuilt
                // only when the cached level differs from the stack's level.
                ItemStack ringStack = ModNetworking.findItemInCurios(player, ModItems.SPEED_HEALTH_ITEM);

                AttributeInstance speedAttribute = player.m_21051_(Attributes.f_22279_);
                AttributeInstance maxHealthAttr = player.m_21051_(Attributes.f_22276_);

                // The instanceof test guards the static getLevel call below, so a non-empty stack
                // of another item type is treated like an absent ring.
                if (!ringStack.m_41619_() && ringStack.m_41720_() instanceof SpeedHealthItem) {
                    int currentLevel = SpeedHealthItem.getLevel(ringStack);
                    
                    // Rebuilds when no level is cached, when the level changed, or when the speed
                    // modifier is missing even though a level is cached; only speed is checked, so
                    // a health modifier lost on its own is not noticed here.
                    if (!lastSpeedHealthLevel.containsKey(playerUUID) ||
                        lastSpeedHealthLevel.get(playerUUID) != currentLevel ||
                        (speedAttribute != null && speedAttribute.m_22111_(SPEED_MODIFIER_RING_UUID) == null)) {
                        
                        // Level to ratio: level 7 gives 0.07, applied as +0.07 MULTIPLY_BASE to
                        // speed and -0.07 to max health.
                        double speedBonusRatio = currentLevel * 0.01;
                        
                        if (speedAttribute != null) {
                            // The old modifier is passed to m_22120_ first so that a level change
                            // replaces the amount instead of leaving the old one under the same
                            // UUID.
                            speedAttribute.m_22120_(SPEED_MODIFIER_RING_UUID);
                            speedAttribute.m_22118_(new AttributeModifier(SPEED_MODIFIER_RING_UUID, "Curios Speed Bonus", speedBonusRatio, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                        
                        if (maxHealthAttr != null) {
                            maxHealthAttr.m_22120_(HEALTH_MODIFIER_RING_UUID);
                            // Health gets the negated ratio, so the trade-off always matches the
                            // speed bonus exactly.
                            maxHealthAttr.m_22118_(new AttributeModifier(HEALTH_MODIFIER_RING_UUID, "Curios Health Bonus", -speedBonusRatio, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                        
                        // Recorded only after both attributes are rewritten, so a later tick with
                        // the same level and the speed modifier present skips all of this.
                        lastSpeedHealthLevel.put(playerUUID, currentLevel);
                    }
                } else if (lastSpeedHealthLevel.containsKey(playerUUID)) {
                    if (speedAttribute != null) speedAttribute.m_22120_(SPEED_MODIFIER_RING_UUID);
                    if (maxHealthAttr != null) maxHealthAttr.m_22120_(HEALTH_MODIFIER_RING_UUID);
                    // Removing the key makes the next equip take the rebuild path at once.
                    lastSpeedHealthLevel.remove(playerUUID);
                }
            }

            {
                // Attack-speed/damage ring block: same cache-driven pattern as the speed/health
                // ring, trading attack damage for attack speed.
                ItemStack ringStack = ModNetworking.findItemInCurios(player, ModItems.ATTACK_SPEED_DAMAGE_ITEM);
                AttributeInstance attackSpeedAttribute = player.m_21051_(Attributes.f_22283_);
                AttributeInstance attackDamageAttribute = player.m_21051_(Attributes.f_22281_);

                if (!ringStack.m_41619_() && ringStack.m_41720_() instanceof AttackSpeedDamageItem) {
                    int currentLevel = AttackSpeedDamageItem.getLevel(ringStack);

                    // Refresh test mirrors the one above; only the attack speed modifier is
                    // checked for presence.
                    if (!lastAttackSpeedLevel.containsKey(playerUUID) ||
                        lastAttackSpeedLevel.get(playerUUID) != currentLevel ||
                        (attackSpeedAttribute != null && attackSpeedAttribute.m_22111_(ATTACK_SPEED_MODIFIER_RING_UUID) == null)) {

                        // Level 10 gives 0.10: +0.10 MULTIPLY_BASE on attack speed and -0.10 on
                        // attack damage.
                        double bonusRatio = currentLevel * 0.01;

                        if (attackSpeedAttribute != null) {
                            attackSpeedAttribute.m_22120_(ATTACK_SPEED_MODIFIER_RING_UUID);
                            attackSpeedAttribute.m_22118_(new AttributeModifier(ATTACK_SPEED_MODIFIER_RING_UUID, "Curios Attack Speed Bonus", bonusRatio, AttributeModifier.Operation.MULTIPLY_BASE));
                        }

                        if (attackDamageAttribute != null) {
                            attackDamageAttribute.m_22120_(ATTACK_DAMAGE_MODIFIER_RING_UUID);
                            // Uses ATTACK_DAMAGE_MODIFIER_RING_UUID, which differs from the
                            // critical ring's attack damage UUID, so wearing both rings applies
                            // both penalties.
                            attackDamageAttribute.m_22118_(new AttributeModifier(ATTACK_DAMAGE_MODIFIER_RING_UUID, "Curios Attack Damage Bonus", -bonusRatio, AttributeModifier.Operation.MULTIPLY_BASE));
                        }

                        lastAttackSpeedLevel.put(playerUUID, currentLevel);
                    }
                } else if (lastAttackSpeedLevel.containsKey(playerUUID)) {
                    if (attackSpeedAttribute != null) attackSpeedAttribute.m_22120_(ATTACK_SPEED_MODIFIER_RING_UUID);
                    if (attackDamageAttribute != null) attackDamageAttribute.m_22120_(ATTACK_DAMAGE_MODIFIER_RING_UUID);
                    lastAttackSpeedLevel.remove(playerUUID);
                }
            }

            {
                // Armor/knockback ring block: adds flat armor and a flat knockback resistance
                // penalty scaled by level.
                ItemStack ringStack = ModNetworking.findItemInCurios(player, ModItems.ARMOR_REACH_ITEM);
                AttributeInstance armorAttribute = player.m_21051_(Attributes.f_22284_);
                AttributeInstance knockbackResistanceAttribute = player.m_21051_(Attributes.f_22278_);

                if (!ringStack.m_41619_() && ringStack.m_41720_() instanceof ArmorReachItem) {
                    int currentLevel = ArmorReachItem.getLevel(ringStack);

                    // Only the armor modifier's presence is checked when deciding to rebuild.
                    if (!lastArmorKnockbackLevel.containsKey(playerUUID) ||
                        lastArmorKnockbackLevel.get(playerUUID) != currentLevel ||
                        (armorAttribute != null && armorAttribute.m_22111_(ARMOR_MODIFIER_RING_UUID) == null)) {

                        if (armorAttribute != null) {
                            armorAttribute.m_22120_(ARMOR_MODIFIER_RING_UUID);
                            // Flat, not percent: level 5 gives 5 × 0.20 = 1.0 armor as ADDITION.
                            double armorBonus = currentLevel * 0.20;
                            armorAttribute.m_22118_(new AttributeModifier(ARMOR_MODIFIER_RING_UUID, "Curios Armor Bonus", armorBonus, AttributeModifier.Operation.ADDITION));
                        }

                        if (knockbackResistanceAttribute != null) {
                            knockbackResistanceAttribute.m_22120_(KNOCKBACK_RESISTANCE_MODIFIER_RING_UUID);
                            // Also ADDITION: level 5 gives -0.05 knockback resistance. The unary
                            // minus applies to currentLevel before the multiply, giving the same
                            // value as negating the product.
                            double knockbackResistanceBonus = -currentLevel * 0.01;
                            knockbackResistanceAttribute.m_22118_(new AttributeModifier(KNOCKBACK_RESISTANCE_MODIFIER_RING_UUID, "Curios Knockback Resistance Bonus", knockbackResistanceBonus, AttributeModifier.Operation.ADDITION));
                        }

                        lastArmorKnockbackLevel.put(playerUUID, currentLevel);
                    }
                } else if (lastArmorKnockbackLevel.containsKey(playerUUID)) {
                    if (armorAttribute != null) armorAttribute.m_22120_(ARMOR_MODIFIER_RING_UUID);
                    if (knockbackResistanceAttribute != null) knockbackResistanceAttribute.m_22120_(KNOCKBACK_RESISTANCE_MODIFIER_RING_UUID);
                    lastArmorKnockbackLevel.remove(playerUUID);
                }
            }

            {
                // Critical ring block: raises the custom critical damage attribute and lowers
                // attack damage by the same percent of level.
                ItemStack ringStack = ModNetworking.findItemInCurios(player, ModItems.CRITICAL_DAMAGE_ITEM);
                // The attribute comes from ModItems.CRITICAL_DAMAGE rather than Attributes; if the
                // player has no such attribute the result is null and the crit part is skipped
                // while the penalty still applies.
                AttributeInstance criticalDamageAttribute = player.m_21051_(ModItems.CRITICAL_DAMAGE.get());
                AttributeInstance attackDamageAttribute = player.m_21051_(Attributes.f_22281_);

                if (!ringStack.m_41619_() && ringStack.m_41720_() instanceof CriticalDamageItem) {
                    int currentLevel = CriticalDamageItem.getLevel(ringStack);

                    if (!lastCriticalLevel.containsKey(playerUUID) ||
                        lastCriticalLevel.get(playerUUID) != currentLevel ||
                        (criticalDamageAttribute != null && criticalDamageAttribute.m_22111_(CRIT_DAMAGE_MODIFIER_RING_UUID) == null)) {

                        if (criticalDamageAttribute != null) {
                            criticalDamageAttribute.m_22120_(CRIT_DAMAGE_MODIFIER_RING_UUID);
                            // Level 20 gives +0.20 MULTIPLY_BASE on critical damage.
                            double bonusRatio = currentLevel * 0.01;
                            criticalDamageAttribute.m_22118_(new AttributeModifier(CRIT_DAMAGE_MODIFIER_RING_UUID, "Curios Critical Damage Bonus", bonusRatio, AttributeModifier.Operation.MULTIPLY_BASE));
                        }

                        if (attackDamageAttribute != null) {
                            attackDamageAttribute.m_22120_(CRIT_ATTACK_DAMAGE_MODIFIER_RING_UUID);
                            // And -0.20 MULTIPLY_BASE on attack damage, under its own UUID.
                            double penaltyRatio = -currentLevel * 0.01;
                            attackDamageAttribute.m_22118_(new AttributeModifier(CRIT_ATTACK_DAMAGE_MODIFIER_RING_UUID, "Curios Attack Damage Penalty", penaltyRatio, AttributeModifier.Operation.MULTIPLY_BASE));
                        }

                        lastCriticalLevel.put(playerUUID, currentLevel);
                    }
                } else if (lastCriticalLevel.containsKey(playerUUID)) {
                    if (criticalDamageAttribute != null) criticalDamageAttribute.m_22120_(CRIT_DAMAGE_MODIFIER_RING_UUID);
                    if (attackDamageAttribute != null) attackDamageAttribute.m_22120_(CRIT_ATTACK_DAMAGE_MODIFIER_RING_UUID);
                    lastCriticalLevel.remove(playerUUID);
                }
            }

            {
                // Elf necklace block: a fixed -0.25 MULTIPLY_BASE attack damage penalty while
                // worn, with no level and no cache.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.ELF_NECKLACE);
                AttributeInstance attackDamageAttribute = player.m_21051_(Attributes.f_22281_);

                if (!stack.m_41619_()) {
                    // Added only when absent, so the modifier is built once per equip instead of
                    // every tick.
                    if (attackDamageAttribute != null && attackDamageAttribute.m_22111_(ELF_NECKLACE_MELEE_UUID) == null) {
                        attackDamageAttribute.m_22118_(new AttributeModifier(ELF_NECKLACE_MELEE_UUID, "Elf Necklace Melee Penalty", -0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                } else {
                    // With the necklace absent, m_22120_ is called for the UUID on every tick,
                    // whether or not the modifier was ever added.
                    if (attackDamageAttribute != null) {
                        attackDamageAttribute.m_22120_(ELF_NECKLACE_MELEE_UUID);
                    }
                }
            }

            {
                // Sea god ring block: while isInWaterOrRain is true it gives +25% attack and
                // speed; otherwise it gives a -25% armor penalty, never both sets at once.
                ItemStack ringStack = ModNetworking.findItemInCurios(player, ModItems.SEA_GOD_RING);
                AttributeInstance attackDamage = player.m_21051_(Attributes.f_22281_);
                AttributeInstance movementSpeed = player.m_21051_(Attributes.f_22279_);
                AttributeInstance armor = player.m_21051_(Attributes.f_22284_);

                if (!ringStack.m_41619_()) {
                    // The flag from m_20070_ alone picks which side applies this tick.
                    boolean isInWaterOrRain = player.m_20070_();
                    if (isInWaterOrRain) {
                        if (attackDamage != null && attackDamage.m_22111_(SEA_GOD_ATTACK_UUID) == null) {
                            attackDamage.m_22118_(new AttributeModifier(SEA_GOD_ATTACK_UUID, "Sea God Attack Bonus", 0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                        if (movementSpeed != null && movementSpeed.m_22111_(SEA_GOD_SPEED_UUID) == null) {
                            movementSpeed.m_22118_(new AttributeModifier(SEA_GOD_SPEED_UUID, "Sea God Speed Bonus", 0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                        // Switching to the wet side also drops the armor penalty, so moving in and
                        // out swaps the modifiers cleanly.
                        if (armor != null) {
                            armor.m_22120_(SEA_GOD_ARMOR_UUID);
                        }
                    } else {
                        // The dry side drops the attack and speed bonuses before adding the
                        // penalty.
                        if (attackDamage != null) attackDamage.m_22120_(SEA_GOD_ATTACK_UUID);
                        if (movementSpeed != null) movementSpeed.m_22120_(SEA_GOD_SPEED_UUID);

                        // The penalty is created only when missing, so standing dry for many ticks
                        // does not rebuild it.
                        if (armor != null && armor.m_22111_(SEA_GOD_ARMOR_UUID) == null) {
                            armor.m_22118_(new AttributeModifier(SEA_GOD_ARMOR_UUID, "Sea God Armor Penalty", -0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    }
                } else {
                    // Ring absent: all three UUIDs are cleared regardless of which side was
                    // active.
                    if (attackDamage != null) attackDamage.m_22120_(SEA_GOD_ATTACK_UUID);
                    if (movementSpeed != null) movementSpeed.m_22120_(SEA_GOD_SPEED_UUID);
                    if (armor != null) armor.m_22120_(SEA_GOD_ARMOR_UUID);
                }
            }

            {
                // Emerald necklace block: +3 luck and +0.20 critical chance, but only while no
                // active effect fails the m_19486_ test.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.EMERALD_NECKLACE);
                AttributeInstance luck = player.m_21051_(Attributes.f_22286_);
                AttributeInstance critChance = player.m_21051_(ModItems.CRITICAL_CHANCE.get());

                if (!stack.m_41619_()) {
                    // hasBadEffect is true if any effect from m_21220_ has m_19486_ false on its
                    // m_19544_; an empty effect list gives false, so the bonuses apply.
                    boolean hasBadEffect = player.m_21220_().stream().anyMatch(inst -> !inst.m_19544_().m_19486_());
                    
                    if (!hasBadEffect) {
                        if (luck != null && luck.m_22111_(EMERALD_LUCK_UUID) == null) {
                            // Flat ADDITION amounts, added once and kept until the condition
                            // fails.
                            luck.m_22118_(new AttributeModifier(EMERALD_LUCK_UUID, "Emerald Necklace Luck", 3.0, AttributeModifier.Operation.ADDITION));
                        }
                        if (critChance != null && critChance.m_22111_(EMERALD_CRIT_UUID) == null) {
                            critChance.m_22118_(new AttributeModifier(EMERALD_CRIT_UUID, "Emerald Necklace Crit Chance", 0.20, AttributeModifier.Operation.ADDITION));
                        }
                    } else {
                        // A single matching effect removes both bonuses; they return on the first
                        // tick after it ends.
                        if (luck != null) luck.m_22120_(EMERALD_LUCK_UUID);
                        if (critChance != null) critChance.m_22120_(EMERALD_CRIT_UUID);
                    }
                } else {
                    if (luck != null) luck.m_22120_(EMERALD_LUCK_UUID);
                    if (critChance != null) critChance.m_22120_(EMERALD_CRIT_UUID);
                }
            }

            {
                // Asylum ring block: armor scales with the count of active effects whose m_19544_
                // passes m_19486_.
                ItemStack ringStack = ModNetworking.findItemInCurios(player, ModItems.ASYLUM_RING);
                AttributeInstance armor = player.m_21051_(Attributes.f_22284_);

                if (!ringStack.m_41619_()) {
                    // Counts the same way the emerald block tests, but keeps the matching effects
                    // instead of the failing ones.
                    long positiveEffectCount = player.m_21220_().stream()
                            .filter(inst -> inst.m_19544_().m_19486_())
                            .count();
                    
                    // Three matching effects give 3 × 0.05 = 0.15 MULTIPLY_BASE armor; none gives
                    // 0.
                    double bonusRatio = positiveEffectCount * 0.05;
                    
                    if (armor != null) {
                        // Cleared and rebuilt every tick because the count can change at any time;
                        // no presence check is used here.
                        armor.m_22120_(ASYLUM_ARMOR_UUID);
                        // With a count of zero no modifier is added, so the UUID is simply absent
                        // rather than holding a zero amount.
                        if (bonusRatio > 0) {
                            armor.m_22118_(new AttributeModifier(ASYLUM_ARMOR_UUID, "Asylum Ring Armor", bonusRatio, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    }
                } else {
                    if (armor != null) armor.m_22120_(ASYLUM_ARMOR_UUID);
                }
            }

            {
                // Life heart block: two max health modifiers, a flat +10 ADDITION and +0.05
                // MULTIPLY_BASE, each added once while worn.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.LIFE_HEART);
                AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);

                if (!stack.m_41619_()) {
                    if (maxHealth != null) {
                        // Each modifier is checked on its own, so if one goes missing only that
                        // one is re-added.
                        if (maxHealth.m_22111_(LIFE_HEART_FIXED_UUID) == null) {
                            maxHealth.m_22118_(new AttributeModifier(LIFE_HEART_FIXED_UUID, "Life Heart Fixed", 10.0, AttributeModifier.Operation.ADDITION));
                        }
                        if (maxHealth.m_22111_(LIFE_HEART_PERCENT_UUID) == null) {
                            maxHealth.m_22118_(new AttributeModifier(LIFE_HEART_PERCENT_UUID, "Life Heart Percent", 0.05, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    }
                } else {
                    // Both UUIDs are cleared together when the item is absent.
                    if (maxHealth != null) {
                        maxHealth.m_22120_(LIFE_HEART_FIXED_UUID);
                        maxHealth.m_22120_(LIFE_HEART_PERCENT_UUID);
                    }
                }
            }

            {
                // Rebirth medal block: a timed +20% MULTIPLY_BASE to attack speed, speed, attack
                // damage and armor while the stack's BuffEndTime is in the future.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.REBIRTH_MEDAL);
                AttributeInstance atkSpeed = player.m_21051_(Attributes.f_22283_);
                AttributeInstance moveSpeed = player.m_21051_(Attributes.f_22279_);
                AttributeInstance atkDmg = player.m_21051_(Attributes.f_22281_);
                AttributeInstance armor = player.m_21051_(Attributes.f_22284_);

                // Needs a non-empty stack, m_41782_ true, and the long BuffEndTime from m_41783_
                // greater than m_46467_ of the player's level; once that time is reached the else
                // branch runs.
                if (!stack.m_41619_() && stack.m_41782_() && stack.m_41783_().m_128454_("BuffEndTime") > player.m_9236_().m_46467_()) {
                    // Only the attack speed UUID is tested; the other three modifiers are added in
                    // the same step, so the four come and go as one set.
                    if (atkSpeed != null && atkSpeed.m_22111_(REBIRTH_ATTACK_SPEED_UUID) == null) {
                        atkSpeed.m_22118_(new AttributeModifier(REBIRTH_ATTACK_SPEED_UUID, "Rebirth Attack Speed", 0.2, AttributeModifier.Operation.MULTIPLY_BASE));
                        moveSpeed.m_22118_(new AttributeModifier(REBIRTH_SPEED_UUID, "Rebirth Speed", 0.2, AttributeModifier.Operation.MULTIPLY_BASE));
                        atkDmg.m_22118_(new AttributeModifier(REBIRTH_ATTACK_DAMAGE_UUID, "Rebirth Attack Damage", 0.2, AttributeModifier.Operation.MULTIPLY_BASE));
                        armor.m_22118_(new AttributeModifier(REBIRTH_ARMOR_UUID, "Rebirth Armor", 0.2, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                } else {
                    if (atkSpeed != null) atkSpeed.m_22120_(REBIRTH_ATTACK_SPEED_UUID);
                    if (moveSpeed != null) moveSpeed.m_22120_(REBIRTH_SPEED_UUID);
                    if (atkDmg != null) atkDmg.m_22120_(REBIRTH_ATTACK_DAMAGE_UUID);
                    if (armor != null) armor.m_22120_(REBIRTH_ARMOR_UUID);
                }
            }

            {
                // Star crown block: at night it reapplies an effect and adds +5 flat attack
                // damage; in the day window the attack bonus is removed.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.STAR_CROWN);
                AttributeInstance atkDmg = player.m_21051_(Attributes.f_22281_);
                if (!stack.m_41619_()) {
                    // m_46468_ is folded into one 24000-tick cycle: 37000 % 24000 = 13000, which
                    // counts as night.
                    long time = player.m_9236_().m_46468_() % 24000;
                    // Both ends are inclusive: 13000 and 23000 are night, 12999 and 23001 are not.
                    boolean isNight = time >= 13000 && time <= 23000;
                    if (isNight) {
                        // Reapplied every night tick with 210 ticks of length, amplifier 0 and
                        // both boolean flags false, so it is topped up before it can run out;
                        // after night ends it lasts at most those 210 ticks.
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 210, 0, false, false));
                        if (atkDmg != null && atkDmg.m_22111_(STAR_CROWN_ATTACK_UUID) == null) {
                            atkDmg.m_22118_(new AttributeModifier(STAR_CROWN_ATTACK_UUID, "Star Crown Attack", 5.0, AttributeModifier.Operation.ADDITION));
                        }
                    } else {
                        if (atkDmg != null) atkDmg.m_22120_(STAR_CROWN_ATTACK_UUID);
                    }
                } else {
                    if (atkDmg != null) atkDmg.m_22120_(STAR_CROWN_ATTACK_UUID);
                }
            }

            {
                // Pain ring block: -20% MULTIPLY_BASE max health, +50% MULTIPLY_BASE critical
                // damage, and a short effect every 600 ticks.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.PAIN_RING);
                AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
                AttributeInstance critDamage = player.m_21051_(ModItems.CRITICAL_DAMAGE.get());
                if (!stack.m_41619_()) {
                    if (maxHealth != null && maxHealth.m_22111_(PAIN_RING_HEALTH_UUID) == null) {
                        maxHealth.m_22118_(new AttributeModifier(PAIN_RING_HEALTH_UUID, "Pain Ring Health Penalty", -0.2, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    if (critDamage != null && critDamage.m_22111_(PAIN_RING_CRIT_UUID) == null) {
                        critDamage.m_22118_(new AttributeModifier(PAIN_RING_CRIT_UUID, "Pain Ring Crit Bonus", 0.5, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    // Fires when f_19797_ is a multiple of 600, e.g. at 1200 but not at 1201,
                    // giving a 60-tick effect at amplifier 0.
                    if (player.f_19797_ % 600 == 0) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0));
                    }
                } else {
                    if (maxHealth != null) maxHealth.m_22120_(PAIN_RING_HEALTH_UUID);
                    if (critDamage != null) critDamage.m_22120_(PAIN_RING_CRIT_UUID);
                }
            }

            {
                // Vitality charm block: on every 600th value of f_19797_ it gives a 100-tick
                // effect at amplifier 1; it has no attribute modifiers and so no undo path.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.VITALITY_CHARM);
                if (!stack.m_41619_() && player.f_19797_ % 600 == 0) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));
                }
            }

            {
                // Sculk bracelet block: while m_6144_ is true the 20-tick effect is renewed each
                // tick, so it ends within 20 ticks after that stops.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.SCULK_BRACELET);
                if (!stack.m_41619_() && player.m_6144_()) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 20, 0, false, false));
                }
            }

            {
                // Blaze bracelet block: while either m_6060_ or m_20077_ is true, m_5634_ is
                // called with 1.0 on every 20th value of f_19797_.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.BLAZE_BRACELET);
                if (!stack.m_41619_() && (player.m_6060_() || player.m_20077_()) && player.f_19797_ % 20 == 0) {
                    player.m_5634_(1.0f);
                }
            }

            {
                // Undead medal block: requires the item, m_46461_ true on the level, and m_45527_
                // true for the block position from m_20183_.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.UNDEAD_MEDAL);
                if (!stack.m_41619_() && player.m_9236_().m_46461_() && player.m_9236_().m_45527_(player.m_20183_())) {
                    // Runs every 40 ticks of f_19797_ while the conditions hold.
                    if (player.f_19797_ % 40 == 0) {
                        player.m_20254_(2);
                        // The amount is 5% of m_21233_: with 20 it is 1.0, so the hit scales with
                        // that value rather than being fixed.
                        player.m_6469_(player.m_269291_().m_269549_(), player.m_21233_() * 0.05f);
                    }
                }
            }

            {
                // Poseidon necklace block: renews the effect at amplifier 2 every tick while worn
                // and adds +20% MULTIPLY_BASE speed only while m_20069_ is true.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.POSEIDON_NECKLACE);
                AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
                if (!stack.m_41619_()) {
                    // 始终应用水下呼吸 III
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 210, 2, false, false));
                    
                    // Uses m_20069_, not the m_20070_ check of the sea god ring, so the two items
                    // react to different conditions.
                    if (player.m_20069_()) {
                        if (speed != null && speed.m_22111_(POSEIDON_NECKLACE_SPEED_UUID) == null) {
                            speed.m_22118_(new AttributeModifier(POSEIDON_NECKLACE_SPEED_UUID, "Poseidon Necklace Speed", 0.2, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    } else {
                        if (speed != null) speed.m_22120_(POSEIDON_NECKLACE_SPEED_UUID);
                    }
                } else {
                    if (speed != null) speed.m_22120_(POSEIDON_NECKLACE_SPEED_UUID);
                }
            }

            {
                // Dark necklace block: a flat +4 armor whenever worn, plus a renewed effect when
                // light at the player's position is low.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.DARK_NECKLACE);
                AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
                if (!stack.m_41619_()) {
                    int brightness = player.m_9236_().m_46803_(player.m_20183_());
                    // Light of 8 or less counts, so a value of 8 triggers and 9 does not; the
                    // armor bonus does not depend on this check.
                    if (brightness <= 8) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 210, 0, false, false));
                    }
                    if (armor != null && armor.m_22111_(DARK_NECKLACE_ARMOR_UUID) == null) {
                        armor.m_22118_(new AttributeModifier(DARK_NECKLACE_ARMOR_UUID, "Dark Necklace Armor", 4.0, AttributeModifier.Operation.ADDITION));
                    }
                } else {
                    if (armor != null) armor.m_22120_(DARK_NECKLACE_ARMOR_UUID);
                }
            }

            {
                // Recovery ring block: renews a 210-tick amplifier 0 effect while m_38702_ of
                // m_36324_ is at least 20, e.g. 20 triggers and 19 does not.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.RECOVERY_RING);
                if (!stack.m_41619_() && player.m_36324_().m_38702_() >= 20) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 210, 0, false, false));
                }
            }

            {
                // Undead boots block: while worn, an f_19612_ effect is removed on any tick where
                // m_21023_ reports it.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.UNDEAD_BOOTS);
                if (!stack.m_41619_()) {
                    if (player.m_21023_(MobEffects.f_19612_)) {
                        player.m_21195_(MobEffects.f_19612_);
                    }
                }
            }

            {
                // Poseidon boots block: +50% MULTIPLY_BASE speed while m_20069_ is true. Its UUID
                // differs from the necklace's, so wearing both gives both speed modifiers at once.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.POSEIDON_BOOTS);
                AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
                if (!stack.m_41619_()) {
                    if (player.m_20069_()) {
                        if (speed != null && speed.m_22111_(POSEIDON_BOOTS_SPEED_UUID) == null) {
                            speed.m_22118_(new AttributeModifier(POSEIDON_BOOTS_SPEED_UUID, "Poseidon Boots Speed", 0.5, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    } else {
                        if (speed != null) speed.m_22120_(POSEIDON_BOOTS_SPEED_UUID);
                    }
                } else {
                    if (speed != null) speed.m_22120_(POSEIDON_BOOTS_SPEED_UUID);
                }
            }

            {
                // Night walker gloves block: +10% MULTIPLY_BASE speed and attack speed in the same
                // night window as the star crown, 13000 to 23000 inclusive.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.NIGHT_WALKER_GLOVES);
                AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
                AttributeInstance atkSpeed = player.m_21051_(Attributes.f_22283_);
                if (!stack.m_41619_()) {
                    long time = player.m_9236_().m_46468_() % 24000;
                    boolean isNight = time >= 13000 && time <= 23000;
                    if (isNight) {
                        if (speed != null && speed.m_22111_(NIGHT_WALKER_SPEED_UUID) == null) {
                            speed.m_22118_(new AttributeModifier(NIGHT_WALKER_SPEED_UUID, "Night Walker Speed", 0.1, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                        if (atkSpeed != null && atkSpeed.m_22111_(NIGHT_WALKER_ATTACK_SPEED_UUID) == null) {
                            atkSpeed.m_22118_(new AttributeModifier(NIGHT_WALKER_ATTACK_SPEED_UUID, "Night Walker Attack Speed", 0.1, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    } else {
                        // Leaving the night window drops both modifiers; the next night adds them
                        // again.
                        if (speed != null) speed.m_22120_(NIGHT_WALKER_SPEED_UUID);
                        if (atkSpeed != null) atkSpeed.m_22120_(NIGHT_WALKER_ATTACK_SPEED_UUID);
                    }
                } else {
                    if (speed != null) speed.m_22120_(NIGHT_WALKER_SPEED_UUID);
                    if (atkSpeed != null) atkSpeed.m_22120_(NIGHT_WALKER_ATTACK_SPEED_UUID);
                }
            }

            {
                // Solar ring block: its health and attack modifiers flip between +50% by day and
                // -25% by night under the same two UUIDs, with extra healing, a periodic m_36324_
                // call and a conditional armor bonus.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.SOLAR_RING);
                AttributeInstance hp = player.m_21051_(Attributes.f_22276_);
                AttributeInstance atk = player.m_21051_(Attributes.f_22281_);
                AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
                if (!stack.m_41619_()) {
                    long time = player.m_9236_().m_46468_() % 24000;
                    // Exact complement of the night window used above: 12999 and 23001 are day,
                    // 13000 and 23000 are not.
                    boolean isDay = time < 13000 || time > 23000;
                    if (isDay) {
                        if (hp != null) {
                            var mod = hp.m_22111_(SOLAR_RING_FLOW_HP_UUID);
                            // Presence alone is not enough because the night value uses the same
                            // UUID, so the stored amount from m_22218_ is compared and the
                            // modifier replaced when it is not 0.5.
                            if (mod == null || mod.m_22218_() != 0.5) {
                                hp.m_22120_(SOLAR_RING_FLOW_HP_UUID);
                                hp.m_22118_(new AttributeModifier(SOLAR_RING_FLOW_HP_UUID, "Solar Day HP", 0.5, AttributeModifier.Operation.MULTIPLY_BASE));
                            }
                        }
                        if (atk != null) {
                            var mod = atk.m_22111_(SOLAR_RING_FLOW_ATTACK_UUID);
                            if (mod == null || mod.m_22218_() != 0.5) {
                                atk.m_22120_(SOLAR_RING_FLOW_ATTACK_UUID);
                                atk.m_22118_(new AttributeModifier(SOLAR_RING_FLOW_ATTACK_UUID, "Solar Day Attack", 0.5, AttributeModifier.Operation.MULTIPLY_BASE));
                            }
                        }
                        // Every 300 ticks by day m_5634_ receives 1 plus 2% of m_21233_; with 20
                        // that is 1.4.
                        if (player.f_19797_ % 300 == 0) {
                            player.m_5634_(1.0f + player.m_21233_() * 0.02f);
                        }
                    } else {
                        if (hp != null) {
                            var mod = hp.m_22111_(SOLAR_RING_FLOW_HP_UUID);
                            // Same swap test for the night amount -0.25, so crossing into night
                            // rewrites both modifiers once.
                            if (mod == null || mod.m_22218_() != -0.25) {
                                hp.m_22120_(SOLAR_RING_FLOW_HP_UUID);
                                hp.m_22118_(new AttributeModifier(SOLAR_RING_FLOW_HP_UUID, "Solar Night HP", -0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                            }
                        }
                        if (atk != null) {
                            var mod = atk.m_22111_(SOLAR_RING_FLOW_ATTACK_UUID);
                            if (mod == null || mod.m_22218_() != -0.25) {
                                atk.m_22120_(SOLAR_RING_FLOW_ATTACK_UUID);
                                atk.m_22118_(new AttributeModifier(SOLAR_RING_FLOW_ATTACK_UUID, "Solar Night Attack", -0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                            }
                        }
                    }
                    // Outside the day/night split: every 600 ticks m_38703_ gets 4.0 regardless of
                    // time.
                    if (player.f_19797_ % 600 == 0) {
                        player.m_36324_().m_38703_(4.0f);
                    }
                    // Armor bonus while m_6060_ or m_20077_ is true, the same pair the blaze
                    // bracelet checks.
                    if (player.m_6060_() || player.m_20077_()) {
                        if (armor != null && armor.m_22111_(SOLAR_RING_SHIELD_ARMOR_UUID) == null) {
                            armor.m_22118_(new AttributeModifier(SOLAR_RING_SHIELD_ARMOR_UUID, "Solar Shield Armor", 0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    } else {
                        if (armor != null) armor.m_22120_(SOLAR_RING_SHIELD_ARMOR_UUID);
                    }
                } else {
                    // Ring absent: clears all three solar UUIDs.
                    if (hp != null) hp.m_22120_(SOLAR_RING_FLOW_HP_UUID);
                    if (atk != null) atk.m_22120_(SOLAR_RING_FLOW_ATTACK_UUID);
                    if (armor != null) armor.m_22120_(SOLAR_RING_SHIELD_ARMOR_UUID);
                }
            }

            {
                // Reshaping ring block: several independent modifier parts on health, armor and
                // attack, plus periodic healing, an equipment loop and a dimension penalty.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.RESHAPING_RING);
                AttributeInstance hp = player.m_21051_(Attributes.f_22276_);
                AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
                AttributeInstance atk = player.m_21051_(Attributes.f_22281_);

                if (!stack.m_41619_()) {
                    // m_41784_ supplies the tag used for DeathCount; when the key is absent the
                    // read returns 0.
                    CompoundTag nbt = stack.m_41784_();
                    int counter = nbt.m_128451_("DeathCount");
                    // Caps the count at 50; there is no lower bound, so the base depends on the
                    // stored value never going negative.
                    if (counter > 50) counter = 50;
                    // DeathCount 20 gives 0.50 - 0.20 = 0.30; at the cap of 50 it is 0.0 and a
                    // modifier with amount zero is still added.
                    double reshapeBase = 0.50 - (counter * 0.01);

                    if (hp != null) {
                        // Cleared and re-added every tick because DeathCount can change, so the
                        // modifier always reflects the current count.
                        hp.m_22120_(RESHAPING_HP_UUID);
                        hp.m_22118_(new AttributeModifier(RESHAPING_HP_UUID, "Reshaping HP", reshapeBase, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    if (armor != null) {
                        armor.m_22120_(RESHAPING_ARMOR_UUID);
                        armor.m_22118_(new AttributeModifier(RESHAPING_ARMOR_UUID, "Reshaping Armor", reshapeBase, AttributeModifier.Operation.MULTIPLY_BASE));
                    }

                    // The two counts split effects by the m_19486_ test and together cover every
                    // active effect.
                    long debuffs = player.m_21220_().stream().filter(i -> !i.m_19544_().m_19486_()).count();
                    long buffs = player.m_21220_().stream().filter(i -> i.m_19544_().m_19486_()).count();

                    if (hp != null) {
                        hp.m_22120_(RESHAPING_EP_HP_UUID);
                        if (debuffs > 0) {
                            // Health grows with the failing count: two such effects give 0.10
                            // MULTIPLY_BASE; none leaves the UUID absent.
                            hp.m_22118_(new AttributeModifier(RESHAPING_EP_HP_UUID, "Epiphyte HP", debuffs * 0.05, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    }
                    if (armor != null) {
                        armor.m_22120_(RESHAPING_EP_ARMOR_UUID);
                        if (buffs > 0) {
                            // Armor grows with the passing count in the same way: three give 0.15.
                            armor.m_22118_(new AttributeModifier(RESHAPING_EP_ARMOR_UUID, "Epiphyte Armor", buffs * 0.05, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    }

                    if (hp != null) {
                        hp.m_22120_(RESHAPING_ASC_HP_UUID);
                        // f_36078_ is the field the clone handler copies, which keeps this bonus
                        // across that event.
                        int currentLevels = player.f_36078_;
                        double currentArmor = player.m_21230_();
                        double maxAllowed = currentArmor * 2.0;
                        // Capped at twice m_21230_: f_36078_ 30 with 10 there gives min(30, 20) =
                        // 20 flat health.
                        double targetHp = Math.min(currentLevels, maxAllowed);
                        // With f_36078_ or m_21230_ at zero the target is 0 or less and no
                        // modifier is added, leaving the UUID absent.
                        if (targetHp > 0) {
                            hp.m_22118_(new AttributeModifier(RESHAPING_ASC_HP_UUID, "Ascension HP", targetHp, AttributeModifier.Operation.ADDITION));
                        }
                    }

                    // Every 600 ticks m_5634_ gets 10% of m_21233_: with 20 that is 2.0.
                    if (player.f_19797_ % 600 == 0) {
                        player.m_5634_(player.m_21233_() * 0.10f);
                    }

                    // For each stack from m_6168_ where both m_41763_ and m_41768_ are true,
                    // m_41721_ is called with 0; this runs every tick while the ring is worn.
                    player.m_6168_().forEach(itemStack -> {
                        if (itemStack.m_41763_() && itemStack.m_41768_()) {
                            itemStack.m_41721_(0);
                        }
                    });

                    // Compares the level's m_46472_ by reference with Level.f_46428_; any other
                    // value takes the penalty branch.
                    boolean isOverworld = player.m_9236_().m_46472_() == Level.f_46428_;
                    if (!isOverworld) {
                        // The two -25% penalties are added once on entering a non-matching
                        // dimension and cleared on return.
                        if (hp != null && hp.m_22111_(RESHAPING_BLAS_HP_UUID) == null) {
                            hp.m_22118_(new AttributeModifier(RESHAPING_BLAS_HP_UUID, "Blasphemy HP Penalty", -0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                        if (atk != null && atk.m_22111_(RESHAPING_BLAS_ATTACK_UUID) == null) {
                            atk.m_22118_(new AttributeModifier(RESHAPING_BLAS_ATTACK_UUID, "Blasphemy Attack Penalty", -0.25, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    } else {
                        if (hp != null) hp.m_22120_(RESHAPING_BLAS_HP_UUID);
                        if (atk != null) atk.m_22120_(RESHAPING_BLAS_ATTACK_UUID);
                    }
                } else {
                    if (hp != null) {
                        hp.m_22120_(RESHAPING_HP_UUID);
                        hp.m_22120_(RESHAPING_EP_HP_UUID);
                        hp.m_22120_(RESHAPING_ASC_HP_UUID);
                        hp.m_22120_(RESHAPING_BLAS_HP_UUID);
                    }
                    if (armor != null) {
                        armor.m_22120_(RESHAPING_ARMOR_UUID);
                        armor.m_22120_(RESHAPING_EP_ARMOR_UUID);
                    }
                    if (atk != null) atk.m_22120_(RESHAPING_BLAS_ATTACK_UUID);
                }
            }

            {
                // Guardian helmet block: a flat +5 armor while worn, plus +10% MULTIPLY_BASE armor
                // while health is under a quarter of maximum.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.GUARDIAN_HELMET);
                AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
                if (!stack.m_41619_()) {
                    if (armor != null) {
                        if (armor.m_22111_(GUARDIAN_HELMET_ARMOR_BASE_UUID) == null) {
                            armor.m_22118_(new AttributeModifier(GUARDIAN_HELMET_ARMOR_BASE_UUID, "Guardian Helmet Base Armor", 5.0, AttributeModifier.Operation.ADDITION));
                        }
                        // Strictly below the threshold: with m_21233_ at 20 the line is 5.0, so
                        // 4.9 adds the bonus and 5.0 removes it.
                        if (player.m_21223_() < (player.m_21233_() * 0.25f)) {
                            if (armor.m_22111_(GUARDIAN_HELMET_ARMOR_LOW_HP_UUID) == null) {
                                armor.m_22118_(new AttributeModifier(GUARDIAN_HELMET_ARMOR_LOW_HP_UUID, "Guardian Helmet Low HP Armor", 0.10, AttributeModifier.Operation.MULTIPLY_BASE));
                            }
                        } else {
                            // Dropping only the low-health UUID keeps the base armor in place
                            // while health is above the line.
                            armor.m_22120_(GUARDIAN_HELMET_ARMOR_LOW_HP_UUID);
                        }
                    }
                } else {
                    // Helmet absent: both UUIDs are cleared.
                    if (armor != null) {
                        armor.m_22120_(GUARDIAN_HELMET_ARMOR_BASE_UUID);
                        armor.m_22120_(GUARDIAN_HELMET_ARMOR_LOW_HP_UUID);
                    }
                }
            }

            {
                // Royal helmet block: attack, armor and speed each get +5% MULTIPLY_BASE per armor
                // stack matching one of four items.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.ROYAL_HELMET);
                AttributeInstance atk = player.m_21051_(Attributes.f_22281_);
                AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
                AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
                if (!stack.m_41619_()) {
                    int goldCount = 0;
                    // Counts over every stack from m_6168_, and each matching stack adds one to
                    // goldCount.
                    for (ItemStack armorStack : player.m_6168_()) {
                        if (armorStack.m_150930_(Items.f_42476_) || armorStack.m_150930_(Items.f_42477_) || armorStack.m_150930_(Items.f_42478_) || armorStack.m_150930_(Items.f_42479_)) {
                            goldCount++;
                        }
                    }
                    // Four matches give 0.20 on all three attributes; none gives 0 and no
                    // modifiers.
                    double bonus = goldCount * 0.05;
                    if (atk != null) {
                        // Cleared and rebuilt each tick because the count can change whenever
                        // equipment changes.
                        atk.m_22120_(ROYAL_HELMET_ATTACK_UUID);
                        if (bonus > 0) atk.m_22118_(new AttributeModifier(ROYAL_HELMET_ATTACK_UUID, "Royal Helmet Attack", bonus, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    if (armor != null) {
                        armor.m_22120_(ROYAL_HELMET_ARMOR_UUID);
                        if (bonus > 0) armor.m_22118_(new AttributeModifier(ROYAL_HELMET_ARMOR_UUID, "Royal Helmet Armor", bonus, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                    if (speed != null) {
                        speed.m_22120_(ROYAL_HELMET_SPEED_UUID);
                        if (bonus > 0) speed.m_22118_(new AttributeModifier(ROYAL_HELMET_SPEED_UUID, "Royal Helmet Speed", bonus, AttributeModifier.Operation.MULTIPLY_BASE));
                    }
                } else {
                    if (atk != null) atk.m_22120_(ROYAL_HELMET_ATTACK_UUID);
                    if (armor != null) armor.m_22120_(ROYAL_HELMET_ARMOR_UUID);
                    if (speed != null) speed.m_22120_(ROYAL_HELMET_SPEED_UUID);
                }
            }

            {
                // Dragon grace belt block: doubles max health and adds +30% speed only while every
                // stack from m_6168_ is empty.
                ItemStack stack = ModNetworking.findItemInCurios(player, ModItems.DRAGON_GRACE_BELT);
                AttributeInstance hp = player.m_21051_(Attributes.f_22276_);
                AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
                if (!stack.m_41619_()) {
                    boolean naked = true;
                    // Stops at the first non-empty stack; with all empty, naked stays true.
                    for (ItemStack armorStack : player.m_6168_()) {
                        if (!armorStack.m_41619_()) {
                            naked = false;
                            break;
                        }
                    }
                    if (naked) {
                        if (hp != null && hp.m_22111_(DRAGON_GRACE_BELT_HP_UUID) == null) {
                            // The only MULTIPLY_TOTAL modifier in the handler, with amount 1.0,
                            // unlike the MULTIPLY_BASE bonuses elsewhere.
                            hp.m_22118_(new AttributeModifier(DRAGON_GRACE_BELT_HP_UUID, "Dragon Grace Belt HP", 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
                        }
                        if (speed != null && speed.m_22111_(DRAGON_GRACE_BELT_SPEED_UUID) == null) {
                            speed.m_22118_(new AttributeModifier(DRAGON_GRACE_BELT_SPEED_UUID, "Dragon Grace Belt Speed", 0.3, AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    } else {
                        // Putting on any equipment drops both modifiers, and they return once it
                        // is all removed again.
                        if (hp != null) hp.m_22120_(DRAGON_GRACE_BELT_HP_UUID);
                        if (speed != null) speed.m_22120_(DRAGON_GRACE_BELT_SPEED_UUID);
                    }
                } else {
                    if (hp != null) hp.m_22120_(DRAGON_GRACE_BELT_HP_UUID);
                    if (speed != null) speed.m_22120_(DRAGON_GRACE_BELT_SPEED_UUID);
                }
            }
        });
    }

    /**
     * Builds one extra loot pool with a single roll gated by chance and adds it to the table being
     * changed; the loot hook calls it with 0.05 or 0.01 for the matched ids.
     */
    private static void addModAccessoriesToPool(LootEvent.LootTableModificationContext context, float chance) {
        // Uses a ConstantValue of 1.0 for rolls, a LootItemRandomChanceCondition built from
        // chance, and 45 LootItem entries, each given the same value 1 through m_79707_, so no
        // item is favored over another.
        LootPool.Builder builder = LootPool.m_79043_()
                .m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79080_(LootItemRandomChanceCondition.m_81927_(chance))
                .m_79076_(LootItem.m_79579_(ModItems.SPEED_HEALTH_ITEM.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.ATTACK_SPEED_DAMAGE_ITEM.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.ARMOR_REACH_ITEM.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.CRITICAL_DAMAGE_ITEM.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.ELF_NECKLACE.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.SEA_GOD_RING.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.POWER_BELT.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.EMERALD_NECKLACE.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.REBIRTH_MEDAL.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.ASYLUM_RING.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.LIFE_HEART.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.REVIVAL_NECKLACE.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.STAR_CROWN.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.UNDEAD_SCABBARD.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.PAIN_RING.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.VITALITY_CHARM.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.SCULK_BRACELET.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.BLAZE_BRACELET.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.POISON_NECKLACE.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.UNDEAD_MEDAL.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.POSEIDON_NECKLACE.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.DARK_NECKLACE.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.BLAZE_SCABBARD.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.POSEIDON_SCABBARD.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.VENOM_SCABBARD.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.RECOVERY_RING.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.POISON_CURE_RING.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.SOLAR_RING.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.RESHAPING_RING.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.BLACK_KING_RING.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.BLACK_KING_BOOTS.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.PSYCHIC_SLIPPERS.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.UNDEAD_BOOTS.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.POSEIDON_BOOTS.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.VENOM_FANG_GLOVES.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.NIGHT_WALKER_GLOVES.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.SUPERCONDUCTOR_GLOVES.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.SUPERCONDUCTOR_CHARM.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.SUPERCONDUCTOR_RING.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.GUARDIAN_HELMET.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.PURPLE_HEART_HELMET.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.ROYAL_HELMET.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.DRAGON_GRACE_RING.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.DRAGON_GRACE_NECKLACE.get()).m_79707_(1))
                .m_79076_(LootItem.m_79579_(ModItems.DRAGON_GRACE_BELT.get()).m_79707_(1));

        // Adds the pool to the context; the table's existing pools are not changed by this call.
        context.addPool(builder);
    }
}
