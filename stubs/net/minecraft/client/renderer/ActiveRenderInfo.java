// Stand-in for the game's class (called members only).
package net.minecraft.client.renderer;

public class ActiveRenderInfo {
    /** billboard right axis, x part */
    public static float field_74588_d;
    /** billboard right axis, z part */
    public static float field_74586_f;
    /** billboard up axis, x part */
    public static float field_74587_g;
    /** billboard up axis, y part */
    public static float field_74589_e;
    /** billboard up axis, z part */
    public static float field_74596_h;
}
