/*
 * Publishes the night values to shader packs as a 4x1 float texture, and infers from recent id
 * lookups whether a pack is reading it. `update`, called with the level each frame, advances a
 * private frame counter at most once per render frame as marked by `nextFrame`. It then refills
 * sixteen floats from `NightModel` and the config, and uploads them only when a reader or a shader
 * pack is present and the data is new or changed. `getId` stamps the current frame into
 * `lastLookup`, which `packReads` compares against; `NightModel.packMode` consults `packReads` in
 * turn. All bookkeeping is static, so only one texture exists at a time.
 */
package dev.evvovex.compat;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.TextureUtil;

import dev.evvovex.EvvoVex;
import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.NightModel;

import java.nio.FloatBuffer;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Mth;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL30;

/**
 * Publishes the night state to shader packs as a dynamic GL texture
 * (<code>evvovex:dynamic/state</code>, 4x1 <code>GL_RGBA32F</code>, nearest filtering,
 * clamped, no mipmaps).
 *
 * <table>
 * <caption>texel layout (column x, RGBA)</caption>
 * <tr><th>col</th><th>content</th></tr>
 * <tr><td>0</td><td>presence marker: (MAGIC, VERSION, 1, 0)</td></tr>
 * <tr><td>1</td><td>(nightness, sky scale, fog level, adaptation gain)</td></tr>
 * <tr><td>2</td><td>(tint amount, star boost, moon wash factor, moon)</td></tr>
 * <tr><td>3</td><td>(night tint R, G, B, halo strength)</td></tr>
 * </table>
 *
 * <p>All texels are zero while the night does not apply to the level. The texture is only
 * uploaded while a shader pack is in use or reads it.</p>
 */
public final class PackState extends AbstractTexture {
    /**
     * Key under which the texture is registered, both in the constructor and again after its id is
     * released.
     */
    public static final ResourceLocation LOCATION =
            ResourceLocation.fromNamespaceAndPath("evvovex", "dynamic/state");

    /** Presence marker in the first texel. */
    public static final float MAGIC = 1234.5f;
    /** Layout revision of the texture. */
    public static final float VERSION = 1.0f;

    private static final int WIDTH = 4;
    private static final int HEIGHT = 1;

    /** Frames after the last id lookup during which a pack still counts as reading the texture. */
    private static final int READ_WINDOW = 3;

    /**
     * Created lazily by `instance()` on the first `update`; construction issues GL calls, so that
     * first update needs a current GL context.
     */
    private static PackState instance;
    /** Frame counter, advanced once per new render frame. */
    private static long frame;
    /**
     * Counts `nextFrame` calls; `countedRenderFrame` records which count already advanced `frame`,
     * so several updates in one render frame advance it once.
     */
    private static long renderFrame;
    private static long countedRenderFrame = -1;
    /**
     * Starts far in the past so `packReads` is false until the first lookup; using half of
     * `Long.MIN_VALUE` keeps `frame - lastLookup` from overflowing (0 minus it is about 4.6e18,
     * still positive).
     */
    private static long lastLookup = Long.MIN_VALUE / 2;
    /**
     * Last reader state written to the log, so a line is logged only when `packReads` flips.
     */
    private static boolean reported;

    /**
     * Sixteen floats, texel x at indices 4x to 4x+3 in RGBA order; `values` is rebuilt every
     * update, while `uploaded` keeps what was last sent so unchanged frames skip the GL call.
     */
    private final float[] values = new float[WIDTH * HEIGHT * 4];
    private final float[] uploaded = new float[WIDTH * HEIGHT * 4];
    private final FloatBuffer texels = BufferUtils.createFloatBuffer(WIDTH * HEIGHT * 4);
    /**
     * Set whenever storage is allocated, because `glTexImage2D` with a null buffer leaves the
     * contents undefined; it forces the next eligible update to upload even if the values match.
     */
    private boolean stale = true;

    /**
     * Creates the GL name, allocates storage and registers the texture under `LOCATION`; only
     * `instance()` calls this.
     */
    private PackState() {
        this.id = TextureUtil.generateTextureId();
        allocate();
        Minecraft.getInstance().getTextureManager().register(LOCATION, this);
    }

    private static PackState instance() {
        PackState state = instance;
        if (state == null) {
            state = instance = new PackState();
        } else if (state.id == -1) {
            // The texture id was released: create and register a new one.
            state.id = TextureUtil.generateTextureId();
            // A released id means the old storage is gone, so storage is allocated again and the
            // texture re-registered under the same location.
            state.allocate();
            Minecraft.getInstance().getTextureManager().register(LOCATION, state);
        }
        return state;
    }

