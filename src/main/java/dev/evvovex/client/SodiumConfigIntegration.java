/*
 * Registers the mod's client options with Sodium's config API so that they appear inside Sodium's
 * own settings screen. registerConfigLate first builds every option as a local builder, then
 * places those builders into named option groups on four pages, and finally registers the pages,
 * plus an external page, under one mod entry. Each option reads and writes its value through a
 * getter and setter pair on EvvoVexConfig, so every change a user makes on these pages goes
 * through those EvvoVexConfig setters. The small static helpers turn a raw slider integer into the
 * label Sodium shows beside the slider.
 */
package dev.evvovex.client;

import dev.evvovex.client.gui.EvvoVexOptionsScreen;
import dev.evvovex.core.EvvoVexConfig;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.ConfigEntryPointForge;
import net.caffeinemc.mods.sodium.api.config.option.OptionImpact;
import net.caffeinemc.mods.sodium.api.config.structure.BooleanOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.IntegerOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Config screen for {@link EvvoVexConfig}, built on Sodium's own
 * options API and registered as a Sodium config entry point.
 */
@ConfigEntryPointForge("evvovex")
public final class SodiumConfigIntegration implements ConfigEntryPoint {

    /**
     * Every option id lives in the "evvovex" namespace, and Sodium tells options apart by this
     * id. Each path passed in must therefore be unique within this method. Renaming a path gives
     * Sodium a different option.
     */
    private static ResourceLocation id(String path) {
        // ResourceLocation accepts only a limited character set in paths. Every path passed here
        // uses lowercase letters and underscores, which it accepts. A path with other characters,
        // such as uppercase letters or spaces, would make this call throw while the options are
        // being registered.
        return ResourceLocation.fromNamespaceAndPath("evvovex", path);
    }

    /**
     * The integer is shown as given with a "%" sign appended, e.g. 65 → "65%". No scaling is done
     * here. The binding passes the same whole-number percent to EvvoVexConfig.
     */
    private static Component percent(int v) { return Component.literal(v + "%"); }
    /**
     * Every slider that uses this formatter has a range starting at 0, so its leftmost position
     * reads "Off" instead of "0%". For example, 0 gives "Off" and 65 gives "65%".
     */
    private static Component percentOrOff(int v) {
        // Only exactly 0 is replaced. The next step on most of these sliders is 5, and it already
        // reads "5%".
        return v == 0 ? Component.literal("Off") : percent(v);
    }
    /**
     * Used by both adaptation-time sliders. The label shows only the raw count, such as 55 giving
     * "55 ticks". At Minecraft's 20 ticks per second, that default is 2.75 seconds.
     */
    private static Component ticks(int v) { return Component.literal(v + " ticks"); }

    // Options are not persisted by Sodium (no-op storage handlers); the
    // bindings read and write EvvoVexConfig directly.
    @Override
    public void registerConfigLate(ConfigBuilder builder) {
        // Boolean options take no range or value formatter. The builder is kept in a local so that
        // the page code near the end of this method can add it to the General group. Creating the
        // builder by itself does not put it on any page.
        BooleanOptionBuilder enabled = builder.createBooleanOption(id("enabled"))
                .setName(Component.literal("Better Night"))
                .setTooltip(Component.literal(
                        "Master switch. Vanilla pins night at a CONSTANT brightness - moon "
                      + "phase and weather never touch it, so a moonless thunderstorm renders "
                      + "exactly as bright as a clear full moon. Better Night makes night a "
                      + "variable. Off = lighting is byte-identical to vanilla."))
                .setImpact(OptionImpact.LOW)
                .setDefaultValue(true)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setEnabled, EvvoVexConfig::enabled);

