// Stand-in for the game's class (called members only).
package net.minecraft.entity;

public abstract class Entity {
    /** the hitbox's height */
    public float field_70131_O;
    /** the hitbox's width and depth */
    public float field_70130_N;
    /** yaw */
    public float field_70177_z;
    /** yaw at the last tick */
    public float field_70126_B;
    /** pitch */
    public float field_70125_A;
    /** pitch at the last tick */
    public float field_70127_C;
    /** the model's offset above its position */
    public float field_70129_M;
}
