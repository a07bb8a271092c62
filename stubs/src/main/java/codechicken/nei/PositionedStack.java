// Stand-in for NEI's PositionedStack: the permutations of one slot (a stack, an array or a list of stacks) at x, y.
package codechicken.nei;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

public class PositionedStack {
    private static final int WILDCARD = Short.MAX_VALUE;

    public int relx;
    public int rely;
    public ItemStack[] items;
    /** the permutation shown */
    public ItemStack item;

    public PositionedStack(Object object, int x, int y) {
        this(object, x, y, true);
    }

    public PositionedStack(Object object, int x, int y, boolean generatePermutations) {
        this.relx = x;
        this.rely = y;
        Iterable<?> values = object instanceof Object[] ? Arrays.asList((Object[]) object)
            : object instanceof Iterable ? (Iterable<?>) object : Collections.singletonList(object);
        List<ItemStack> stacks = new ArrayList<ItemStack>();
        for (Object value : values) {
            if (value instanceof ItemStack) {
                stacks.add(((ItemStack) value).func_77946_l());
            }
        }
        this.items = stacks.toArray(new ItemStack[0]);
        this.item = items.length == 0 ? null : items[0];
        if (generatePermutations) {
            generatePermutations();
        }
    }

    /** NEI expands wildcard damage into sub-items here; the stand-in knows no sub-items, so it keeps the stacks given. */
    public void generatePermutations() {
        item = items.length == 0 ? null : items[0];
    }

    public void setMaxSize(int max) {
        for (ItemStack stack : items) {
            stack.field_77994_a = Math.min(stack.field_77994_a, max);
        }
    }

    /** True when a permutation has the stack's item and damage; damage 32767 on either side matches any. */
    public boolean contains(ItemStack stack) {
        for (ItemStack permutation : items) {
            if (permutation.func_77973_b() == stack.func_77973_b() && (permutation.func_77960_j() == stack.func_77960_j()
                || permutation.func_77960_j() == WILDCARD || stack.func_77960_j() == WILDCARD)) {
                return true;
            }
        }
        return false;
    }
}
