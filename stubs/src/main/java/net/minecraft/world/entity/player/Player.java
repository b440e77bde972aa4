// Stand-in (stubs/) for Minecraft's Player: inventory, food, experience, game mode, received messages,
// its attributes from createAttributes (m_36340_) and a melee attack (m_5706_).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;
    public boolean creative;
    public boolean spectator;
    public boolean sprinting;
    public final List<Component> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.createLivingAttributes().m_22266_(Attributes.f_22281_).m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    /**
     * Hits the target with the attack-damage attribute; a critical hit deals 1.5x. The third boolean
     * local is the critical-hit decision, and its third store is the final one.
     */
    public void m_5706_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        boolean fullStrength = damage > 0.0F;
        boolean sprintHit = sprinting;
        boolean critical = fullStrength && fallDistance > 0.0F;
        critical = critical && !onGround && !m_20069_();
        critical = critical && !sprintHit && target instanceof LivingEntity;
        if (critical) {
            damage *= 1.5F;
        }
        target.m_6469_(m_269291_().playerAttack(this), damage);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public boolean m_7500_() {
        return creative;
    }

    public boolean m_5833_() {
        return spectator;
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.f_35974_.get(inventory.selected);
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return inventory.f_35975_;
    }

    @Override
    public void m_213846_(Component message) {
        messages.add(message);
    }
}
