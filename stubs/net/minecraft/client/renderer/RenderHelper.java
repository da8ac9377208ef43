// Stand-in for the game's class (called members only).
package net.minecraft.client.renderer;

import static org.lwjgl.opengl.GL11.*;

public class RenderHelper {
    /** turns on the standard item lighting */
    public static void func_74519_b() {
        glEnable(GL_LIGHTING);
        glEnable(GL_LIGHT0);
    }
}
