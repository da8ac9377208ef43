// Stand-in for the game's class (called members only).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private int scaleFactor = 1;

    public ScaledResolution(Minecraft mc, int width, int height) {
        // the largest that leaves 320 x 240 GUI units
        while (width / (scaleFactor + 1) >= 320 && height / (scaleFactor + 1) >= 240) scaleFactor++;
    }

    /** pixels per GUI unit */
    public int func_78325_e() {
        return scaleFactor;
    }
}