        // --- how much vanilla is taken away
        IntegerOptionBuilder gammaCut = builder.createIntegerOption(id("gamma_cut"))
                .setName(Component.literal("Brightness Curve Cut"))
                .setTooltip(Component.literal(
                        "THE option that makes night dark. Minecraft applies your brightness "
                      + "slider as a CONTRAST curve after all lighting, and at the default it "
                      + "lifts dark pixels enormously - eating most of any darkening. This is "
                      + "worth roughly 4x more darkness than every other slider combined. Cut "
                      + "per-pixel, weighted by how sky-lit that pixel is, so caves, torchlight "
                      + "and lava stay byte-identical to vanilla."))
                .setRange(0, 100, 5).setDefaultValue(65).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percentOrOff)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setGammaCutPercent, EvvoVexConfig::gammaCutPercent);

        // This uses the same 0 to 100 range in steps of 5 as the brightness-curve slider above,
        // giving 21 positions (0, 5, ..., 100). The default 85 lies on that grid, so the slider
        // can land on it exactly. When changing a range or step, keep (default minus minimum) a
        // multiple of the step.
        IntegerOptionBuilder liftCut = builder.createIntegerOption(id("lift_cut"))
                .setName(Component.literal("Light Floor Cut"))
                .setTooltip(Component.literal(
                        "How far to cut Minecraft's additive light floor at night. Vanilla adds "
                      + "a flat amount to every lightmap pixel, which on a dark night is LARGER "
                      + "than the moonlight it is added to - so without this the New Moon Floor "
                      + "slider goes inert and moon phase can barely matter. Caves untouched."))
                .setRange(0, 100, 5).setDefaultValue(85).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percentOrOff)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setLiftCutPercent, EvvoVexConfig::liftCutPercent);

        // Steps of 1 instead of 5 give 101 positions, for finer control near the dark end. This
        // slider uses the plain percent formatter, so its lowest value reads "0%" rather than
        // "Off".
        IntegerOptionBuilder floor = builder.createIntegerOption(id("floor"))
                .setName(Component.literal("New Moon Floor"))
                .setTooltip(Component.literal(
                        "Sky brightness on a clear NEW-MOON night - the darkest ordinary night "
                      + "you will see. A real moonless night is about 0.002 lux and you cannot "
                      + "see your own hand, so this is a playability contract rather than physics."))
                .setRange(0, 100, 1).setDefaultValue(7).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percent)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setFloorPercent, EvvoVexConfig::floorPercent);

        // Same 0 to 100 range in steps of 1 as the floor slider. Nothing in this method requires
        // the full-moon level to sit above the new-moon floor, so a user can set the two in either
        // order.
        IntegerOptionBuilder moonLevel = builder.createIntegerOption(id("moon_level"))
                .setName(Component.literal("Full Moon Level"))
                .setTooltip(Component.literal(
                        "Sky brightness under a FULL MOON at its highest point. The moon is "
                      + "always opposite the sun, so it peaks at midnight - a full-moon night "
                      + "visibly brightens toward midnight and dims again, and you can watch the "
                      + "moon climb that same arc."))
                .setRange(0, 100, 1).setDefaultValue(41).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percent)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setMoonLevelPercent, EvvoVexConfig::moonLevelPercent);

        // The only slider here with its own inline label. A value of 100 prints "Exact", and any
        // other value prints as a percent, so the default 80 shows "80%". The 50 to 100 range
        // means the slider cannot write a value below 50.
        IntegerOptionBuilder moonGamma = builder.createIntegerOption(id("moon_gamma"))
                .setName(Component.literal("Moon Phase Curve"))
                .setTooltip(Component.literal(
                        "Compresses the moon-phase curve. Real lunar light is brutally "
                      + "non-linear - the Moon is not a Lambertian sphere, so a full moon is "
                      + "about 4.4x a quarter moon, not 2x - and at 100% (physically exact) "
                      + "five of the eight phases look identical."))
                .setRange(50, 100, 1).setDefaultValue(80).setImpact(OptionImpact.LOW)
                .setValueFormatter(v -> v == 100 ? Component.literal("Exact") : percent(v))
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setMoonGammaPercent, EvvoVexConfig::moonGammaPercent);

        // The id path is "storm_floor" while the local and the label speak of darkening. Sodium
        // keys the option by the id, so the local and the label can be renamed as long as the path
        // stays. The 50 to 100 range means this slider cannot write a value below 50.
        IntegerOptionBuilder stormDarkening = builder.createIntegerOption(id("storm_floor"))
                .setName(Component.literal("Storm Darkening"))
                .setTooltip(Component.literal(
                        "How far a full thunderstorm dips below the floor. This is what makes a "
                      + "night thunderstorm the darkest state in the mod - with lightning still "
                      + "flashing at full vanilla brightness through it, because nothing "
                      + "attenuates a bolt that is under the cloud deck."))
                .setRange(50, 100, 1).setDefaultValue(80).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percent)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setStormFloorMulPercent, EvvoVexConfig::stormFloorMulPercent);

        // The stored value is an integer in tenths, and the label divides by 10.0: 25 shows "2.5",
        // 0 shows "0.0" and 50 shows "5.0". The double divisor matters, because v / 10 would be an
        // int, and %.1f rejects an int with an exception. String.format uses the JVM default
        // locale, so the decimal separator may show as a comma.
        IntegerOptionBuilder rainDepth = builder.createIntegerOption(id("rain_depth"))
                .setName(Component.literal("Rain Blocks Moonlight"))
                .setTooltip(Component.literal(
                        "How much a rain deck blocks moonlight (Beer-Lambert optical depth x10). "
                      + "25 = about 8% gets through, i.e. rain costs you ~3.6 stops. Vanilla "
                      + "ignores night weather entirely: its rain term multiplies a value that "
                      + "is already zero once the sun is down."))
                .setRange(0, 50, 1).setDefaultValue(25).setImpact(OptionImpact.LOW)
                .setValueFormatter(v -> Component.literal(String.format("%.1f", v / 10.0)))
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setRainOpticalDepthTenths,
                        EvvoVexConfig::rainOpticalDepthTenths);

        // Shares the rain slider's tenths scale, its 0 to 50 range and its label lambda, so both
        // depths read on the same 0.0 to 5.0 scale. The lambda is written out in both places, so a
        // change to the label must be made twice.
        IntegerOptionBuilder thunderDepth = builder.createIntegerOption(id("thunder_depth"))
                .setName(Component.literal("Thunder Blocks Moonlight"))
                .setTooltip(Component.literal(
                        "Additional blocking at full thunder, on top of rain. Together they "
                      + "reach about 0.7% transmission - a thunderstorm at new moon is "
                      + "effectively moonless."))
                .setRange(0, 50, 1).setDefaultValue(25).setImpact(OptionImpact.LOW)
                .setValueFormatter(v -> Component.literal(String.format("%.1f", v / 10.0)))
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setThunderOpticalDepthTenths,
                        EvvoVexConfig::thunderOpticalDepthTenths);

        // Steps of 5 from 0 to 100, with a default of 70 that lies on that grid. Through
        // percentOrOff, the 0 position reads "Off".
        IntegerOptionBuilder fogStrength = builder.createIntegerOption(id("fog_strength"))
                .setName(Component.literal("Night Fog Darkening"))
                .setTooltip(Component.literal(
                        "Darkens the night horizon band. That band is the FOG colour, not the "
                      + "sky - vanilla's sky is already pure black at midnight. Without this the "
                      + "world goes dark but the horizon keeps glowing, which reads as a bug."))
                .setRange(0, 100, 5).setDefaultValue(70).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percentOrOff)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setFogStrengthPercent, EvvoVexConfig::fogStrengthPercent);

        // --- eye adaptation
        BooleanOptionBuilder eyeAdaptation = builder.createBooleanOption(id("eye_adaptation"))
                .setName(Component.literal("Eye Adaptation"))
                .setTooltip(Component.literal(
                        "Your eyes adjusting to the dark over time - what makes darkness feel "
                      + "alive rather than like a filter over the screen. Night opens up over "
                      + "~12 seconds, and lightning, a torch or a lit room takes it away "
                      + "instantly and makes you earn it back."))
                .setImpact(OptionImpact.LOW)
                .setDefaultValue(true)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setEyeAdaptation, EvvoVexConfig::eyeAdaptation);

        // The range stops at 90 rather than 100. In steps of 5, that gives 19 positions, and the
        // slider cannot write any value above 90. The default 25 is five steps above 0.
        IntegerOptionBuilder adaptStrength = builder.createIntegerOption(id("adapt_strength"))
                .setName(Component.literal("Adaptation Strength"))
                .setTooltip(Component.literal(
                        "How much of the darkness your eyes may claw back. The math guarantees "
                      + "exactly (100% minus this) of every stop of darkness survives adaptation "
                      + "permanently - this is what stops your eyes from cancelling the mod out. "
                      + "Deliberately below the textbook value because your real eyes are "
                      + "already adapting to your monitor."))
                .setRange(0, 90, 5).setDefaultValue(25).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percentOrOff)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setAdaptKPercent, EvvoVexConfig::adaptKPercent);

        // The range starts at 100, so this slider cannot go lower. The plain percent formatter
        // shows that minimum as "100%", with no "Off" label. The default 145 is nine steps of 5
        // above the minimum.
        IntegerOptionBuilder adaptMaxGain = builder.createIntegerOption(id("adapt_max_gain"))
                .setName(Component.literal("Maximum Gain"))
                .setTooltip(Component.literal(
                        "Hard ceiling on how far adaptation can brighten the scene. Regardless "
                      + "of this, Better Night can never render anything brighter than vanilla "
                      + "would have: the gain only ever multiplies SKY light, capped so it "
                      + "cannot exceed vanilla's own. Block light is never touched at all."))
                .setRange(100, 400, 5).setDefaultValue(145).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percent)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setAdaptMaxGainPercent, EvvoVexConfig::adaptMaxGainPercent);

        // Ticks from 5 to 400 in steps of 5. At 20 ticks per second that spans 0.25 s to 20 s, and
        // the default 55 is 2.75 s. The minimum of 5 keeps the slider from writing 0.
        IntegerOptionBuilder adaptDark = builder.createIntegerOption(id("adapt_dark"))
                .setName(Component.literal("Dark Adaptation Time"))
                .setTooltip(Component.literal(
                        "Half-life for adapting TO the dark. 55 ticks = about 95% recovered "
                      + "after 12 seconds. Real rod adaptation takes 5-30 MINUTES; this is a "
                      + "deliberate compression. Below about 40 the 20Hz lightmap rebuild "
                      + "starts to show as stepping."))
                .setRange(5, 400, 5).setDefaultValue(55).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::ticks)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setAdaptHalfLifeDark, EvvoVexConfig::adaptHalfLifeDark);

        // A much shorter range than the dark slider: 1 to 40 ticks in steps of 1, which is 0.05 s
        // to 2 s. The default 3 is 0.15 s. The two ranges overlap from 5 to 40, so this screen
        // does not force the light time to be shorter than the dark time.
        IntegerOptionBuilder adaptLight = builder.createIntegerOption(id("adapt_light"))
                .setName(Component.literal("Light Adaptation Time"))
                .setTooltip(Component.literal(
                        "Half-life for adapting to LIGHT. Fast by design (~0.15s), so a "
                      + "lightning flash or a lit room blinds you instantly and then costs you "
                      + "the full dark-adaptation time to recover. The asymmetry between the two "
                      + "IS the effect."))
                .setRange(1, 40, 1).setDefaultValue(3).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::ticks)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setAdaptHalfLifeLight, EvvoVexConfig::adaptHalfLifeLight);

        // Range 0 to 100 in steps of 5 with a default of 35. The leftmost position reads "Off"
        // through percentOrOff.
        IntegerOptionBuilder lookAt = builder.createIntegerOption(id("look_at_weight"))
                .setName(Component.literal("Look-At Weight"))
                .setTooltip(Component.literal(
                        "How much the block you are LOOKING at counts toward adaptation, versus "
                      + "only the light where you stand. Your eyes adapt to your field of view, "
                      + "not your feet - so staring into a torch should cost you your night "
                      + "vision. Uses the crosshair raycast the game already does, so it is free."))
                .setRange(0, 100, 5).setDefaultValue(35).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percentOrOff)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setLookAtWeightPercent, EvvoVexConfig::lookAtWeightPercent);

        // The id path is "scotopic_tint" while the local and the accessors use the tint-strength
        // name. Keep the path unchanged if those are renamed. The range is 0 to 100 in steps of 5,
        // with a default of 85.
        IntegerOptionBuilder tintStrength = builder.createIntegerOption(id("scotopic_tint"))
                .setName(Component.literal("Scotopic Tint"))
                .setTooltip(Component.literal(
                        "How far night light is rotated toward the rod peak (~507nm). Your rods "
                      + "barely see red, so at night reds are crushed ~18x and drop out first - "
                      + "a red flower goes black under moonlight while a blue one stays visible. "
                      + "Equal-luminance, so it changes hue only and never fights the darkness "
                      + "sliders. Fun fact: real moonlight is WARMER than sunlight - the blue "
                      + "of night is in your eyes."))
                .setRange(0, 100, 5).setDefaultValue(85).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percentOrOff)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setTintStrengthPercent, EvvoVexConfig::tintStrengthPercent);

        // --- night sky
        IntegerOptionBuilder starBoost = builder.createIntegerOption(id("star_boost"))
                .setName(Component.literal("Star Brightness"))
                .setTooltip(Component.literal(
                        "Star brightness at full night. Stars blend ADDITIVELY and their "
                      + "perceived intensity goes as the SQUARE of this, so 200% is about 4x "
                      + "as bright as vanilla, not 2x. Past ~250% the sky starts to blow out "
                      + "and the star quads show up as aliased squares."))
                .setRange(100, 300, 5).setDefaultValue(200).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percent)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setStarBoostPercent, EvvoVexConfig::starBoostPercent);

        // Steps of 1 from 0 to 100 with a default of 62. Since 62 is not a multiple of 5, a step
        // of 5 here would leave the default off the slider's grid.
        IntegerOptionBuilder moonWash = builder.createIntegerOption(id("moon_wash"))
                .setName(Component.literal("Moon Washes Out Stars"))
                .setTooltip(Component.literal(
                        "How much a full moon drowns the stars. Real astronomy: a bright moon "
                      + "costs about two magnitudes of limiting visibility. Effectively binary "
                      + "on purpose - a quarter moon delivers only ~7% of full moonlight and "
                      + "leaves the stars alone. The darkest nights have the best skies."))
                .setRange(0, 100, 1).setDefaultValue(62).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percentOrOff)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setMoonWashPercent, EvvoVexConfig::moonWashPercent);

        // Range 0 to 100 in steps of 5 with a default of 70. The 0 position shows "Off" through
        // percentOrOff.
        IntegerOptionBuilder haloStrength = builder.createIntegerOption(id("halo_strength"))
                .setName(Component.literal("Moon Glow"))
                .setTooltip(Component.literal(
                        "The moon's aureole - the soft glow around it from light scattered "
                      + "forward by the atmosphere. This is the halo your eye actually sees on "
                      + "a clear night. It scales with phase, so it is fat on a full moon and "
                      + "gone entirely on a new one. Full moon: fat glow, no stars. New moon: "
                      + "no glow, brilliant stars."))
                .setRange(0, 100, 5).setDefaultValue(70).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percentOrOff)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setHaloStrengthPercent, EvvoVexConfig::haloStrengthPercent);

        // Steps of 20 from 120 to 600 give 25 positions: 120, 140, ..., 600. The default 300 is
        // nine steps above 120, so it lies on the grid. Changing the minimum or the step requires
        // (300 minus minimum) to stay a multiple of the step.
        IntegerOptionBuilder haloScale = builder.createIntegerOption(id("halo_scale"))
                .setName(Component.literal("Moon Glow Size"))
                .setTooltip(Component.literal(
                        "How far the glow extends, as a percent of the moon's own radius. "
                      + "300% = three moon-radii out."))
                .setRange(120, 600, 20).setDefaultValue(300).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percent)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setHaloScalePercent, EvvoVexConfig::haloScalePercent);

        // Steps of 5 from 5 to 100, so the slider never writes 0. The plain percent formatter
        // shows the minimum as "5%". The default 55 is ten steps above the minimum.
        IntegerOptionBuilder haloInner = builder.createIntegerOption(id("halo_inner"))
                .setName(Component.literal("Moon Glow Inner Radius"))
                .setTooltip(Component.literal(
                        "How big your moon's VISIBLE disc is, as a percent of its quad. The "
                      + "mod cannot know this - vanilla's moon texture has padding, and a "
                      + "resource pack can draw a moon of any size. If you use a CUSTOM MOON "
                      + "TEXTURE and the glow looks like a donut (a dark gap between moon and "
                      + "glow), lower this until the glow meets your moon's edge. 55% matches "
                      + "vanilla."))
                .setRange(5, 100, 5).setDefaultValue(55).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percent)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setHaloInnerPercent, EvvoVexConfig::haloInnerPercent);

        // Range 0 to 100 in steps of 5 with a default of 85. The id path "moon_tint" is shorter
        // than the tint-strength accessor names, and it is the path that Sodium tracks.
        IntegerOptionBuilder moonTint = builder.createIntegerOption(id("moon_tint"))
                .setName(Component.literal("Moon Horizon Reddening"))
                .setTooltip(Component.literal(
                        "How strongly the moon reddens near the horizon - the same physics as a "
                      + "red sunset: you are looking through far more atmosphere, which "
                      + "scatters the blue out. Shows at moonrise and moonset every single night."))
                .setRange(0, 100, 5).setDefaultValue(85).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percentOrOff)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setMoonTintStrengthPercent,
                        EvvoVexConfig::moonTintStrengthPercent);

        // This is a count, not a percent, so it has its own label lambda. A value of 0 shows "Off"
        // and any other value shows the bare number: the default 6 shows "6" with no unit. The
        // range is 0 to 40 in steps of 1.
        IntegerOptionBuilder meteors = builder.createIntegerOption(id("meteors"))
                .setName(Component.literal("Meteors Per Night"))
                .setTooltip(Component.literal(
                        "Roughly how many shooting stars cross a clear night. Deterministic "
                      + "from world time, so everyone on a server sees the same meteor at the "
                      + "same moment. They fade with moonlight and vanish in rain, exactly "
                      + "like the stars. A real dark sky gives about 1 per Minecraft night, "
                      + "which is too rare to read as a feature."))
                .setRange(0, 40, 1).setDefaultValue(6).setImpact(OptionImpact.LOW)
                .setValueFormatter(v -> v == 0 ? Component.literal("Off") : Component.literal(String.valueOf(v)))
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setMeteorsPerNight, EvvoVexConfig::meteorsPerNight);

        // Range 20 to 300 in steps of 5, with a default of 100 that is sixteen steps above 20. The
        // minimum of 20 keeps this slider above 0, so it has no "Off" label. On this page, the
        // count slider above is the meteor control with an "Off" position.
        IntegerOptionBuilder meteorBrightness = builder.createIntegerOption(id("meteor_brightness"))
                .setName(Component.literal("Meteor Brightness"))
                .setTooltip(Component.literal(
                        "Meteor brightness. They reuse the star brightness model, so they are "
                      + "already dim under a full moon and brilliant on a moonless night with "
                      + "no extra tuning."))
                .setRange(20, 300, 5).setDefaultValue(100).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percent)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setMeteorBrightnessPercent,
                        EvvoVexConfig::meteorBrightnessPercent);

        // A per-meteor chance from 0 to 100 in steps of 1, with a default of 4. Through
        // percentOrOff, 0 shows "Off" and 4 shows "4%".
        IntegerOptionBuilder bolides = builder.createIntegerOption(id("bolide_chance"))
                .setName(Component.literal("Bolide Chance"))
                .setTooltip(Component.literal(
                        "Chance a given meteor is a BOLIDE - a slow, blazing fireball that "
                      + "flares green then orange as it breaks up, the way real ones do. At "
                      + "the default rate that is about one every four nights. The rarity IS "
                      + "the feature; raising this makes them worthless."))
                .setRange(0, 100, 1).setDefaultValue(4).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percentOrOff)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setBolideChancePercent,
                        EvvoVexConfig::bolideChancePercent);

        // Range 0 to 400 in steps of 10 gives 41 positions. The 0 position shows "Off", the top
        // shows "400%", and the default 100 is ten steps above 0.
        IntegerOptionBuilder fireflies = builder.createIntegerOption(id("fireflies"))
                .setName(Component.literal("Fireflies"))
                .setTooltip(Component.literal(
                        "Fireflies on warm, rainless nights over grass, leaves and water. They "
                      + "peak at dusk the way real ones do, avoid your torches, and blink out "
                      + "of sync with each other. They render full-bright, so they are immune "
                      + "to Better Night's own darkening - against a moonless midnight that is "
                      + "the whole point."))
                .setRange(0, 400, 10).setDefaultValue(100).setImpact(OptionImpact.LOW)
                .setValueFormatter(SodiumConfigIntegration::percentOrOff)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setFireflyDensityPercent,
                        EvvoVexConfig::fireflyDensityPercent);

        // --- compatibility
        BooleanOptionBuilder clampGamma = builder.createBooleanOption(id("clamp_gamma"))
                .setName(Component.literal("Cap Brightness Slider"))
                .setTooltip(Component.literal(
                        "Cap Minecraft's brightness slider at its own vanilla maximum while the "
                      + "lightmap is built. NOT a cheat block - 100% is exactly what vanilla "
                      + "allows. It exists because gamma/fullbright mods push it far past that, "
                      + "at which point the lightmap extrapolates to white and Better Night "
                      + "becomes an elaborate placebo."))
                .setImpact(OptionImpact.LOW)
                .setDefaultValue(true)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setClampGamma, EvvoVexConfig::clampGamma);

        // The only boolean option in this method whose default is false. The five other toggles
        // default to true.
        BooleanOptionBuilder forceShaders = builder.createBooleanOption(id("force_under_shaders"))
                .setName(Component.literal("Apply Under Shaderpacks"))
                .setTooltip(Component.literal(
                        "Apply even while an Iris shaderpack is rendering. Off by default: most "
                      + "modern packs compute their own lighting and ignore the vanilla "
                      + "lightmap, so this usually does nothing at all - and on packs where it "
                      + "DOES land it stacks with the pack's own night handling and "
                      + "double-darkens. Your shaderpack has its own night settings; use those."))
                .setImpact(OptionImpact.LOW)
                .setDefaultValue(false)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setForceUnderShaders, EvvoVexConfig::forceUnderShaders);

        // Creative and spectator each have their own boolean and accessor pair, so they can be set
        // independently. This one defaults to true.
        BooleanOptionBuilder inCreative = builder.createBooleanOption(id("apply_in_creative"))
                .setName(Component.literal("Apply In Creative"))
                .setTooltip(Component.literal(
                        "Apply in creative mode. On by default: vanilla has no creative "
                      + "lighting exemption, so exempting it would make the world change "
                      + "brightness when you switch game mode."))
                .setImpact(OptionImpact.LOW)
                .setDefaultValue(true)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setApplyInCreative, EvvoVexConfig::applyInCreative);

        // Same shape as the creative toggle. It defaults to true, and switching it off writes
        // false through setApplyInSpectator.
        BooleanOptionBuilder inSpectator = builder.createBooleanOption(id("apply_in_spectator"))
                .setName(Component.literal("Apply In Spectator"))
                .setTooltip(Component.literal(
                        "Apply in spectator mode. Turn off if you fly through terrain a lot - "
                      + "sky access is meaningless inside a mountain."))
                .setImpact(OptionImpact.LOW)
                .setDefaultValue(true)
                .setStorageHandler(() -> { })
                .setBinding(EvvoVexConfig::setApplyInSpectator, EvvoVexConfig::applyInSpectator);

        // Pages hold groups, and groups hold option builders. Each option builder created above is
        // added to exactly one group on one of the four pages, in the order of the addOption
        // calls. A new option built above must also get an addOption call in one of these pages,
        // or it is created but never placed.
        OptionPageBuilder darknessPage = builder.createOptionPage()
                .setName(Component.literal("Darkness"))
                .addOptionGroup(builder.createOptionGroup()
                        .setName(Component.literal("General"))
                        .addOption(enabled))
                .addOptionGroup(builder.createOptionGroup()
                        .setName(Component.literal("How Dark"))
                        .addOption(gammaCut)
                        .addOption(liftCut)
                        .addOption(floor)
                        .addOption(moonLevel)
                        .addOption(moonGamma))
                .addOptionGroup(builder.createOptionGroup()
                        .setName(Component.literal("Weather"))
                        .addOption(stormDarkening)
                        .addOption(rainDepth)
                        .addOption(thunderDepth)
                        .addOption(fogStrength));

        // Two groups: the six eye-adaptation options together, then the single tint slider in a
        // group of its own.
        OptionPageBuilder visionPage = builder.createOptionPage()
                .setName(Component.literal("Night Vision"))
                .addOptionGroup(builder.createOptionGroup()
                        .setName(Component.literal("Eye Adaptation"))
                        .addOption(eyeAdaptation)
                        .addOption(adaptStrength)
                        .addOption(adaptMaxGain)
                        .addOption(adaptDark)
                        .addOption(adaptLight)
                        .addOption(lookAt))
                .addOptionGroup(builder.createOptionGroup()
                        .setName(Component.literal("Scotopic (Rod) Vision"))
                        .addOption(tintStrength));

        // Four groups, and every option on this page is an integer slider. The fireflies slider is
        // the only member of its Night Life group.
        OptionPageBuilder skyPage = builder.createOptionPage()
                .setName(Component.literal("Night Sky"))
                .addOptionGroup(builder.createOptionGroup()
                        .setName(Component.literal("Stars"))
                        .addOption(starBoost)
                        .addOption(moonWash))
                .addOptionGroup(builder.createOptionGroup()
                        .setName(Component.literal("Moon"))
                        .addOption(haloStrength)
                        .addOption(haloScale)
                        .addOption(haloInner)
                        .addOption(moonTint))
                .addOptionGroup(builder.createOptionGroup()
                        .setName(Component.literal("Meteors"))
                        .addOption(meteors)
                        .addOption(meteorBrightness)
                        .addOption(bolides))
                .addOptionGroup(builder.createOptionGroup()
                        .setName(Component.literal("Night Life"))
                        .addOption(fireflies));

        // A single group whose name repeats the page name. It holds all four boolean compatibility
        // toggles, in the order they were built above.
        OptionPageBuilder compatPage = builder.createOptionPage()
                .setName(Component.literal("Compatibility"))
                .addOptionGroup(builder.createOptionGroup()
                        .setName(Component.literal("Compatibility"))
                        .addOption(clampGamma)
                        .addOption(forceShaders)
                        .addOption(inCreative)
                        .addOption(inSpectator));

        // The external page opens the mod's own options screen on top of Sodium's.
        builder.registerOwnModOptions()
                .setName("Better Night")
                .setNonTintedIcon(ResourceLocation.fromNamespaceAndPath(
                        "evvovex", "textures/gui/mod_icon.png"))
                .addPage(darknessPage)
                .addPage(visionPage)
                .addPage(skyPage)
                .addPage(compatPage)
                .addPage(builder.createExternalPage()
                        .setName(Component.literal("Presets & More"))
                        .setScreenConsumer(current ->
                                Minecraft.getInstance().setScreen(new EvvoVexOptionsScreen(current))));
    }
}
