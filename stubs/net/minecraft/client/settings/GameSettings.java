// Stand-in for the game's class (called members only).
package net.minecraft.client.settings;

public class GameSettings {
    /** whether the GUI is hidden */
    public boolean field_74319_N;
}
