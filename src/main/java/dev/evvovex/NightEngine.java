package dev.evvovex;

import dev.evvovex.compat.PackState;
import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.NightModel;
import dev.evvovex.life.Fireflies;
import dev.evvovex.sky.SkyFeatures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.material.FogType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Client tick, frame and fog-colour subscribers.
 *
 * <p>Each tick it resets per-level state when the level changes, advances the adaptation and ticks
 * the fireflies; a firefly crash disables them for the rest of the session and is logged once.
 * It also darkens the fog colour at night.
 */
public final class NightEngine {
    private ClientLevel lastLevel;
    /**
     * Set once and never cleared; the engine is registered once, so fireflies stay off until the
     * game restarts.
     */
    private boolean fireflyFailed;

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level != lastLevel) {
            // Reference compare: a new or unloaded level resets adaptation, fireflies and sky state.
            lastLevel = level;
            NightModel.resetAdaptation();
            Fireflies.reset();
            SkyFeatures.onLevelUnload();
        }
        // Checked after the level compare so that leaving a world still resets state; while
        // paused, adaptation and fireflies do not advance.
        if (level == null || mc.player == null || mc.isPaused()) {
            return;
        }
        NightModel.tickAdaptation(level, 1.0F);
        if (!fireflyFailed) {
            // Throwable is caught, including errors, so a firefly failure never propagates out of
            // the tick handler.
            try {
                Fireflies.tick(level, mc.player);
            } catch (Throwable t) {
                // Disable after the first failure so the error is logged only once.
                fireflyFailed = true;
                EvvoVex.LOGGER.error(
                        "[Better Night] fireflies crashed and have been disabled for this session. Everything else is unaffected; please report this.",
                        t);
            }
        }
    }

    @SubscribeEvent
    public void onRenderFrame(RenderFrameEvent.Pre event) {
        PackState.nextFrame();
    }

    @SubscribeEvent
    public void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        // Pack state is updated before any of the early returns below.
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level != null) {
            PackState.update(level, (float) event.getPartialTick());
        }
        if (level == null || !NightModel.active(level)) {
            return;
        }
        // Lava and powder snow keep their own fog colour.
        FogType fluid = event.getCamera().getFluidInCamera();
        if (fluid == FogType.LAVA || fluid == FogType.POWDER_SNOW) {
            return;
        }
        float partialTick = (float) event.getPartialTick();
        float night = NightModel.nightness(level, partialTick);
        // At zero nightness the fog colour is left exactly as the game computed it.
        if (night <= 0.0F) {
            return;
        }
        // Scale the fog colour toward the sky level as night deepens, weighted by the configured
        // fog strength; night vision eases the scale back toward 1.
        float scale = Mth.lerp(night, 1.0F, Mth.lerp(EvvoVexConfig.fogStrength(), 1.0F, NightModel.skyLevel(level, partialTick)));
        // Full night vision restores scale 1; half strength turns 0.6 into 0.8.
        scale = Mth.lerp(nightVisionScale(mc, partialTick), scale, 1.0F);
        event.setRed(event.getRed() * scale);
        event.setGreen(event.getGreen() * scale);
        event.setBlue(event.getBlue() * scale);
    }

    /**
     * How strongly night vision, or conduit power under water, brightens the view, from 0 to 1.
     */
    private static float nightVisionScale(Minecraft mc, float partialTick) {
        LocalPlayer player = mc.player;
        if (player == null) {
            return 0.0F;
        }
        if (player.hasEffect(MobEffects.NIGHT_VISION)) {
            // Clamped to 0..1 so the caller's lerp never goes past the unscaled colour or beyond
            // the night scale.
            return Mth.clamp(GameRenderer.getNightVisionScale(player, partialTick), 0.0F, 1.0F);
        }
        float waterVision = player.getWaterVision();
        if (waterVision > 0.0F && player.hasEffect(MobEffects.CONDUIT_POWER)) {
            return Mth.clamp(waterVision, 0.0F, 1.0F);
        }
        return 0.0F;
    }
}
