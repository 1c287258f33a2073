package dev.evvovex.life;

import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.NightModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ambient fireflies: faintly glowing specks that drift through warm, tree-lined nights.
 *
 * <p>Density is gated by biome affinity (forest a little, jungle/swamp a lot), night depth, and weather; they vanish
 * in the rain and by day.
 */
public final class Fireflies {
  private Fireflies() {
  }

  /** Nominal spawn events per tick at full density (scaled per tick by config + night strength). */
  private static final float SPAWNS_PER_TICK = 0.167f;     // ~1 every 6 ticks
  private static final int ATTEMPTS = 6;                   // placement attempts when a spawn fires
  /**
   * Carries fractional spawns from tick to tick. After the loop it always holds less than 1.
   */
  private static float accumulator;
  private static final RandomSource RANDOM = RandomSource.create();
  /**
   * Overwritten by every placement attempt, so its value is only meaningful inside the current
   * trySpawn call.
   */
  private static final BlockPos.MutableBlockPos POS = new BlockPos.MutableBlockPos();

  public static void tick(ClientLevel level, LocalPlayer player) {
    // Any gate that turns fireflies off also clears the carried fraction, so spawning restarts
    // from zero.
    if (EvvoVexConfig.fireflyDensity() <= 0 || !NightModel.active(level)) {
      accumulator = 0;
      return;
    }

    float night = NightModel.nightness(level, 1f);
    if (night < 0.35f) {
      accumulator = 0;
      return;
    }

    // thin out as the moon climbs: full density at dusk, 45% once the moon is high
    float depth = -NightModel.sunHeight(level, 1f);
    float deep = Mth.clamp(depth, 0f, 1f);
    // Moon height 0 gives 1.0, 0.5 gives 0.725, and 1 or more gives 0.45.
    float timeFactor = Mth.lerp(deep, 1f, 0.45f);
    float weatherFactor = 1 - level.getRainLevel(1f);
    // At density config 1, full night, deep 0 and no rain, the accumulator gains 0.167 per tick,
    // which is about one spawn every 6 ticks.
    float density = EvvoVexConfig.fireflyDensity() * night * timeFactor * weatherFactor;

    // accumulate fractional spawns: a steadier cadence than rolling a fixed chance every tick
    accumulator += SPAWNS_PER_TICK * density;
    // A loop rather than an if, so a density above roughly 6 can fire several spawns in one tick.
    while (accumulator >= 1f) {
      accumulator -= 1f;
      trySpawn(level, player);
    }
  }

  public static void reset() {
    accumulator = 0;
  }

  private static void trySpawn(ClientLevel level, LocalPlayer player) {
    Minecraft mc = Minecraft.getInstance();
    BlockPos playerPos = player.blockPosition();

    for (int i = 0; i < ATTEMPTS; i++) {
      // Offsets are -20..20 horizontally and -4..8 vertically from the player's block position.
      int dx = RANDOM.nextInt(41) - 20;
      int dy = RANDOM.nextInt(13) - 4;   // mostly near eye level, slightly below/above
      int dz = RANDOM.nextInt(41) - 20;
      POS.set(playerPos.getX() + dx, playerPos.getY() + dy, playerPos.getZ() + dz);
      // The chunk check comes first so unloaded positions are never read.
      if (!level.hasChunkAt(POS) || !level.getBlockState(POS).isAir()) {
        continue;
      }
      // needs open sky (sky light >= 4) and little block light (<= 4), so caves and lit areas stay clear
      if (level.getBrightness(LightLayer.SKY, POS) < 4 || level.getBrightness(LightLayer.BLOCK, POS) > 4) {
        continue;
      }
      // Rejects blocks whose center is within 3 blocks of the player.
      if (POS.distToCenterSqr(player.getX(), player.getY(), player.getZ()) < 9.0) {
        continue; // not right in your face
      }

      float affinity = biomeWeight(level.getBiome(POS), POS);
      // Affinity is used as an acceptance probability. A weight of 0.35 passes about 35% of
      // otherwise valid attempts.
      if (affinity <= 0 || RANDOM.nextFloat() > affinity) {
        continue;
      }
      if (!hasHabitatBelow(level, POS)) {
        continue; // no vegetation/water under it to live over
      }

      // A missing sprite ends the whole spawn event, and the remaining attempts are not tried.
      TextureAtlasSprite glow = glowSprite(mc);
      if (glow == null) {
        return; // particle atlas unavailable - silently skip
      }
      // random offset within the block
      mc.particleEngine.add(new FireflyParticle(level,
          POS.getX() + RANDOM.nextDouble(),
          POS.getY() + RANDOM.nextDouble(),
          POS.getZ() + RANDOM.nextDouble(),
          glow));
      return; // at most one mote per spawn event
    }
  }

  private static TextureAtlasSprite glowSprite(Minecraft mc) {
    var texture = mc.getTextureManager().getTexture(TextureAtlas.LOCATION_PARTICLES);
    if (!(texture instanceof TextureAtlas particleAtlas)) {
      return null;
    }
    return particleAtlas.getSprite(ResourceLocation.withDefaultNamespace("glow"));
  }

  /** Habitat score for a biome at a position; 0 = none. */
  private static float biomeWeight(Holder<Biome> biome, BlockPos pos) {
    Biome b = biome.value();
    if (b.coldEnoughToSnow(pos)) {
      return 0;
    }

    float temp = b.getBaseTemperature();
    if (temp < 0.5f || temp > 1.3f) {
      return 0;
    }

    // The order of checks matters. Jungle and swamp override forest, and river only raises the
    // weight to at least 0.7.
    float weight = 0.35f;
    if (biome.is(BiomeTags.IS_FOREST)) {
      weight = 0.8f;
    }

    if (biome.is(BiomeTags.IS_JUNGLE)) {
      weight = 1f;
    }

    if (biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP)) {
      weight = 1f;
    }

    if (biome.is(BiomeTags.IS_RIVER)) {
      weight = Math.max(weight, 0.7f);
    }

    return weight;
  }

  /**
   * A mote only spawns over something to live on: the first non-air block within 4 blocks down must be leaves,
   * tree-replaceable plants, grass, moss, water or flowers.
   */
  private static boolean hasHabitatBelow(ClientLevel level, BlockPos pos) {
    // Uses its own cursor because the caller passes the shared POS and still needs it afterwards
    // for the particle position.
    BlockPos.MutableBlockPos below = new BlockPos.MutableBlockPos();
    for (int d = 1; d <= 4; d++) {
      below.set(pos.getX(), pos.getY() - d, pos.getZ());
      if (!level.hasChunkAt(below)) {
        return false; // unloaded ground - don't guess, skip the spawn
      }
      BlockState s = level.getBlockState(below);
      // Only the first non-air block decides; nothing below it is examined.
      if (!s.isAir()) {
        return s.is(BlockTags.LEAVES) || s.is(BlockTags.REPLACEABLE_BY_TREES) || s.is(Blocks.GRASS_BLOCK)
            || s.is(Blocks.MOSS_BLOCK) || s.is(Blocks.WATER) || s.is(BlockTags.FLOWERS);
      }
    }
    // Four air blocks straight down count as no habitat.
    return false;
  }
}
