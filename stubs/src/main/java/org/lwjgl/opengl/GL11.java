// Stand-in for LWJGL 2's GL11 (a renderer stand-in: LWJGL needs a GL context and natives no Arm build has); it draws nothing.
package org.lwjgl.opengl;

public class GL11 {
    public static final int GL_LIGHTING = 0x0B50;

    public static void glColor4f(float red, float green, float blue, float alpha) {
    }

    public static void glDisable(int capability) {
    }
}
