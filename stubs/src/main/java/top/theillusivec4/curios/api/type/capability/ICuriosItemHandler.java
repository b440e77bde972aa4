// Stand-in (stubs/) for Curios' ICuriosItemHandler: an entity's Curios slots.
package top.theillusivec4.curios.api.type.capability;

import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    Optional<SlotResult> findFirstCurio(Item item);

    /** Puts the stack into the slot; false, and nothing changes, when the slot doesn't accept it. */
    boolean setEquippedCurio(String identifier, int index, ItemStack stack);
}
