package mcp.mobius.waila.overlay;

public final class OverlayConfig {
    /** The overlay's own scale on top of the GUI's; 1 is the GUI's size. */
    public static float scale = 1.0F;
}
