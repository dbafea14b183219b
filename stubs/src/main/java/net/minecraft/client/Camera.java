// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/** The view: at the entity's eyes, turned by its yaw; detached, 4 blocks behind it (or in front, looking back). */
public class Camera {
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private final Quaternionf rotation = new Quaternionf();
    private boolean detached;

    public Vec3 position() { return position; }
    public Quaternionf rotation() { return rotation; }
    public boolean isDetached() { return detached; }

    public void setup(Entity entity, boolean detached, boolean mirrored) {
        this.detached = detached;
        double yaw = Math.toRadians(entity.getYRot() + (mirrored ? 180.0F : 0.0F));
        rotation.rotationY((float) (Math.PI - yaw));
        double back = detached ? 4.0 : 0.0;
        position = new Vec3(entity.getX() + Math.sin(yaw) * back, entity.getY() + 1.62, entity.getZ() - Math.cos(yaw) * back);
    }
}
