/*
 * Checks EntityIconRenderer inside a real LWJGL window. It tests that the config file can switch
 * the renderer off, and that it draws an entity exactly once with rotations zeroed, camera yaw
 * 180, the GUI hidden and a scissor box around the icon. It also checks that every captured value
 * is restored afterwards, and that a class whose drawing throws is skipped on later calls. Each
 * drawing test swaps in a RenderManager subclass that records what reaches it, and putBack undoes
 * the swap and the scale. state() takes the snapshots that are compared.
 */
package mcp.mobius.waila.overlay;

import java.io.IOException;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mcp.mobius.waila.api.impl.ConfigHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import static net.minecraft.client.renderer.ActiveRenderInfo.*;
import static org.junit.Assert.*;
import static org.lwjgl.opengl.GL11.*;

// Entity classes are each test's own: failed classes are remembered for the run.
public class EntityIconRendererTest {
    private static final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Captured when the class loads, before any test replaces the static field, so putBack can
     * restore the real manager.
     */
    private static final RenderManager gameRenderManager = RenderManager.field_78727_a;
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<Entity> reached = new ArrayList<Entity>();

    /**
     * One window and GL context serve the whole class. At 640 by 480 the stub resolution yields
     * GUI factor 2.
     */
    @BeforeClass
    public static void openWindow() throws LWJGLException {
        Display.setDisplayMode(new DisplayMode(640, 480));
        Display.create();
        mc.field_71443_c = 640;
        mc.field_71440_d = 480;
    }

    @After
    public void putBack() {
        RenderManager.field_78727_a = gameRenderManager;
        OverlayConfig.scale = 1F;
    }

    @Test
    public void isEnabledFollowsTheConfigFileAndAbsentKeysKeepTheirDefault() throws IOException {
        // in target/, the working directory, before the handler is made
        Files.write(Files.createDirectories(Paths.get("config")).resolve("overlay.cfg"), "general.showentityicon=false".getBytes());
        assertFalse(EntityIconRenderer.isEnabled());
        // A key missing from the file still returns the default passed in.
        assertTrue(ConfigHandler.instance().getConfig("general.absentkey", true));
    }

    @Test
    public void renderDrawsTheEntityUnturnedInItsClippedBoxThenPutsAllStateBack() {
        // Scale 1.5 on top of GUI factor 2 gives 3 pixels per GUI unit in the expected scissor
        // box.
        OverlayConfig.scale = 1.5F;
        final EntityLivingBase entity = turned(new EntityLivingBase() {
        });
        // Indices 15 to 19 are the billboard axes. Capturing them first lets the check inside the
        // draw see that render changed them.
        final float[] axes = Arrays.copyOfRange(state(entity), 15, 20);
        // a failed check in here is an AssertionError, which render does not catch
        RenderManager.field_78727_a = new RenderManager() {
            @Override
            public boolean func_147940_a(Entity drawn, double x, double y, double z, float yaw, float partialTicks) {
                reached.add(drawn);
                final float[] inside = state(entity);
                // rotations 0, yaw 180, hide-GUI and scissor on, box (x - 3, 480 - (y + size + 3), size + 6, size + 6) * 3
                // pixels, 3 being GUI factor 2 (at 640 x 480) times scale 1.5
                assertArrayEquals(new float[]{0, 0, 0, 0, 0, 0, 0, 0, 180, 1, 1, 21, 363, 66, 66}, Arrays.copyOf(inside, 15), 0F);
                assertFalse(Arrays.equals(axes, Arrays.copyOfRange(inside, 15, 20)));
                return true;
            }
        };
        // Taken after the stub is installed, so index 8 reads the same manager's yaw as the
        // snapshot taken after render.
        final float[] before = state(entity);

        EntityIconRenderer.render(10, 20, 16, entity);

        assertEquals(Arrays.<Entity>asList(entity), reached);
        // The snapshot also holds both stack depths, so a push left open by render fails here too.
        assertArrayEquals(before, state(entity), 0F);
    }

    @Test
    public void aThrowingEntityClassIsSkippedFromThenOnWithStateRestored() {
        RenderManager.field_78727_a = new RenderManager() {
            @Override
            public boolean func_147940_a(Entity drawn, double x, double y, double z, float yaw, float partialTicks) {
                reached.add(drawn);
                // Leaves a push on both stacks before throwing, so the next state comparison shows
                // whether render unwinds them.
                glPushMatrix();
                glPushAttrib(GL_ALL_ATTRIB_BITS);
                throw new IllegalStateException("renderer fails");
            }
        };
        final EntityLivingBase entity = turned(new EntityLivingBase() {
        });
        final Entity other = new Entity() {
        };
        final float[] before = state(entity);

        // The exception must not escape render, since the test declares none.
        EntityIconRenderer.render(0, 0, 16, entity);
        assertArrayEquals(before, state(entity), 0F);

        // The same class again, then null, then a new class: only the new class reaches the
        // manager, so the list ends up as the first draw plus other.
        EntityIconRenderer.render(0, 0, 16, entity);
        EntityIconRenderer.render(0, 0, 16, null);
        EntityIconRenderer.render(0, 0, 16, other);
        assertEquals(Arrays.<Entity>asList(entity, other), reached);
    }

    private static EntityLivingBase turned(EntityLivingBase entity) {
        // Eight distinct values, 1 to 8, so a swapped or missed restore changes the snapshot.
        entity.field_70177_z = 1F;
        entity.field_70126_B = 2F;
        entity.field_70125_A = 3F;
        entity.field_70127_C = 4F;
        entity.field_70761_aq = 5F;
        entity.field_70760_ar = 6F;
        entity.field_70759_as = 7F;
        entity.field_70758_at = 8F;
        return entity;
    }

    /** 8 rotations, camera yaw, hide-GUI, scissor test and box, 5 billboard axes, 2 stack depths. */
    private static float[] state(EntityLivingBase entity) {
        final IntBuffer box = BufferUtils.createIntBuffer(16);
        glGetInteger(GL_SCISSOR_BOX, box);
        // Layout is 0 to 7 rotations, 8 camera yaw, 9 hide-GUI, 10 scissor on, 11 to 14 box, 15 to
        // 19 axes, and 20 and 21 modelview and attribute stack depths. Booleans become 1 or 0.
        return new float[]{entity.field_70177_z, entity.field_70126_B, entity.field_70125_A, entity.field_70127_C,
                entity.field_70761_aq, entity.field_70760_ar, entity.field_70759_as, entity.field_70758_at,
                RenderManager.field_78727_a.field_78735_i, mc.field_71474_y.field_74319_N ? 1F : 0F,
                glIsEnabled(GL_SCISSOR_TEST) ? 1F : 0F, box.get(0), box.get(1), box.get(2), box.get(3),
                field_74588_d, field_74586_f, field_74587_g, field_74589_e, field_74596_h,
                glGetInteger(GL_MODELVIEW_STACK_DEPTH), glGetInteger(GL_ATTRIB_STACK_DEPTH)};
    }
}
