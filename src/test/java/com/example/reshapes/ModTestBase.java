/*
 * A shared test fixture. The Game is held in a static field, so one game and its level serve every
 * test of every subclass. Before each test the level's time, weather and entities are reset and a
 * new player joins. Tests equip accessories with wear, which tries the Curios slots in SLOTS
 * order, and then advance the game with tick. After each test the player leaves, unless it is
 * already gone.
 */
package com.example.reshapes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Game;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** The mod as the start loads it: its @Mod class in the stand-in game, mixins applied; a fresh player per test. */
abstract class ModTestBase {
    /**
     * Order matters here: wear stops at the first name and index whose slot accepts the stack. An
     * item that several slots accept therefore lands in the earliest one.
     */
    static final String[] SLOTS = {"ring", "necklace", "belt", "charm", "head", "back", "bracelet", "hands", "feet"};
    static final Game game = Game.start();
    ServerPlayer player;

    @BeforeEach
    void join() {
        game.level.dayTime = 1000;
        game.level.gameTime = 100000;
        game.level.raining = false;
        game.level.thundering = false;
        // The level outlives each test, so mobs added by mob() in an earlier test would still be
        // in it without this clear.
        game.level.entities.clear();
        player = game.join();
    }

    @AfterEach
    void leave() {
        // This guard covers tests in which the player is no longer in game.players by the end.
        if (game.players.contains(player)) game.leave(player);
    }

    static ICuriosItemHandler curios(LivingEntity entity) {
        // orElseThrow fails the test outright if the entity has no Curios inventory.
        return CuriosApi.getCuriosInventory(entity).orElseThrow();
    }

    /** Puts a new stack of the item into the first Curios slot of the player's that takes it. */
    ItemStack wear(RegistrySupplier<Item> item) {
        ItemStack stack = new ItemStack(item.get());
        for (String slot : SLOTS) {
            // Index 0 is tried before index 1, so when index 0 accepts, the item goes there.
            // TickEffectsTest sets a second ring directly for this reason.
            for (int index = 0; index < 2; index++) {
                if (curios(player).setEquippedCurio(slot, index, stack)) return stack;
            }
        }
        throw new AssertionError("no slot takes " + item.getId());
    }

    void takeOff(RegistrySupplier<Item> item) {
        // Finds the slot id and index where the item is worn, so the stack is replaced in exactly
        // that slot. Throws if the item is not worn.
        var worn = curios(player).findFirstCurio(item.get()).orElseThrow().slotContext();
        assertTrue(curios(player).setEquippedCurio(worn.identifier(), worn.index(), ItemStack.f_41583_));
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) game.tick();
    }

    /** A living entity in the game's level; undead or not. */
    static LivingEntity mob(boolean undead) {
        LivingEntity mob = new LivingEntity(new EntityType<>(undead ? "zombie" : "pig", null, null), game.level) {
            @Override
            public MobType m_6336_() {
                // The undead flag is captured by this anonymous subclass, so the mob's type comes
                // from this override and not from its EntityType.
                return undead ? MobType.f_21641_ : MobType.UNDEFINED;
            }
        };
        game.level.m_7967_(mob);
        return mob;
    }
}
