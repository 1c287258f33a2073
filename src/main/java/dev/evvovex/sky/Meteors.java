package dev.evvovex.sky;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.NightModel;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Meteors: rare, brief, randomly oriented arcs across the dark sky. Each event is a great-circle arc: the streak head
 * travels the arc while a tail follows behind, widening toward the head and fading toward the end. Event scheduling
 * is deterministic per time slot (seeded from the slot index), so no client state needs syncing.
 */
public final class Meteors {
  /** Candidate slot length in ticks: at most one meteor per slot. */
  private static final long SLOT = 200;

  /** Tail of each slot kept free of event starts. */
  private static final float MAX_DUR = 72f;

  /** A full night's tick span — the cadence denominator, decoupled from the slot length. */
  private static final float NIGHT_TICKS = 9000f;

  private static final int SAMPLES = 24;

  private Meteors() {
  }

  private static final Vector3f HEAD = new Vector3f(1.00f, 0.98f, 0.92f);
  private static final Vector3f TAIL = new Vector3f(0.55f, 0.70f, 1.00f);
  private static final Vector3f BOL_LATE = new Vector3f(1.00f, 0.45f, 0.20f);
  private static final Vector3f BOL_MID = new Vector3f(0.35f, 1.00f, 0.45f);
  private static final Vector3f BOL_HEAD = new Vector3f(1.00f, 0.95f, 0.75f);

  private static final class Meteor {
    final float start;
    final float dur;
    final boolean bolide;
    final float arc;
    final Vector3f pole;
    final Vector3f startDir;

    Meteor(float start, float dur, boolean bolide, float arc, Vector3f pole, Vector3f startDir) {
      this.start = start;
      this.dur = dur;
      this.bolide = bolide;
      this.arc = arc;
      this.pole = pole;
      this.startDir = startDir;
    }
  }

  /**
   * Long.MIN_VALUE matches no real slot, so the first render always rolls.
   */
  private static long cachedSlot = Long.MIN_VALUE;
  private static Meteor cached;

  /** Forget the cached event. */
  public static void reset() {
    cachedSlot = Long.MIN_VALUE;
    cached = null;
  }

  public static void render(ClientLevel level, float partialTick, Matrix4f viewPose, Matrix4f projectionMatrix) {
    if (EvvoVexConfig.meteorsPerNight() <= 0) {
      return;
    }

    // floorDiv keeps negative game times in the correct slot.
    long slot = Math.floorDiv(level.getGameTime(), SLOT);
    if (slot != cachedSlot) {
      cachedSlot = slot;
      // The random draws depend only on the slot. The chance also uses nightness and rain at the
      // moment the slot is first rendered.
      cached = roll(level, slot, partialTick);
    }

    Meteor m = cached;
    if (m == null) {
      return;
    }

    // Head progress: 0 at the event start and 1 after dur ticks.
    float sHead = ((level.getGameTime() + partialTick) - m.start) / m.dur;
    if (sHead < 0 || sHead > 1) {
      return;
    }

    // stars fade toward dawn, so meteors do too
    float master = EvvoVexConfig.meteorBrightness() * level.getStarBrightness(partialTick) * (1f - level.getRainLevel(partialTick));
    float env = envelope(sHead, m.bolide) * master;
    // Skips drawing below one 8-bit alpha step.
    if (env < 1f / 255f) {
      return;
    }

    float tailLen = m.bolide ? 0.35f : 0.22f;
    float wHead = m.bolide ? 1.4f : 0.50f;
    // Early in flight the tail is clamped to the arc start, so it grows in.
    float sTail = Math.max(0, sHead - tailLen);

    BufferBuilder bb = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);

    Vector3f qa = new Vector3f();
    Vector3f qb = new Vector3f();
    Vector3f sa = new Vector3f();
    Vector3f sb = new Vector3f();
    for (int i = 0; i < SAMPLES; i++) {
      float ua = i / (float) SAMPLES;
      float ub = (i + 1) / (float) SAMPLES;
      sample(m, Mth.lerp(ua, sTail, sHead), wHead, ua, qa, sa);
      sample(m, Mth.lerp(ub, sTail, sHead), wHead, ub, qb, sb);
      emit(bb, qa, sa, ua, m.bolide, env);
      // The second pair goes b-, b+ so the quad runs around its edge instead of crossing itself.
      emit(bb, qb, sb.negate(), ub, m.bolide, env);
    }

