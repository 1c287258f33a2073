/*
 * Hooks LightTexture.updateLightTexture twice for each lightmap pixel. First, at the night-vision
 * test, it rebuilds vanilla's sky values for that pixel and passes them with the pixel's pre-gamma
 * colour to EvvoVexLightmap.apply. Later in the same pixel, when vanilla reads the gamma option,
 * it substitutes a gamma that is optionally capped and then multiplied by
 * EvvoVexLightmap.gammaMul. The gamma read comes after the injection point, so the multiplier it
 * uses reflects the apply call just made for the same pixel. Both hooks leave vanilla untouched
 * when NightModel says the night does not apply.
 */
package dev.evvovex.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.EvvoVexLightmap;
import dev.evvovex.core.NightModel;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;

import org.joml.Vector3f;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The night lightmap: each pixel's colour goes through the night transform, and the gamma option
 * that pixel reads is capped and cut by the sky share the transform measured.
 */
@Mixin(LightTexture.class)
public abstract class LightTextureMixin {
  /**
   * Vanilla's block-light red flicker, read here with the same +1.5 offset vanilla adds before
   * using it.
   */
  @Shadow
  private float blockLightRedFlicker;

  /**
   * Targets the fourth IFLE jump in updateLightTexture, the night-vision test that follows
   * darken-world: vanilla has the pixel's pre-gamma colour there, and night vision, the darkness
   * effect and gamma still apply on top. The locals are vanilla's: the two loop indices (sky
   * level, block level) and the pixel colour, the second Vector3f. If vanilla's branches change,
   * the ordinal must follow.
   */
  @Inject(method = "updateLightTexture(F)V", at = @At(value = "JUMP", opcode = Opcodes.IFLE, ordinal = 3))
  private void bn$night(
      float partialTick, CallbackInfo ci, @Local ClientLevel level, @Local(ordinal = 0) int skyLevel,
      @Local(ordinal = 1) int blockLevel, @Local(ordinal = 1) Vector3f colour
  ) {
    // The same sky darkening, flash and flicker vanilla used for this pixel.
    float skyDarken = level.getSkyDarken(1f);
    // During a lightning flash, sky light counts in full; otherwise it runs from 0.05 at skyDarken
    // 0 to 1.0 at skyDarken 1.
    float flashMul = level.getSkyFlashTime() > 0 ? 1f : skyDarken * 0.95f + 0.05f;
    // Brightness of this pixel's sky level in the current dimension, scaled by the flash or
    // darkening factor.
    float skyLight = LightTexture.getBrightness(level.dimensionType(), skyLevel) * flashMul;
    // colour is vanilla's own vector for this pixel, so whatever apply writes into it is what
    // night vision, darkness and gamma then work on.
    EvvoVexLightmap.apply(level, partialTick, skyDarken, this.blockLightRedFlicker + 1.5f, skyLight, blockLevel, skyLevel, colour);
  }

  /**
   * The gamma option, read once per pixel: the second Double.floatValue() in the method (the
   * first is the darkness effect scale). Where the night does not apply it stays as vanilla has it.
   */
  @ModifyExpressionValue(
      method = "updateLightTexture(F)V",
      at = @At(value = "INVOKE", target = "Ljava/lang/Double;floatValue()F", ordinal = 1)
  )
  private float bn$gamma(float gamma, @Local ClientLevel level) {
    if (!NightModel.active(level)) {
      return gamma;
    }
    // With clamping on, gamma 1.0 and a maximum of 0.5 give 0.5 before the multiplier; with
    // clamping off, the option passes through as it is.
    float capped = EvvoVexConfig.clampGamma() ? Math.min(gamma, EvvoVexConfig.maxGamma()) : gamma;
    return capped * EvvoVexLightmap.gammaMul();
  }
}
