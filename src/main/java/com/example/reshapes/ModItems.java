/*
 * Declares deferred registers for items and attributes under the "reshapes" namespace, then adds
 * two ranged attributes and a long list of single-count items to them. Each register call stores
 * only a supplier. The objects are built later, after register() hands both registers to the
 * platform, and are then reached through the returned RegistrySupplier fields. Items point to the
 * creative tab held in ModTabs, and that tab's icon points back to SPEED_HEALTH_ITEM. The cycle
 * works because both sides are read inside suppliers rather than during class loading.
 */
package com.example.reshapes;

import com.example.reshapes.item.AccessoryItem;
import com.example.reshapes.item.ArmorReachItem;
import com.example.reshapes.item.AttackSpeedDamageItem;
import com.example.reshapes.item.CriticalDamageItem;
import com.example.reshapes.item.ReshapingRingItem;
import com.example.reshapes.item.SpeedHealthItem;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ModItems {
    /**
     * Collects item entries for the item registry. Nothing is added to the game until
     * ITEMS.register() runs inside register().
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create("reshapes", Registries.f_256913_);
    /**
     * Holds the two custom attributes. It is flushed before ITEMS in register().
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create("reshapes", Registries.f_256728_);

    /**
     * RangedAttribute takes a description key, a default, a minimum and a maximum. Critical damage
     * therefore starts at 1.5, and any computed value is clamped into 0 to 1024; for example, 2000
     * becomes 1024. What gets registered is the object returned by m_22084_(true).
     */
    public static final RegistrySupplier<Attribute> CRITICAL_DAMAGE = ATTRIBUTES.register("critical_damage", () -> new RangedAttribute("attribute.name.reshapes.critical_damage", 1.5, 0.0, 1024.0).m_22084_(true));
    /**
     * Critical chance defaults to 0 and is clamped into 0 to 1. Modifiers that add up to 1.3 yield
     * 1.0, and a negative total yields 0.
     */
    public static final RegistrySupplier<Attribute> CRITICAL_CHANCE = ATTRIBUTES.register("critical_chance", () -> new RangedAttribute("attribute.name.reshapes.critical_chance", 0.0, 0.0, 1.0).m_22084_(true));

    /**
     * Each of the four adjustable items has its own class, the shared tab, m_41487_(1) and RARE
     * rarity. ClientClass checks the held item against exactly these four classes before
     * forwarding key presses. The tab is passed as the RegistrySupplier itself, so
     * ModTabs.TEMPLATE_TAB only has to exist when this supplier runs, not when ModItems loads.
     */
    public static final RegistrySupplier<Item> SPEED_HEALTH_ITEM = ITEMS.register("speed_health_item", 
        () -> new SpeedHealthItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE)));
    public static final RegistrySupplier<Item> ATTACK_SPEED_DAMAGE_ITEM = ITEMS.register("attack_speed_damage_item", 
        () -> new AttackSpeedDamageItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE)));
    public static final RegistrySupplier<Item> ARMOR_REACH_ITEM = ITEMS.register("armor_reach_item", 
        () -> new ArmorReachItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE)));
    public static final RegistrySupplier<Item> CRITICAL_DAMAGE_ITEM = ITEMS.register("critical_damage_item", 
        () -> new CriticalDamageItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * AccessoryItem entries differ only in registry name, rarity and the string given as the
     * second argument. That string is always one of necklace, ring, belt, charm, head, back,
     * bracelet, feet or hands. Many entries repeat the same string, so adding an entry means
     * picking one of these values, not a unique one.
     */
    public static final RegistrySupplier<Item> ELF_NECKLACE = ITEMS.register("elf_necklace", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "necklace"));
    public static final RegistrySupplier<Item> SEA_GOD_RING = ITEMS.register("sea_god_ring", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "ring"));
    public static final RegistrySupplier<Item> POWER_BELT = ITEMS.register("power_belt", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "belt"));
    public static final RegistrySupplier<Item> EMERALD_NECKLACE = ITEMS.register("emerald_necklace", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "necklace"));
    public static final RegistrySupplier<Item> REBIRTH_MEDAL = ITEMS.register("rebirth_medal", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "charm"));

    public static final RegistrySupplier<Item> ASYLUM_RING = ITEMS.register("asylum_ring", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "ring"));
    public static final RegistrySupplier<Item> LIFE_HEART = ITEMS.register("life_heart", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "charm"));
    public static final RegistrySupplier<Item> REVIVAL_NECKLACE = ITEMS.register("revival_necklace", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "necklace"));
    public static final RegistrySupplier<Item> STAR_CROWN = ITEMS.register("star_crown", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "head"));

    /**
     * The undead scabbard uses the "back" string. The blaze, poseidon and venom scabbards further
     * down use it too.
     */
    public static final RegistrySupplier<Item> UNDEAD_SCABBARD = ITEMS.register("undead_scabbard", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "back"));
    public static final RegistrySupplier<Item> PAIN_RING = ITEMS.register("pain_ring", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "ring"));
    public static final RegistrySupplier<Item> VITALITY_CHARM = ITEMS.register("vitality_charm", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "charm"));
    public static final RegistrySupplier<Item> SCULK_BRACELET = ITEMS.register("sculk_bracelet", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "bracelet"));

    // Blaze
    public static final RegistrySupplier<Item> BLAZE_BRACELET = ITEMS.register("blaze_bracelet", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "bracelet"));

    /**
     * Poison necklace and undead medal differ only in name and string. Both are RARE like the
     * surrounding accessories.
     */
    public static final RegistrySupplier<Item> POISON_NECKLACE = ITEMS.register("poison_necklace", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "necklace"));
    public static final RegistrySupplier<Item> UNDEAD_MEDAL = ITEMS.register("undead_medal", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "charm"));

    public static final RegistrySupplier<Item> POSEIDON_NECKLACE = ITEMS.register("poseidon_necklace", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "necklace"));
    public static final RegistrySupplier<Item> DARK_NECKLACE = ITEMS.register("dark_necklace", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "necklace"));

    // Scabbards
    public static final RegistrySupplier<Item> BLAZE_SCABBARD = ITEMS.register("blaze_scabbard", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "back"));
    public static final RegistrySupplier<Item> POSEIDON_SCABBARD = ITEMS.register("poseidon_scabbard", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "back"));
    public static final RegistrySupplier<Item> VENOM_SCABBARD = ITEMS.register("venom_scabbard", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "back"));
    
    /**
     * Recovery and poison cure rings are plain AccessoryItem entries with the "ring" string. The
     * two ReshapingRingItem rings below are built differently.
     */
    public static final RegistrySupplier<Item> RECOVERY_RING = ITEMS.register("recovery_ring", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "ring"));
    public static final RegistrySupplier<Item> POISON_CURE_RING = ITEMS.register("poison_cure_ring", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "ring"));

    /**
     * Solar ring and reshaping ring are built as ReshapingRingItem, so they take only the
     * properties and get no string argument. Both are EPIC.
     */
    public static final RegistrySupplier<Item> SOLAR_RING = ITEMS.register("solar_ring", () -> new ReshapingRingItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.EPIC)));
    public static final RegistrySupplier<Item> RESHAPING_RING = ITEMS.register("reshaping_ring", () -> new ReshapingRingItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.EPIC)));
    /**
     * EPIC rarity is used only by the black king ring and boots, the superconductor gloves, the
     * two ReshapingRingItem rings and the three dragon grace entries. Every other item here is
     * RARE.
     */
    public static final RegistrySupplier<Item> BLACK_KING_RING = ITEMS.register("black_king_ring", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.EPIC), "ring"));
    public static final RegistrySupplier<Item> BLACK_KING_BOOTS = ITEMS.register("black_king_boots", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.EPIC), "feet"));
    /**
     * Psychic slippers share the "feet" string with the black king boots but are RARE rather than
     * EPIC.
     */
    public static final RegistrySupplier<Item> PSYCHIC_SLIPPERS = ITEMS.register("psychic_slippers", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "feet"));

    public static final RegistrySupplier<Item> UNDEAD_BOOTS = ITEMS.register("undead_boots", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "feet"));
    public static final RegistrySupplier<Item> POSEIDON_BOOTS = ITEMS.register("poseidon_boots", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "feet"));
    public static final RegistrySupplier<Item> VENOM_FANG_GLOVES = ITEMS.register("venom_fang_gloves", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "hands"));
    public static final RegistrySupplier<Item> NIGHT_WALKER_GLOVES = ITEMS.register("night_walker_gloves", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "hands"));

    /**
     * Of the superconductor trio, only the gloves are EPIC. The charm and ring below are RARE.
     */
    public static final RegistrySupplier<Item> SUPERCONDUCTOR_GLOVES = ITEMS.register("superconductor_gloves", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.EPIC), "hands"));
    public static final RegistrySupplier<Item> SUPERCONDUCTOR_CHARM = ITEMS.register("superconductor_charm", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "charm"));
    public static final RegistrySupplier<Item> SUPERCONDUCTOR_RING = ITEMS.register("superconductor_ring", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "ring"));
    /**
     * Three helmets share the "head" string with the star crown.
     */
    public static final RegistrySupplier<Item> GUARDIAN_HELMET = ITEMS.register("guardian_helmet", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "head"));
    public static final RegistrySupplier<Item> PURPLE_HEART_HELMET = ITEMS.register("purple_heart_helmet", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "head"));
    public static final RegistrySupplier<Item> ROYAL_HELMET = ITEMS.register("royal_helmet", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.RARE), "head"));

    /**
     * The dragon grace set is all EPIC, and each of the three uses a different string: ring,
     * necklace and belt.
     */
    public static final RegistrySupplier<Item> DRAGON_GRACE_RING = ITEMS.register("dragon_grace_ring", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.EPIC), "ring"));
    public static final RegistrySupplier<Item> DRAGON_GRACE_NECKLACE = ITEMS.register("dragon_grace_necklace", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.EPIC), "necklace"));
    public static final RegistrySupplier<Item> DRAGON_GRACE_BELT = ITEMS.register("dragon_grace_belt", () -> new AccessoryItem(new Item.Properties().arch$tab(ModTabs.TEMPLATE_TAB).m_41487_(1).m_41497_(Rarity.EPIC), "belt"));

    /**
     * Hands both registers to the platform, attributes first and items second. Until this has run
     * and the registry events fire, the RegistrySupplier fields have no object to return.
     */
    public static void register() {
        ATTRIBUTES.register();
        ITEMS.register();
    }
}
