package dev.evvovex.sky;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.NightModel;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * A soft glow around the moon, drawn as a flat ring mesh in the celestial
 * pose. The mesh carries the radial alpha profile; the shader color supplies
 * a tint that shifts with moon height and an overall strength from the moon
 * phase, extinction, rain and nightness.
 */
public final class MoonHalo {

    private MoonHalo() {}

    private static final float R_QUAD = 20f; // base radius, scaled by the configured inner and outer factors
    private static final int RINGS = 8;
    private static final int SEGMENTS = 32;
    private static final Vector3f LOW = new Vector3f(1.00f, 0.68f, 0.40f);
    private static final Vector3f HIGH = new Vector3f(0.80f, 0.87f, 1.00f);

    private static VertexBuffer buffer;
    private static float builtScale = -1f;
    private static float builtInner = -1f;

    public static void render(ClientLevel level, float partialTick, Matrix4f celestial, Matrix4f projection) {
        float strength = EvvoVexConfig.haloStrength();
        if (strength <= 0f) {
            return;
        }
        // The moon sits opposite the sun, so its height is the negated sun height.
        float moonHeight = -NightModel.sunHeight(level, partialTick); // vertical component of the moon direction
        float master = strength
                * NightModel.moonIllumination(level.getMoonPhase())
                * NightModel.moonExtinction(moonHeight)
                * NightModel.smoothstep(0f, 0.06f, moonHeight)
                * (1f - level.getRainLevel(partialTick))
                * NightModel.nightness(level, partialTick);
        // Below one 8-bit alpha step the halo would not show, so the draw is skipped.
        if (master < 1f / 255f) {
            return;
        }
        Vector3f tint = new Vector3f(LOW).lerp(HIGH, NightModel.smoothstep(0f, 0.35f, moonHeight));

        ensureBuilt();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        RenderSystem.setShaderColor(tint.x, tint.y, tint.z, master);
        buffer.bind();
        buffer.drawWithShader(celestial, projection, GameRenderer.getPositionColorShader());
        VertexBuffer.unbind();
    }

    private static void ensureBuilt() {
        float scale = EvvoVexConfig.haloScale();
        float inner = EvvoVexConfig.haloInner();
        // Rebuild only when the scale or inner factor changed; the -1 markers force a build after
        // startup or close().
        if (buffer != null && builtScale == scale && builtInner == inner) {
            return;
        }
        if (buffer != null) {
            buffer.close();
        }
        buffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
        buffer.bind();
        buffer.upload(buildGlow(R_QUAD * inner, R_QUAD * scale));
        VertexBuffer.unbind();
        builtScale = scale;
        builtInner = inner;
    }

    public static void close() {
        if (buffer != null) {
            buffer.close();
            buffer = null;
            builtScale = -1f;
            builtInner = -1f;
        }
    }

    // Lowest alpha factor, reached at the center of the core disc.
    private static final float CORE_MIN = 0.45f;

    private static MeshData buildGlow(float rCore, float r1) {
        BufferBuilder bb = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        for (int ring = 0; ring < RINGS; ring++) {
            // ring 0 fills the core disc, the rest step evenly from rCore to r1
            float ra = ring == 0 ? 0f : Mth.lerp((ring - 1) / 7f, rCore, r1);
            float rb = ring == 0 ? rCore : Mth.lerp(ring / 7f, rCore, r1);
            float aa = alphaAt(ra, rCore, r1);
            float ab = alphaAt(rb, rCore, r1);
            for (int seg = 0; seg < SEGMENTS; seg++) {
                // The last segment ends at 2π and closes the ring.
                float t0 = (float) (seg * Math.PI * 2.0 / SEGMENTS);
                float t1 = (float) ((seg + 1) * Math.PI * 2.0 / SEGMENTS);
                float c0 = Mth.cos(t0), s0 = Mth.sin(t0), c1 = Mth.cos(t1), s1 = Mth.sin(t1);
                // Ring 0 has ra = 0, so its quads collapse to triangles meeting at the center.
                vertex(bb, ra * c0, ra * s0, aa);
                vertex(bb, rb * c0, rb * s0, ab);
                vertex(bb, rb * c1, rb * s1, ab);
                vertex(bb, ra * c1, ra * s1, aa);
            }
        }
        return bb.buildOrThrow();
    }

    /** Alpha at radius r: inverse-square falloff outside the core, a dimmed center, and a fade to zero at r1. */
    private static float alphaAt(float r, float rCore, float r1) {
        float u = Mth.clamp((r - rCore) / (r1 - rCore), 0f, 1f);
        // Inverse-square term: 1 inside the core, 0.25 at twice the core radius.
        float inv = rCore / Math.max(r, rCore);
        // Ramps from CORE_MIN at the center to 1 at rCore; the 1e-4 floor avoids dividing by zero
        // when rCore is 0.
        float core = Mth.lerp(Mth.clamp(r / Math.max(rCore, 1e-4f), 0f, 1f), CORE_MIN, 1f);
        // Reaches 0 at r1, so the outer edge fades fully out.
        float plateau = (float) Math.pow(1f - u, 1.5);
        return inv * inv * core * plateau;
    }

    private static void vertex(BufferBuilder bb, float x, float z, float a) {
        // White vertex color leaves tint and strength to the shader color; the mesh holds only the
        // alpha profile.
        bb.addVertex(x, -100f, z).setColor(1f, 1f, 1f, a);
    }
}