    RenderSystem.setShader(GameRenderer::getPositionColorShader);
    RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    BufferUploader.drawWithShader(bb.buildOrThrow());
  }

  /** Deterministic per-slot event, seeded from the slot index. */
  private static Meteor roll(ClientLevel level, long slot, float partialTick) {
    // Seeded only by slot, so re-rolling the same slot yields the same random draws.
    RandomSource r = RandomSource.create(slot * 0x9E3779B97F4A7C15L ^ 0x5DEECE66DL);

    // convert the per-night cadence to a per-slot chance: one night (NIGHT_TICKS) holds NIGHT_TICKS/SLOT = 45 slots,
    // so a slot fires with probability cfg/45; gated on nightness and rain too
    float p = EvvoVexConfig.meteorsPerNight() * (SLOT / NIGHT_TICKS) * NightModel.nightness(level, partialTick) * (1f - level.getRainLevel(partialTick));
    if (r.nextFloat() >= p) {
      return null;
    }

    // Start falls within the first 128 ticks of the slot, so even the longest bolide ends inside it.
    float start = slot * SLOT + r.nextFloat() * (SLOT - MAX_DUR);
    boolean bolide = r.nextFloat() < EvvoVexConfig.bolideChance();
    // Normal duration is 12..30 ticks; bolides take 28.8..72.
    float dur = (12f + r.nextFloat() * 18f) * (bolide ? 2.4f : 1f);

    // start point above the horizon (height 0.15..0.95) + a uniform in-plane direction of travel
    float y = 0.15f + r.nextFloat() * 0.8f;
    float ph = r.nextFloat() * Mth.TWO_PI;
    // Sets rr so the pole is unit length.
    float rr = Mth.sqrt(1f - y * y);
    Vector3f pole = new Vector3f(rr * Mth.cos(ph), y, rr * Mth.sin(ph));

    Vector3f e1 = new Vector3f(0, 1, 0).cross(pole, new Vector3f());
    if (e1.lengthSquared() < 1e-4f) {
      e1 = new Vector3f(1, 0, 0).cross(pole, new Vector3f());
    }

    e1.normalize();
    // e1 and e2 are unit vectors orthogonal to the pole, so startDir is too, and pole*cos +
    // startDir*sin stays on the unit sphere.
    Vector3f e2 = new Vector3f(pole).cross(e1);
    float fd = r.nextFloat() * Mth.TWO_PI;
    Vector3f startDir = new Vector3f(e1).mul(Mth.cos(fd)).add(new Vector3f(e2).mul(Mth.sin(fd)));

    // arc length 15°–45°, half again for bolides
    float arc = (float) Math.toRadians(15.0 + r.nextFloat() * 30.0) * (bolide ? 1.5f : 1f);
    return new Meteor(start, dur, bolide, arc, pole, startDir);
  }

  /** World point on the arc at s, plus the sideways half-width vector for tail position u. */
  private static void sample(Meteor m, float s, float wHead, float u, Vector3f outPos, Vector3f outSide) {
    float ang = m.arc * s;
    float c = Mth.cos(ang);
    float sn = Mth.sin(ang);
    // Arc points lie on a sphere of radius 100.
    outPos.set(m.pole).mul(c).add(m.startDir.x * sn, m.startDir.y * sn, m.startDir.z * sn).mul(100f);

    Vector3f tangent = new Vector3f(m.pole).mul(-sn).add(m.startDir.x * c, m.startDir.y * c, m.startDir.z * c);

    // position × tangent is perpendicular to both the view ray and the direction of travel. Width
    // runs from 0 at the tail to wHead at the head; u = 0.5 gives about 0.66 * wHead.
    outPos.cross(tangent, outSide);
    if (outSide.lengthSquared() > 1e-8f) {
      outSide.normalize().mul(wHead * (float) Math.pow(u, 0.6));
    } else {
      outSide.set(0);
    }
  }

  private static void emit(BufferBuilder bb, Vector3f q, Vector3f side, float u, boolean bolide, float env) {
    Vector3f colour = colourAt(u, bolide);
    // Tail alpha falls off steeply: u = 0.5 gives about 0.22 of env.
    float alpha = (float) Math.pow(u, 2.2) * env;
    bb.addVertex(q.x + side.x, q.y + side.y, q.z + side.z).setColor(colour.x, colour.y, colour.z, alpha);
    bb.addVertex(q.x - side.x, q.y - side.y, q.z - side.z).setColor(colour.x, colour.y, colour.z, alpha);
  }

  private static Vector3f colourAt(float u, boolean bolide) {
    if (!bolide) {
      return new Vector3f(TAIL).lerp(HEAD, u);
    }

    // Bolide colors run through three stops, with the midpoint at u = 0.5.
    return u < 0.5f ? new Vector3f(BOL_LATE).lerp(BOL_MID, u * 2f) : new Vector3f(BOL_MID).lerp(BOL_HEAD, (u - 0.5f) * 2f);
  }

  /** Fade envelope (linear in, smoothstep out); bolides add a flare late in their flight. */
  private static float envelope(float s, boolean bolide) {
    // Fades in over the first 8% of flight and out from 70% to the end.
    float e = Math.min(1f, s / 0.08f) * (1f - NightModel.smoothstep(0.7f, 1f, s));
    if (!bolide) {
      return e;
    }

    // Gaussian flare centered at s = 0.82 with width 0.05. At its peak the brightness is
    // multiplied by 3.5.
    float d = (s - 0.82f) / 0.05f;
    return e * (1f + 2.5f * (float) Math.exp(-d * d));
  }
}
