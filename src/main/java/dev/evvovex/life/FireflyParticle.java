package dev.evvovex.life;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Mth;

/** One mote of light. Hovers on a lazy wandering orbit, blinking on/off against the dark like a firefly. */
public final class FireflyParticle extends TextureSheetParticle {
  private final float baseSize;
  private final int blinkPeriod;
  private final int blinkPhase;

  // per-axis wander frequencies
  private final float wx;
  private final float wy;
  private final float wz;

  // per-axis wander phase offsets
  private final float px;
  private final float py;
  private final float pz;

  private final float amp;

  public FireflyParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) {
    super(level, x, y, z, 0, 0, 0);
    this.setSprite(sprite);
    this.hasPhysics = false;
    this.friction = 1f;
    this.gravity = 0;

    // Lifetime is 240..479 ticks.
    this.lifetime = 240 + this.random.nextInt(240); // 12-24 s
    this.baseSize = 0.045f + this.random.nextFloat() * 0.02f;
    // The collision box stays fixed. The visible size comes from baseSize via quadSize in render.
    this.setSize(0.05f, 0.05f);

    // warm yellow, slightly varied per mote
    float tint = this.random.nextFloat() * 0.1f;
    // The same tint is added to green and blue, giving green 0.85..0.95 and blue 0.35..0.45.
    this.setColor(1.0f, 0.85f + tint, 0.35f + tint);

    this.blinkPeriod = 60 + this.random.nextInt(40); // 3-5 s cycle
    // A phase in [0, period) keeps motes from flashing in unison.
    this.blinkPhase = this.random.nextInt(this.blinkPeriod);

    // wander params - rates kept low so drift reads slow and floaty
    this.wx = 0.05f + this.random.nextFloat() * 0.07f;
    this.wy = 0.05f + this.random.nextFloat() * 0.07f;
    this.wz = 0.05f + this.random.nextFloat() * 0.07f;

    this.px = this.random.nextFloat() * Mth.TWO_PI;
    this.py = this.random.nextFloat() * Mth.TWO_PI;
    this.pz = this.random.nextFloat() * Mth.TWO_PI;

    this.amp = 0.5f + this.random.nextFloat() * 0.5f;
  }

  @Override
  public void tick() {
    this.xo = this.x;
    this.yo = this.y;
    this.zo = this.z;

    // Post-increment: the comparison uses the age before this tick.
    if (this.age++ >= this.lifetime) {
      this.remove();
      return;
    }

    float t = this.age;
    // Velocity is recomputed each tick rather than accumulated, so friction has no effect. The
    // horizontal step is at most 0.02 per tick.
    this.xd = this.amp * Mth.cos(this.wx * t + this.px) * 0.02f;
    // Vertical step is ±0.01 times amp, plus a constant 0.0008 bias.
    this.yd = this.amp * Mth.sin(this.wy * t + this.py) * 0.01f + 0.0008f;   // net gentle drift upward
    this.zd = this.amp * Mth.cos(this.wz * t + this.pz) * 0.02f;

    this.move(this.xd, this.yd, this.zd);
  }

  @Override
  public void render(VertexConsumer buffer, Camera camera, float partialTicks) {
    // on/off duty cycle: a short eased pulse, with a faint ember between flashes (never a hard wink-out)
    float local = this.age + partialTicks;
    float frac = ((local + this.blinkPhase) % this.blinkPeriod) / this.blinkPeriod;
    float pulse = 0f;

    // The flash fills the first 14% of each cycle, about 11 ticks for an 80-tick period.
    if (frac < 0.14f) {
      pulse = (float) Math.pow(Math.sin(Math.PI * frac / 0.14f), 1.5);
    }

    // Ramps in over the first 20 ticks and out over the last 20.
    float fade = Math.min(1f, local / 20f) * Math.min(1f, (this.lifetime - local) / 20f);
    // Alpha never drops below 0.06 times fade between flashes.
    this.alpha = fade * (0.06f + 0.94f * pulse);
    this.quadSize = baseSize * (0.65f + 0.5f * pulse); // swell slightly as it flashes
    super.render(buffer, camera, partialTicks);
  }

  @Override
  public int getLightColor(float partialTick) {
    // Packs maximum block and sky light, so world lighting never darkens the mote.
    return LightTexture.FULL_BRIGHT; // it emits its own light
  }

  @Override
  public ParticleRenderType getRenderType() {
    return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
  }
}
