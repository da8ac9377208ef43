// Stand-in for the game's class (called members only).
package net.minecraft.client;

import net.minecraft.client.settings.GameSettings;

public class Minecraft {
    private static final Minecraft theMinecraft = new Minecraft();

    /** the game's options */
    public GameSettings field_71474_y = new GameSettings();
    /** the window's width in pixels */
    public int field_71443_c;
    /** the window's height in pixels */
    public int field_71440_d;

    /** the one client */
    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    /** the system time in milliseconds */
    public static long func_71386_F() {
        return System.currentTimeMillis();
    }
}
