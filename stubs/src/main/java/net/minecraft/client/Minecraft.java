// Stand-in for Minecraft 1.7.10's Minecraft: only the client player the mod reads.
package net.minecraft.client;

import net.minecraft.entity.player.EntityPlayer;

/**
 * The player is never null here, while in the game it stays null until a world loads.
 */
public class Minecraft {
    /** thePlayer */
    public EntityPlayer field_71439_g = new EntityPlayer();
}
