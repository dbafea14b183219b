// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public int getFoodLevel() { return foodLevel; }
    public float getSaturationLevel() { return saturationLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public void setSaturation(float saturation) { this.saturationLevel = saturation; }
    public void addExhaustion(float exhaustion) { this.exhaustionLevel += exhaustion; }
}
