// Stand-in for the game's class (called members only).
package net.minecraft.client.renderer;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;

public class GLAllocation {
    /** a direct, native-order buffer of n floats */
    public static FloatBuffer func_74529_h(int n) {
        return BufferUtils.createFloatBuffer(n);
    }
}