    private void allocate() {
        // Saves the active unit and the unit-0 binding and restores both at the end, so the
        // bindings the game expects are left as they were.
        int previousUnit = GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        int previous = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.id);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        // Max level 0 makes level 0 the only mip level, so the texture is complete with nearest
        // filtering and no mipmaps.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL12.GL_TEXTURE_MAX_LEVEL, 0);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL30.GL_RGBA32F, WIDTH, HEIGHT, 0,
                GL11.GL_RGBA, GL11.GL_FLOAT, (FloatBuffer) null);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, previous);
        GL13.glActiveTexture(previousUnit);
        this.stale = true;
    }

    /** Uploads immediately via glTexSubImage2D (the buffer is consumed before returning). */
    private void upload() {
        int previousUnit = GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        int previous = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.id);
        // Reset the unpack state so the float upload reads the buffer tightly packed.
        GlStateManager._pixelStore(GL11.GL_UNPACK_ROW_LENGTH, 0);
        GlStateManager._pixelStore(GL11.GL_UNPACK_SKIP_PIXELS, 0);
        GlStateManager._pixelStore(GL11.GL_UNPACK_SKIP_ROWS, 0);
        GlStateManager._pixelStore(GL11.GL_UNPACK_ALIGNMENT, 4);
        // `clear`, `put`, `flip` leaves position 0 and limit 16, exactly the `WIDTH*HEIGHT*4`
        // floats `glTexSubImage2D` reads.
        this.texels.clear();
        this.texels.put(this.values).flip();
        GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, WIDTH, HEIGHT,
                GL11.GL_RGBA, GL11.GL_FLOAT, this.texels);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, previous);
        GL13.glActiveTexture(previousUnit);
    }

    /** Every lookup of the id marks the texture as read in the current frame. */
    @Override
    public int getId() {
        // Only this getter stamps the frame; `allocate` and `upload` read the id field directly,
        // so the class's own GL work never counts as a read.
        lastLookup = frame;
        return this.id;
    }

    /** The contents are synthetic: there is nothing to reload from the resource manager. */
    @Override
    public void load(ResourceManager resourceManager) {
    }

    /** True when the texture id was looked up within the last {@link #READ_WINDOW} frames. */
    public static boolean packReads() {
        // Example: a lookup in frame 10 keeps this true through frame 13 and false from frame 14.
        return frame - lastLookup <= READ_WINDOW;
    }

    /** Marks the start of a new render frame. */
    public static void nextFrame() {
        renderFrame++;
    }

    /**
     * Refills the state values and uploads them when a pack reads the texture or a shader pack
     * is in use, and the texture is new or the values changed.
     */
    public static void update(ClientLevel level, float partialTick) {
        PackState state = instance();
        // While `nextFrame` is never called, `renderFrame` stays 0 and every update advances
        // `frame`; otherwise `frame` advances once per distinct `renderFrame`.
        if (renderFrame == 0 || renderFrame != countedRenderFrame) {
            countedRenderFrame = renderFrame;
            frame++;
        }
        // Taken after `frame` advanced, so the read window counts from this frame.
        boolean reader = packReads();
        if (reader != reported) {
            reported = reader;
            EvvoVex.LOGGER.info(reader
                    ? "[Better Night] a shader pack reads the night state: pack mode, the pack applies the night"
                    : "[Better Night] no shader pack reads the night state now: the mod applies its own night");
        }

        float[] v = state.values;
        // Zero-filling first means a level where the night does not apply publishes all zeros,
        // marker included; `v[3]` always stays 0.
        Arrays.fill(v, 0.0f);
        if (NightModel.appliesTo(level)) {
            float n = NightModel.nightness(level, partialTick);
            float skyLevel = NightModel.skyLevel(level, partialTick);
            float moon = NightModel.moon(level, partialTick);
            v[0] = MAGIC;
            v[1] = VERSION;
            v[2] = 1.0f;
            v[4] = n;
            v[5] = NightModel.skyScale(level, partialTick);
            // Fog level: lerp from 1 to `skyLevel` by `fogStrength`, then from 1 to that by
            // nightness; e.g. n 1, `fogStrength` 0.5, `skyLevel` 0.2 gives 0.6.
            v[6] = Mth.lerp(n, 1.0f, Mth.lerp(EvvoVexConfig.fogStrength(), 1.0f, skyLevel));
            v[7] = NightModel.gain();
            v[8] = n * EvvoVexConfig.tintStrength();
            v[9] = Mth.lerp(n, 1.0f, EvvoVexConfig.starBoost());
            // Example: `moonWash` 0.5 with moon 0.4 gives 0.8.
            v[10] = 1.0f - EvvoVexConfig.moonWash() * moon;
            v[11] = moon;
            v[12] = NightModel.NIGHT_TINT.x;
            v[13] = NightModel.NIGHT_TINT.y;
            v[14] = NightModel.NIGHT_TINT.z;
            v[15] = EvvoVexConfig.haloStrength();
        }
        // With no reader and no shader pack nothing is sent; otherwise only fresh storage or a
        // change in any of the sixteen floats triggers an upload.
        if ((reader || IrisCompat.isShaderPackInUse())
                && (state.stale || !Arrays.equals(v, state.uploaded))) {
            state.upload();
            // Copied only after the upload, so the next comparison is against what the texture
            // actually holds.
            System.arraycopy(v, 0, state.uploaded, 0, v.length);
            state.stale = false;
        }
    }
}
