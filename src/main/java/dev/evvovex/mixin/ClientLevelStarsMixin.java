package dev.evvovex.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.NightModel;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Star brightness: boosted with night depth, and washed out by a bright moon.
 */
@Mixin(ClientLevel.class)
public abstract class ClientLevelStarsMixin {
  /**
   * Adjusts the value vanilla already computed rather than replacing it.
   */
  @ModifyReturnValue(method = "getStarBrightness(F)F", at = @At("RETURN"))
  private float bn$stars(float vanilla, float partialTick) {
    ClientLevel level = (ClientLevel) (Object) this;
    if (!NightModel.active(level)) {
      return vanilla;
    }

    // moon wash dims the stars, the boost lifts them as the night deepens
    float wash = 1f - EvvoVexConfig.moonWash() * NightModel.moon(level, partialTick);
    float brightness = Mth.lerp(NightModel.nightness(level, partialTick), 1f, EvvoVexConfig.starBoost());
    // The clamp is needed because starBoost above 1 can push the product past 1.
    return Mth.clamp(vanilla * brightness * wash, 0f, 1f);
  }
}
