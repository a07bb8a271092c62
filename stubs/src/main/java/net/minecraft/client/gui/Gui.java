// Stand-in for Minecraft 1.7.10's Gui: a renderer stand-in, it draws nothing.
package net.minecraft.client.gui;

public class Gui {
    /** func_146110_a: draws a textured rectangle in the game */
    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
    }
}
