// Stand-in for Minecraft 1.7.10's GuiContainer (with GuiScreen's fields): the open container, the game and the screen size.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.inventory.Container;

public class GuiContainer extends Gui {
    /** mc: the host sets it when the screen opens */
    public Minecraft field_146297_k;
    /** inventorySlots */
    public Container field_147002_h;
    /** width */
    public int field_146294_l;
    /** height */
    public int field_146295_m;

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }
}
