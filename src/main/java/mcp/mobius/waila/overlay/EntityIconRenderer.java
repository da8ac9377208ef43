/*
 * Draws a slowly spinning 3D model of an entity inside a square screen icon, clipped to that
 * square. render saves every entity field, renderer field, ActiveRenderInfo axis and game option
 * it changes, then draws the entity and restores them all in finally, so the live entity and
 * shared render state come back unchanged. setBillboardAxes is called mid-render to point
 * ActiveRenderInfo at the icon's transformed camera. Entity classes whose drawing throws are
 * remembered in a static set and skipped on all later calls.
 */
package mcp.mobius.waila.overlay;

import java.nio.FloatBuffer;
import java.util.HashSet;
import java.util.Set;

import mcp.mobius.waila.api.impl.ConfigHandler;
import mcp.mobius.waila.utils.WailaExceptionHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.GLAllocation;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public final class EntityIconRenderer {
    /**
     * Config key read by isEnabled, which defaults to true when the key is unset.
     */
    public static final String CFG_SHOW = "general.showentityicon";

    /**
     * Degrees of spin per second of wall-clock time.
     */
    private static final float TURN_SPEED = 45F;

    /**
     * Grows only and is never cleared, so one exception disables icons for that class until
     * restart.
     */
    private static final Set<Class<?>> failedClasses = new HashSet<Class<?>>();
    /**
     * Reused 16-float scratch buffer for the modelview matrix; it is not thread-confined, so calls
     * must stay on the render thread.
     */
    private static final FloatBuffer modelview = GLAllocation.func_74529_h(16);

    private EntityIconRenderer() {
    }

    public static boolean isEnabled() {
        return ConfigHandler.instance().getConfig(CFG_SHOW, true);
    }

    public static void render(int x, int y, int size, Entity entity) {
        // A null entity or a class that failed before draws nothing.
        if (entity == null || failedClasses.contains(entity.getClass())) return;

        final Minecraft mc = Minecraft.func_71410_x();

        // fit the larger of height and widened width into the icon, with a lower bound
        float hitboxSize = Math.max(Math.max(entity.field_70131_O, entity.field_70130_N * 1.5F), 0.1F);
        // With size 16, field_70131_O 1.8 and field_70130_N 0.6, hitboxSize is max(1.8, 0.9, 0.1)
        // = 1.8 and scale is about 8.9.
        float scale = size / hitboxSize;

        // 360000 ms wraps at 360 s, which at 45 degrees per second is exactly 45 turns, so the
        // wrap causes no jump; 2000 ms gives 90 degrees.
        final float angle = (Minecraft.func_71386_F() % 360000L) / 1000F * TURN_SPEED;

        final float prevEntYaw = entity.field_70177_z, prevEntPrevYaw = entity.field_70126_B;
        final float prevEntPitch = entity.field_70125_A, prevEntPrevPitch = entity.field_70127_C;
        float prevEntBodyYaw = 0F, prevEntPrevBodyYaw = 0F, prevEntHeadYaw = 0F, prevEntPrevHeadYaw = 0F;
        final EntityLivingBase living = entity instanceof EntityLivingBase ? (EntityLivingBase) entity : null;
        if (living != null) {
            prevEntBodyYaw = living.field_70761_aq;
            prevEntPrevBodyYaw = living.field_70760_ar;
            prevEntHeadYaw = living.field_70759_as;
            prevEntPrevHeadYaw = living.field_70758_at;
        }
        float prevRenderManagerYaw = RenderManager.field_78727_a.field_78735_i;

        float prevRightX = ActiveRenderInfo.field_74588_d;
        float prevRightZ = ActiveRenderInfo.field_74586_f;
        float prevUpX = ActiveRenderInfo.field_74587_g;
        float prevUpY = ActiveRenderInfo.field_74589_e;
        float prevUpZ = ActiveRenderInfo.field_74596_h;
        boolean prevHide = mc.field_71474_y.field_74319_N;

        // Depths are recorded so finally can unwind to them even if an exception or the entity
        // renderer leaves extra pushes behind.
        int prevMatrixDepth = GL11.glGetInteger(GL11.GL_MODELVIEW_STACK_DEPTH);
        int prevAttribStackDepth = GL11.glGetInteger(GL11.GL_ATTRIB_STACK_DEPTH);

        GL11.glPushMatrix();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        try {
            ScaledResolution resolution = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
            float scaling = resolution.func_78325_e() * OverlayConfig.scale;
            int scissorMargin = 3;

            // clip the rendered entity to the icon area plus a small margin
            GL11.glEnable(GL11.GL_SCISSOR_TEST);
            // GL scissor coordinates start at the bottom-left, so y is flipped against
            // field_71440_d; with x 10, y 20, size 16 and scaling 2 the box starts at x 14, is 44
            // pixels square and has its bottom at field_71440_d minus 78.
            GL11.glScissor(
                    (int) ((x - scissorMargin) * scaling),
                    (int) (mc.field_71440_d - ((y + size + scissorMargin) * scaling)),
                    (int) ((size + 2 * scissorMargin) * scaling),
                    (int) ((size + 2 * scissorMargin) * scaling)
            );

            GL11.glEnable(GL11.GL_COLOR_MATERIAL);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);

            GL11.glColor4f(1F, 1F, 1F, 1F);

            GL11.glTranslatef(x + size / 2F, y + size / 2F + entity.field_70131_O * scale / 2F, 100F);
            // Mirroring x here and rotating 180 degrees about z next leaves x unchanged and
            // negates y, matching the downward-growing screen y axis.
            GL11.glScalef(-scale, scale, scale);
            GL11.glRotatef(180F, 0F, 0F, 1F);

            GL11.glRotatef(-15F, 1F, 0F, 0F);
            GL11.glRotatef(135F, 0F, 1F, 0F);

            // Called after the fixed tilt and before the spin, so whatever it sets up under the
            // current matrix does not turn with the entity.
            RenderHelper.func_74519_b();

            // The -135 cancels the earlier 135, so at angle 0 only the -15 tilt remains.
            GL11.glRotatef(-135F + angle, 0F, 1F, 0F);
            GL11.glTranslatef(0F, entity.field_70129_M, 0F);

            // Zeroed so the model faces the same way regardless of where the entity is looking in
            // the world; finally restores the saved values.
            entity.field_70126_B = entity.field_70177_z = 0F;
            entity.field_70127_C = entity.field_70125_A = 0F;

            if (living != null) {
                living.field_70760_ar = living.field_70761_aq = 0F;
                living.field_70758_at = living.field_70759_as = 0F;
            }

            RenderManager.field_78727_a.field_78735_i = 180F;
            // Must run after all transforms above, since it reads the final modelview matrix.
            setBillboardAxes();
            mc.field_71474_y.field_74319_N = true;
            RenderManager.field_78727_a.func_147940_a(entity, 0, 0, 0, 0, 1);

        } catch (final Exception e) {
            failedClasses.add(entity.getClass());
            WailaExceptionHandler.handleErr(e, "EntityIconRenderer | " + entity.getClass().getName(), null);
        } finally {
            mc.field_71474_y.field_74319_N = prevHide;
            RenderManager.field_78727_a.field_78735_i = prevRenderManagerYaw;

            ActiveRenderInfo.field_74588_d = prevRightX;
            ActiveRenderInfo.field_74586_f = prevRightZ;
            ActiveRenderInfo.field_74587_g = prevUpX;
            ActiveRenderInfo.field_74589_e = prevUpY;
            ActiveRenderInfo.field_74596_h = prevUpZ;

            entity.field_70177_z = prevEntYaw;
            entity.field_70126_B = prevEntPrevYaw;
            entity.field_70125_A = prevEntPitch;
            entity.field_70127_C = prevEntPrevPitch;
            if (living != null) {
                living.field_70761_aq = prevEntBodyYaw;
                living.field_70760_ar = prevEntPrevBodyYaw;
                living.field_70759_as = prevEntHeadYaw;
                living.field_70758_at = prevEntPrevHeadYaw;
            }

            // Attributes are popped before matrices, the reverse of the push order; each loop only
            // runs when the current depth exceeds the saved one.
            for (int i = GL11.glGetInteger(GL11.GL_ATTRIB_STACK_DEPTH) - prevAttribStackDepth; i > 0; i--) GL11.glPopAttrib();
            for (int i = GL11.glGetInteger(GL11.GL_MODELVIEW_STACK_DEPTH) - prevMatrixDepth; i > 0; i--) GL11.glPopMatrix();
        }
    }

    /**
     * Derives the billboard axes in ActiveRenderInfo from the current modelview matrix,
     * so particles and sprites face the icon's camera.
     */
    private static void setBillboardAxes() {
        modelview.clear();
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, modelview);
        // Length of the first row (elements 0, 4 and 8 of the column-major matrix), used to divide
        // the icon scale back out of the axes.
        float rowLength = (float) Math.sqrt(modelview.get(0) * modelview.get(0) + modelview.get(4) * modelview.get(4) + modelview.get(8) * modelview.get(8));
        ActiveRenderInfo.field_74588_d = -modelview.get(0) / rowLength;
        ActiveRenderInfo.field_74586_f = -modelview.get(8) / rowLength;
        ActiveRenderInfo.field_74587_g = -modelview.get(1) / rowLength;
        ActiveRenderInfo.field_74589_e = -modelview.get(5) / rowLength;
        ActiveRenderInfo.field_74596_h = -modelview.get(9) / rowLength;
    }
}
