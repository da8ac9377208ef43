// Stand-in for the game's class (called members only).
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

import static org.lwjgl.opengl.GL11.*;

public class RenderManager {
    /** the one render manager */
    public static RenderManager field_78727_a = new RenderManager();
    /** the camera's yaw in degrees */
    public float field_78735_i;

    /** draws the entity standing on (x, y, z): here its hitbox, field_70130_N wide and deep, field_70131_O high */
    public boolean func_147940_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        glBegin(GL_QUADS);
        for (int face = 0; face < 6; face++) {
            final int axis = face / 2;
            final int[] signs = new int[3];
            signs[axis] = face % 2 * 2 - 1;
            glNormal3f(signs[0], signs[1], signs[2]);
            for (int corner = 0; corner < 4; corner++) {
                signs[(axis + 1) % 3] = corner == 1 || corner == 2 ? 1 : -1;
                signs[(axis + 2) % 3] = corner < 2 ? -1 : 1;
                glVertex3d(x + signs[0] * entity.field_70130_N / 2, y + (signs[1] + 1) * entity.field_70131_O / 2,
                        z + signs[2] * entity.field_70130_N / 2);
            }
        }
        glEnd();
        return true;
    }
}
