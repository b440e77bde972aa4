// Stand-in (stubs/) for Minecraft's FoodData: the food level, lowered by one for each 4 exhaustion.
package net.minecraft.world.food;

public class FoodData {
    public int foodLevel = 20;
    private float exhaustion;

    public int m_38702_() {
        return foodLevel;
    }

    public void m_38703_(float amount) {
        exhaustion += amount;
        while (exhaustion >= 4.0F) {
            exhaustion -= 4.0F;
            foodLevel = Math.max(0, foodLevel - 1);
        }
    }
}
