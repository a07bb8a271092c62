// Stand-in for Minecraft 1.7.10's Container, SRG names: its slots, and a mouse click on one of them.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class Container {
    /** inventorySlots */
    public final List<Slot> field_75151_b = new ArrayList<Slot>();

    /** addSlotToContainer */
    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        return slot;
    }

    /** getSlot */
    public Slot func_75139_a(int index) {
        return field_75151_b.get(index);
    }

    /**
     * slotClick: a left click (button 0) picks up the whole stack or puts down as much of the held stack as fits;
     * a right click (button 1) puts down one held item. Stacks only join when item, damage and tag agree.
     */
    public ItemStack func_75144_a(int slotId, int button, int mode, EntityPlayer player) {
        InventoryPlayer inventory = player.field_71071_by;
        Slot slot = func_75139_a(slotId);
        ItemStack held = inventory.func_70445_o();
        ItemStack stack = slot.func_75211_c();
        if (held == null) {
            if (stack != null && button == 0) {
                slot.func_75215_d(null);
                inventory.func_70437_b(stack);
            }
        } else if (stack == null || stack.func_77973_b() == held.func_77973_b()
            && stack.func_77960_j() == held.func_77960_j() && ItemStack.func_77970_a(stack, held)) {
            int present = stack == null ? 0 : stack.field_77994_a;
            int room = Math.min(slot.func_75219_a(), held.func_77976_d()) - present;
            int moved = Math.min(room, button == 0 ? held.field_77994_a : 1);
            if (moved > 0) {
                ItemStack placed = held.func_77946_l();
                placed.field_77994_a = present + moved;
                slot.func_75215_d(placed);
                held.field_77994_a -= moved;
                inventory.func_70437_b(held.field_77994_a > 0 ? held : null);
            }
        }
        return slot.func_75211_c();
    }
}
