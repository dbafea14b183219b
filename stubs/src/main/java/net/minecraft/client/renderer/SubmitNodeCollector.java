// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Records what is drawn in the world: the pose stack is camera-relative, the record is in world coordinates. */
public class SubmitNodeCollector {
    /** One drawn sprite or text: its centre in the world, world width and height, colour, id or text. */
    public record Submit(String kind, double x, double y, double z, float width, float height, int color, String what) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%s %.2f,%.2f,%.2f %.3fx%.3f #%08X %s", kind, x, y, z, width, height, color, what);
        }
    }

    private final List<Submit> submits = new ArrayList<>();
    private final Font font;
    private final Vec3 camera;

    public SubmitNodeCollector(Font font, Vec3 camera) {
        this.font = font;
        this.camera = camera;
    }

    public List<Submit> submits() { return submits; }

    public void submitSprite(PoseStack poseStack, Identifier sprite, float x, float y, float width, float height, int color) {
        record(poseStack, "sprite", x, y, width, height, color, sprite.toString());
    }

    public void submitText(PoseStack poseStack, float x, float y, String text, int color) {
        record(poseStack, "text", x, y, font.width(text), font.lineHeight, color, "\"" + text + "\"");
    }

    private void record(PoseStack poseStack, String kind, float x, float y, float width, float height, int color, String what) {
        Matrix4f pose = poseStack.last().pose();
        Vector3f centre = pose.transformPosition(new Vector3f(x + width / 2.0F, y + height / 2.0F, 0.0F));
        float worldWidth = pose.transformDirection(new Vector3f(width, 0.0F, 0.0F)).length();
        float worldHeight = pose.transformDirection(new Vector3f(0.0F, height, 0.0F)).length();
        submits.add(new Submit(kind, camera.x() + centre.x, camera.y() + centre.y, camera.z() + centre.z, worldWidth, worldHeight, color, what));
    }
}
