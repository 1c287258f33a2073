/*
 * Tints what renderSky draws after the second setShaderTexture call by setting the shader colour
 * just after that call, using moon height, the configured tint strength and rain. It returns
 * early, leaving the colour untouched, when there is no level, the night model is inactive, or the
 * strength is zero or less.
 */
package dev.evvovex.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.NightModel;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tints the moon disc: warm (reduced green/blue) near the horizon, easing to neutral as it climbs, scaled by the
 * configured tint strength; alpha fades with rain.
 */
@Mixin(LevelRenderer.class)
public abstract class LevelRendererMoonTintMixin {
  @Inject(
      method = "renderSky(Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;FLnet/minecraft/client/Camera;ZLjava/lang/Runnable;)V",
      at = @At(
          value = "INVOKE",
          target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/resources/ResourceLocation;)V",
          ordinal = 1,
          shift = At.Shift.AFTER
      )
  )
  private void bn$moonTint(Matrix4f frustumMatrix, Matrix4f projectionMatrix, float partialTick, Camera camera, boolean isFoggy, Runnable skyFogSetup, CallbackInfo ci) {
    ClientLevel level = Minecraft.getInstance().level;
    if (level == null || !NightModel.active(level)) {
      return;
    }

    float strength = EvvoVexConfig.moonTintStrength();
    if (strength <= 0) {
      return;
    }

    // Negating the sun height gives how high the moon stands, and smoothstep maps 0 to 0.35 of
    // that height onto 0 to 1.
    float moonHeight = -NightModel.sunHeight(level, partialTick);
    float high = NightModel.smoothstep(0f, 0.35f, moonHeight);
    float alpha = 1f - level.getRainLevel(partialTick);
    // With strength 0.5 and the moon at the horizon (high 0), green is lerp(0.5, 1, 0.68) = 0.84
    // and blue is 0.70. Once high reaches 1, both are 1.
    RenderSystem.setShaderColor(1f, Mth.lerp(strength, 1f, Mth.lerp(high, 0.68f, 1f)), Mth.lerp(strength, 1f, Mth.lerp(high, 0.40f, 1f)), alpha);
  }
}
