/*
 * Opens a 640 by 480 window and, until it is closed or eight seconds pass, draws three entities
 * side by side as 32-unit icons through EntityIconRenderer. The three are a 1 by 1 cube, a flat
 * box 1.4 wide and 0.5 high, and a turned 0.6 by 1.8 living entity. The projection is set up like
 * the GUI's, so the positions passed are in GUI units.
 */
package mcp.mobius.waila.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import static org.lwjgl.opengl.GL11.*;

/** Plays the game's part: window, GUI projection and frames, for one turn. */
public final class EntityIconExample {
    public static void main(String[] args) throws LWJGLException {
        Display.setDisplayMode(new DisplayMode(640, 480));
        Display.create();
        final Minecraft mc = Minecraft.func_71410_x();
        mc.field_71443_c = 640;
        mc.field_71440_d = 480;
        // At 640 by 480 the stub resolution gives factor 2.
        final int factor = new ScaledResolution(mc, 640, 480).func_78325_e();
        glMatrixMode(GL_PROJECTION);
        // Spans 320 by 240 GUI units with y pointing down. Together with the -2000 translation,
        // the origin sits midway between the near and far planes.
        glOrtho(0, 640 / factor, 480 / factor, 0, 1000, 3000);
        glMatrixMode(GL_MODELVIEW);
        glTranslatef(0F, 0F, -2000F);
        final Entity[] entities = {new Entity() {{
            field_70131_O = field_70130_N = 1F;
        }}, new Entity() {{
            field_70131_O = 0.5F;
            field_70130_N = 1.4F;
        }}, new EntityLivingBase() {{
            field_70131_O = 1.8F;
            field_70130_N = 0.6F;
            field_70177_z = field_70126_B = field_70761_aq = field_70759_as = 30F;
            field_70125_A = 20F;
        }}};
        final long end = System.currentTimeMillis() + 8000L;
        while (!Display.isCloseRequested() && System.currentTimeMillis() < end) {
            glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
            // Icons go at x = 20, 68 and 116, 48 units apart. The enabled check is read on every
            // pass, so a disabling config stops the drawing.
            for (int i = 0; i < entities.length && EntityIconRenderer.isEnabled(); i++) EntityIconRenderer.render(20 + 48 * i, 20, 32, entities[i]);
            Display.update();
        }
        Display.destroy();
    }
}
