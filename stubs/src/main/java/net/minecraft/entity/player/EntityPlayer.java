// Stand-in for Minecraft 1.7.10's EntityPlayer: a player is its inventory here.
package net.minecraft.entity.player;

public class EntityPlayer {
    /** inventory */
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
}
