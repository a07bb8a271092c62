// Stand-in for Minecraft 1.7.10's ItemFood: LOTR's oven and kebab stand stand-ins tell food and meat by it.
package net.minecraft.item;

public class ItemFood extends Item {
    private final boolean wolfsFavoriteMeat;

    public ItemFood(int healAmount, float saturation, boolean wolfsFavoriteMeat) {
        this.wolfsFavoriteMeat = wolfsFavoriteMeat;
    }

    /** isWolfsFavoriteMeat */
    public boolean func_77845_h() {
        return wolfsFavoriteMeat;
    }
}
