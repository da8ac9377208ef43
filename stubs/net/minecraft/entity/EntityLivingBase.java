// Stand-in for the game's class (called members only).
package net.minecraft.entity;

public abstract class EntityLivingBase extends Entity {
    /** body yaw */
    public float field_70761_aq;
    /** body yaw at the last tick */
    public float field_70760_ar;
    /** head yaw */
    public float field_70759_as;
    /** head yaw at the last tick */
    public float field_70758_at;
}
