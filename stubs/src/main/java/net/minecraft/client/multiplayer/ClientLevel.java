// Stand-in for Minecraft 1.21.1: a small client world. Time of day and moon phase follow the day
// time; rain, thunder, the lightning flash and the biome are set by the host; blocks and light
// levels are kept per position (open sky and no block light where nothing was set).
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    /** Half the width of the loaded area, in blocks. */
    private static final int LOADED = 256;

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final DimensionSpecialEffects effects;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<LightLayer, Map<BlockPos, Integer>> light = Map.of(LightLayer.SKY, new HashMap<>(), LightLayer.BLOCK, new HashMap<>());
    public long dayTime;
    public long gameTime;
    public float rainLevel;
    public float thunderLevel;
    public int skyFlashTime;
    public Holder<Biome> biome;

    public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType, DimensionSpecialEffects effects, Holder<Biome> biome) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.effects = effects;
        this.biome = biome;
    }

    /** One game tick: time runs on (the day time only where it is not fixed), a flash fades. */
    public void tick() {
        gameTime++;
        // The game keeps counting day time in fixed-time dimensions, while the daylight rule is
        // on, and uses the fixed time only for the sky angle. Here a fixed time stops the count,
        // and getDayTime returns that fixed time.
        if (dimensionType.fixedTime().isEmpty()) {
            dayTime++;
        }
        if (skyFlashTime > 0) {
            skyFlashTime--;
        }
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public DimensionSpecialEffects effects() {
        return effects;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dimensionType.fixedTime().orElse(dayTime);
    }

    /** 0 at noon (day time 6000), 0.5 at midnight (18000), linear in between. */
    public float getTimeOfDay(float partialTick) {
        // The game bends this with a cosine term, so the two agree only near noon and midnight: at
        // day time 0 the game gives about 0.78 and this gives 0.75.
        return Math.floorMod(getDayTime() - 6000L, 24000L) / 24000.0F;
    }

    /** 0 (full moon) to 7, one phase a day. */
    public int getMoonPhase() {
        return (int) Math.floorMod(getDayTime() / 24000L, 8L);
    }

    public float getRainLevel(float partialTick) {
        return rainLevel;
    }

    /** Thunder only comes with rain, so it is scaled by the rain level. */
    public float getThunderLevel(float partialTick) {
        return thunderLevel * rainLevel;
    }

    public int getSkyFlashTime() {
        return skyFlashTime;
    }

    /** 1 by day to 0.2 by night, following the sun's height. */
    public float getSkyDarken(float partialTick) {
        // The game also lowers this in rain and thunder; here they have no effect.
        float sun = Mth.cos(getTimeOfDay(partialTick) * Mth.TWO_PI);
        return 0.2F + 0.8F * Mth.clamp(sun * 2.0F + 0.5F, 0.0F, 1.0F);
    }

    /** 0 by day to 0.5 in the night, hidden by rain. */
    public float getStarBrightness(float partialTick) {
        float sun = Mth.cos(getTimeOfDay(partialTick) * Mth.TWO_PI);
        return 0.5F * Mth.clamp(0.25F - sun * 2.0F, 0.0F, 1.0F) * (1.0F - rainLevel);
    }

    public boolean hasChunkAt(BlockPos pos) {
        return Math.abs(pos.getX()) < LOADED && Math.abs(pos.getZ()) < LOADED;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos.immutable(), state);
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        int open = layer == LightLayer.SKY && dimensionType.hasSkyLight() ? 15 : 0;
        return light.get(layer).getOrDefault(pos, open);
    }

    public void setLight(LightLayer layer, BlockPos pos, int level) {
        light.get(layer).put(pos.immutable(), level);
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // Every position gives the single biome set by the host; the game looks the biome up per
        // position.
        return biome;
    }
}
