/*
 * Declares the client-side options of a night-lighting mod as a NeoForge ModConfigSpec and exposes
 * each one through static getters and clamping setters. The static block builds every option
 * section by section and builds CLIENT_SPEC last. Until that spec reports itself loaded, each
 * getter returns a hard-coded fallback equal to the option's declared default, so callers can read
 * options before the config file has been read. Setters clamp their input to the declared range,
 * write the value and save. Nine darkness, adaptation, tint and star options are shared with the
 * Preset enum: applyPreset writes all nine at once, while editing any of them through its setter
 * switches the stored preset to CUSTOM via markCustom.
 */
package dev.evvovex.core;

import java.util.List;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-local config. Identical to vanilla when {@link #enabled()} is false.
 *
 * <p>Translation keys live under the {@code evvovex.config.*} namespace.
 */
public final class EvvoVexConfig {
    /**
     * The spec assembled at the end of the static block. Every getter calls its isLoaded() to
     * choose between the stored value and the built-in fallback, and every setter calls save() on
     * one of its values.
     */
    public static final ModConfigSpec CLIENT_SPEC;

    // --- general ---
    private static final ModConfigSpec.BooleanValue ENABLED;
    /**
     * Records which preset was last applied, or CUSTOM once a preset-controlled option has been
     * edited by hand. It is written only by applyPreset and markCustom.
     */
    private static final ModConfigSpec.EnumValue<Preset> PRESET;

    // --- darkness ---
    private static final ModConfigSpec.DoubleValue FLOOR;
    private static final ModConfigSpec.DoubleValue MOON_LEVEL;
    private static final ModConfigSpec.DoubleValue STORM_FLOOR_MUL;
    private static final ModConfigSpec.DoubleValue MOON_GAMMA;
    private static final ModConfigSpec.DoubleValue GAMMA_CUT;
    private static final ModConfigSpec.DoubleValue LIFT_CUT;

    // --- sky ---
    private static final ModConfigSpec.IntValue HALO_STRENGTH;
    private static final ModConfigSpec.IntValue HALO_SCALE;
    private static final ModConfigSpec.IntValue HALO_INNER;
    private static final ModConfigSpec.IntValue MOON_TINT_STRENGTH;
    private static final ModConfigSpec.IntValue METEORS_PER_NIGHT;
    private static final ModConfigSpec.IntValue METEOR_BRIGHTNESS;
    private static final ModConfigSpec.IntValue BOLIDE_CHANCE;

    // --- life ---
    private static final ModConfigSpec.IntValue FIREFLY_DENSITY;

    // --- weather ---
    private static final ModConfigSpec.DoubleValue RAIN_OD;
    private static final ModConfigSpec.DoubleValue THUNDER_OD;

    // --- eye ---
    private static final ModConfigSpec.BooleanValue EYE_ADAPTATION;
    private static final ModConfigSpec.DoubleValue ADAPT_K;
    private static final ModConfigSpec.DoubleValue ADAPT_MAX_GAIN;
    private static final ModConfigSpec.IntValue ADAPT_HL_DARK;
    private static final ModConfigSpec.IntValue ADAPT_HL_LIGHT;
    private static final ModConfigSpec.IntValue LOOK_AT_WEIGHT;

    // --- scotopic ---
    private static final ModConfigSpec.IntValue TINT_STRENGTH;

    // --- stars ---
    private static final ModConfigSpec.IntValue STAR_BOOST;
    private static final ModConfigSpec.IntValue MOON_WASH;

    // --- fog ---
    private static final ModConfigSpec.IntValue FOG_STRENGTH;

    // --- compat ---
    private static final ModConfigSpec.BooleanValue CLAMP_GAMMA;
    private static final ModConfigSpec.DoubleValue MAX_GAMMA;
    private static final ModConfigSpec.BooleanValue FORCE_UNDER_SHADERS;
    private static final ModConfigSpec.BooleanValue APPLY_IN_CREATIVE;
    private static final ModConfigSpec.BooleanValue APPLY_IN_SPECTATOR;
    private static final ModConfigSpec.BooleanValue APPLY_FIXED_TIME_DIMS;
    /**
     * Held as a raw string list. Each entry is checked by isValidDimensionId when the list is
     * validated, and dimensionDenied compares entries as plain strings.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> DIM_DENY_LIST;

    /** Translation-key prefix for every config entry. */
    private static final String KEY_PREFIX = "evvovex.config.";

    static {
        // One builder is shared by every section. Each push opens a named section, and its
        // matching pop must come before the next push, or the following options would nest inside
        // the previous section's table.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // The comment and translation key are attached before push, so they describe the section
        // table itself rather than its first option.
        builder.comment("Master switch and presets.").translation(KEY_PREFIX + "section.general").push("general");
        ENABLED = builder.comment(
                "Master switch. When off, Better Night touches nothing at all and the lightmap, stars and fog are",
                "byte-identical to vanilla. Applies live - no restart, no F3+T.")
                .translation(KEY_PREFIX + "general.enabled")
                .define("enabled", true);
        // The enum default is BALANCED. Its stamped values equal the declared defaults of the nine
        // preset-controlled options, so a fresh config and a freshly applied BALANCED preset hold
        // identical numbers.
        PRESET = builder.comment(
                "How dark the night gets, as a named preset. Applying one overwrites exactly seven options and",
                "nothing else: floor, moonLevel and moonGamma (how dark), adaptK and adaptMaxGain (how far your",
                "eyes recover), tintStrength, and starBoost. Everything else - the weather depths, the adaptation",
                "timings, stormFloorMul, moonWash, fog and all the compat toggles - is orthogonal to 'how dark",
                "should it be' and is deliberately left exactly as you set it. Editing any of those seven by hand",
                "switches this to CUSTOM, so a preset name never takes credit for values it did not set.",
                "  VANILLA_PLUS - nights differ from each other, but none of them are dark.",
                "  SUBTLE       - clearly darker than vanilla, safe on an uncalibrated screen in a lit room.",
                "  BALANCED     - the default: a full moon lands near HALF vanilla's brightness, a new moon near",
                "                 the floor, and a storm kills the moon outright.",
                "  DARK         - you will want a torch.",
                "  PITCH_BLACK  - physically exact moon curve, pressed near vanilla's own hard floor.",
                "Note that even PITCH_BLACK cannot go below vanilla's unlit-cave brightness: that floor is",
                "structural, not a setting (see the 'floor' option).")
                .translation(KEY_PREFIX + "general.preset")
                .defineEnum("preset", Preset.BALANCED);
        // Closes "general". Without it the darkness options below would live under general rather
        // than in their own section.
        builder.pop();

        // A pushed section's comment lines become the header of that section in the saved file.
        // They do not affect any value.
        builder.comment("How dark night actually gets. Vanilla pins night at a CONSTANT 0.2 sky level - moon phase and",
                "weather never touch it - so a moonless thunderstorm renders exactly as bright as a clear full",
                "moon. These options replace that constant with a curve.")
                .translation(KEY_PREFIX + "section.darkness").push("darkness");
        // The range 0.0 to 1.0 is mirrored by the 0..100 clamp in setFloorPercent, so a percent of
        // 7 stores exactly 0.07 and floorPercent() reads it back as 7.
        FLOOR = builder.comment(
                "Sky-light level on a clear NEW-MOON night: the darkest ordinary night you will see.",
                "This is the airglow contract, not a physical quantity - a real moonless night is about 0.002 lux",
                "and you genuinely cannot see your own hand, which is not a game. 0 does NOT mean pure black:",
                "vanilla's own additive floor (the same one that sets an unlit cave to 25/255) is re-applied",
                "afterwards and is unreachable-by-construction, so the darkest possible result is exactly as dark",
                "as an unlit cave and never darker. Lower = darker nights.")
                .translation(KEY_PREFIX + "darkness.floor")
                .defineInRange("floor", 0.07, 0.0, 1.0);
        // Same 0.0 to 1.0 range and percent mirroring as floor. The preset rows place it between
        // 0.17 and 0.66.
        MOON_LEVEL = builder.comment(
                "Sky-light level under a FULL MOON AT ITS ZENITH - literally that, since the altitude curve is",
                "normalised to exactly 1.0 overhead. The moon is always opposite the sun in Minecraft, so it",
                "peaks at midnight: a full-moon night visibly brightens toward midnight and dims again, which is",
                "both correct and the best free effect in the mod. Raise for more usable full moons.")
                .translation(KEY_PREFIX + "darkness.moonLevel")
                .defineInRange("moonLevel", 0.41, 0.0, 1.0);
        // Narrower than its neighbours at 0.5 to 1.0, matched by the 50..100 clamp in
        // setStormFloorMulPercent. It is not preset-controlled, so editing it never calls
        // markCustom.
        STORM_FLOOR_MUL = builder.comment(
                "How far a full thunderstorm dips the floor below its normal value. 0.8 = 25 percent darker than",
                "the floor at full thunder; 1.0 = storms do not darken the floor at all. This is what makes a",
                "night thunderstorm the darkest state the mod produces - and the lightning flashes through it at",
                "full vanilla brightness, because nothing attenuates a bolt that is under the cloud deck.")
                .translation(KEY_PREFIX + "darkness.stormFloorMul")
                .defineInRange("stormFloorMul", 0.80, 0.5, 1.0);
        // Also bounded 0.5 to 1.0, with setMoonGammaPercent clamping to 50..100. Every real preset
        // row's moonGamma, from 0.60 to 1.00, sits inside this range.
        MOON_GAMMA = builder.comment(
                "Compresses the physical moon-phase curve. Real lunar illuminance is brutally non-linear (the",
                "moon is not a Lambertian sphere: a full moon is ~4.4x a quarter moon, not 2x), so at 1.0 five of",
                "the eight phases sit within a third of a stop of the floor and look identical - and Minecraft's",
                "8-day cycle makes each step a ~3.7-real-day jump. 0.65 gives about a third of a stop per phase",
                "step while still keeping full:new at ~172:1. 1.0 = physically exact.")
                .translation(KEY_PREFIX + "darkness.moonGamma")
                .defineInRange("moonGamma", 0.80, 0.5, 1.0);
        // Preset-controlled: applyPreset writes the row's gammaCut here. setGammaCutPercent
        // relabels the preset as CUSTOM.
        GAMMA_CUT = builder.comment(
                "How far to cut Minecraft's brightness curve at night. THIS IS THE OPTION THAT MAKES NIGHT DARK.",
                "Minecraft applies gamma as a CONTRAST curve (1-(1-v)^4) AFTER all lighting, and at the default",
                "brightness it lifts 0.14 to 0.30 - eating most of any darkening. Scaling the sky light alone",
                "therefore tops out at a fairly mild night no matter how low you set it; cutting this is worth",
                "roughly 4x more darkness than every other slider combined. It is cut PER TEXEL, weighted by how",
                "much of that texel is lit by the sky - so caves, torchlight and lava are left byte-identical to",
                "vanilla, and only the open night sky is affected. 0 = leave your brightness slider alone.")
                .translation(KEY_PREFIX + "darkness.gammaCut")
                .defineInRange("gammaCut", 0.65, 0.0, 1.0);
        // Preset-controlled like gammaCut. The preset rows run it from 0.15 up to 1.00, the top of
        // its range.
        LIFT_CUT = builder.comment(
                "How far to cut Minecraft's additive light floor at night. Vanilla adds a flat +0.03 to every",
                "lightmap pixel, which below a sky level of about 0.15 is LARGER than the moonlight it is added",
                "to - so without this the 'floor' slider goes inert at the bottom and moon phase can never matter",
                "by more than about 0.4 stops however you tune it. Cutting it is what lets a new moon actually",
                "differ from a full one. Weighted by sky share exactly like gammaCut, so caves are untouched.",
                "Vanilla's second, post-gamma lift is deliberately never cut: that one holds the absolute floor.")
                .translation(KEY_PREFIX + "darkness.liftCut")
                .defineInRange("liftCut", 0.85, 0.0, 1.0);
        builder.pop();

        // Every option in this section is an integer percent or count. The getters convert them to
        // floats by dividing by 100, except meteorsPerNight.
        builder.comment("Things in the night sky. All of these are gated on it actually being night, and all of them stand",
                "down under an Iris shaderpack (which draws its own sky).")
                .translation(KEY_PREFIX + "section.sky").push("sky");
        // Read through haloStrength() as a float factor, so the stored 70 becomes 0.70.
        // haloStrengthPercent() returns the raw integer for editing.
        HALO_STRENGTH = builder.comment(
                "Brightness of the moon's aureole - the soft glow around the moon, from light forward-scattered",
                "by the atmosphere. This is the halo your eye actually sees on any clear night (not the rare 22",
                "degree ice-crystal ring). It scales with the moon's phase, so it is fat on a full moon and gone",
                "entirely on a new moon, and it reddens near the horizon along with the moon itself. 0 = off.")
                .translation(KEY_PREFIX + "sky.haloStrength")
                .defineInRange("haloStrength", 70, 0, 100);
        // Stored as a percent of the moon radius from 120 to 600. haloScale() turns 300 into 3.0.
        HALO_SCALE = builder.comment(
                "How far the aureole extends, as a percent of the moon's own radius. 300 = the glow reaches three",
                "moon-radii out. Changing this rebuilds the halo mesh (a one-off, on the render thread).")
                .translation(KEY_PREFIX + "sky.haloScale")
                .defineInRange("haloScale", 300, 120, 600);
        // Lower bound of 5 rather than 0. setHaloInnerPercent clamps to the same 5..100, and
        // haloInner() turns 55 into 0.55.
        HALO_INNER = builder.comment(
                "Where the glow's falloff begins, as a percent of the moon quad's radius - in practice, how big",
                "your moon's VISIBLE disc is. This exists because the mod cannot know that: vanilla's moon",
                "texture has padding around the disc, and a resource pack can draw a moon of any size in that",
                "cell. Set this too high and the glow starts outside your moon, leaving a dark gap that reads as",
                "a DONUT rather than a halo. If you use a custom moon texture and see a ring, lower this until",
                "the glow meets the moon's edge. 55 matches vanilla. The glow itself never has a hole - inside",
                "this radius it holds a flat plateau - so this only tunes where the falloff starts.")
                .translation(KEY_PREFIX + "sky.haloInner")
                .defineInRange("haloInner", 55, 5, 100);
        // The percent is divided by 100 in moonTintStrength(), so 85 reads as 0.85.
        MOON_TINT_STRENGTH = builder.comment(
                "How strongly the moon itself reddens near the horizon, for the same reason the sun does - you are",
                "looking through far more atmosphere, which scatters the blue out. Shows at moonrise and moonset",
                "every single night. 0 = leave the moon its vanilla colour.")
                .translation(KEY_PREFIX + "sky.moonTintStrength")
                .defineInRange("moonTintStrength", 85, 0, 100);
        // A plain count, not a percent: meteorsPerNight() returns it unscaled, and its setter
        // clamps to 0..40.
        METEORS_PER_NIGHT = builder.comment(
                "Roughly how many shooting stars streak across a clear night. Deterministic from world time, so",
                "everyone on a server sees the same meteor at the same moment - 'did you see that?!' is most of",
                "the point. They fade with moonlight and vanish in rain, exactly like the stars do. A real dark",
                "sky gives about 1 per Minecraft night, which is too rare to read as a feature; 6 is about one per",
                "75 seconds of night. 0 = off.")
                .translation(KEY_PREFIX + "sky.meteorsPerNight")
                .defineInRange("meteorsPerNight", 6, 0, 40);
        // Range 20..300 percent, so meteorBrightness() yields 0.2 to 3.0. It never reaches zero.
        METEOR_BRIGHTNESS = builder.comment(
                "Meteor brightness, as a percent. They reuse the star brightness model, so they are already dim",
                "under a full moon and brilliant on a moonless night without any extra tuning.")
                .translation(KEY_PREFIX + "sky.meteorBrightness")
                .defineInRange("meteorBrightness", 100, 20, 300);
        // Read as a probability: bolideChance() turns the default 4 into 0.04.
        BOLIDE_CHANCE = builder.comment(
                "Percent chance that a given meteor is a BOLIDE - a slow, blazing fireball that flares green then",
                "orange as it breaks up, the way real ones do. At the default rate this is about one every four",
                "nights. The rarity IS the feature; raising this makes them worthless.")
                .translation(KEY_PREFIX + "sky.bolideChance")
                .defineInRange("bolideChance", 4, 0, 100);
        builder.pop();

        builder.comment("Night life.").translation(KEY_PREFIX + "section.life").push("life");
        // Allowed up to 400 percent, so fireflyDensity() can return up to 4.0.
        FIREFLY_DENSITY = builder.comment(
                "Fireflies, as a percent of the default population (~60 alive around you). They appear on warm,",
                "rainless nights over grass, leaves and water, peak at dusk the way real ones do, avoid your",
                "torches, and blink out of sync with each other. They render full-bright, so they are immune to",
                "Better Night's own darkening - against a moonless midnight they are the whole point. 0 = off.")
                .translation(KEY_PREFIX + "life.fireflyDensity")
                .defineInRange("fireflyDensity", 100, 0, 400);
        builder.pop();

        builder.comment("How much weather blocks moonlight. Vanilla's night ignores weather entirely: its rain term",
                "multiplies a value that is already zero once the sun is down, so this is free real estate.")
                .translation(KEY_PREFIX + "section.weather").push("weather");
        // Stored as a double but edited in tenths. setRainOpticalDepthTenths(25) stores 2.5, and
        // rainOpticalDepthTenths() reads it back as 25.
        RAIN_OD = builder.comment(
                "Optical depth of a rain deck (Beer-Lambert: transmission = e^-depth). 2.5 = 8.2 percent of the",
                "moonlight gets through, i.e. rain costs you about 3.6 stops. 0 = rain does not block moonlight.")
                .translation(KEY_PREFIX + "weather.rainOpticalDepth")
                .defineInRange("rainOpticalDepth", 2.5, 0.0, 5.0);
        // Same 0.0 to 5.0 range and tenths editing as the rain depth. It is not preset-controlled.
        THUNDER_OD = builder.comment(
                "ADDITIONAL optical depth at full thunder, on top of the rain deck. 2.5 more brings the total to",
                "5.0 = 0.67 percent transmission, about 7.2 stops down: a thunderstorm at new moon is effectively",
                "moonless. Note Minecraft's thunder level is already multiplied by its rain level, so thunder can",
                "never exceed rain and the total stays in range on its own.")
                .translation(KEY_PREFIX + "weather.thunderOpticalDepth")
                .defineInRange("thunderOpticalDepth", 2.5, 0.0, 5.0);
        builder.pop();

        builder.comment("Dark adaptation - your eyes adjusting to the dark over time, which is what makes the darkness feel",
                "alive rather than like a filter someone dropped over the screen.")
                .translation(KEY_PREFIX + "section.eye").push("eye");
        // Defaults to true. eyeAdaptation() also answers true while the spec is unloaded.
        EYE_ADAPTATION = builder.comment(
                "Whether your eyes adapt to darkness at all. When on, a dark night slowly opens up over ~12",
                "seconds, and anything bright - a lightning flash, stepping into a lit room, looking at a torch -",
                "resets you and you have to earn it back. When off, the exposure is fixed and only the darkness",
                "curve applies.")
                .translation(KEY_PREFIX + "eye.eyeAdaptation")
                .define("eyeAdaptation", true);
        // The upper bound is 0.9, not 1.0. setAdaptKPercent clamps to 0..90 so the two agree.
        ADAPT_K = builder.comment(
                "What fraction of the darkness your eyes are allowed to claw back. This is the option that stops",
                "adaptation from simply cancelling the whole mod out: the math guarantees exactly (1 - this) of",
                "every stop of darkness survives adaptation permanently, so 0.40 keeps 60 percent of it forever.",
                "Deliberately below the psychophysical 0.5-0.67 because YOUR eyes are already adapting to your",
                "monitor in a dim room - simulating the full compression would apply it twice. 0 = no adaptation.")
                .translation(KEY_PREFIX + "eye.adaptK")
                .defineInRange("adaptK", 0.25, 0.0, 0.9);
        // Range 1.0 to 4.0. The setter takes percents from 100 to 400, so a request of 50 is
        // raised to 1.0 and 145 stores 1.45.
        ADAPT_MAX_GAIN = builder.comment(
                "Hard ceiling on the exposure gain. 2.0 = at most one stop of recovery. Regardless of this, True",
                "Night can never render anything brighter than vanilla would have: the gain only ever multiplies",
                "the SKY light, and is separately capped so the result cannot exceed vanilla's own sky term. Block",
                "light is never touched at all, so torches, lava and lit builds look exactly as they do in vanilla",
                "- and caves, where no sky light reaches, are byte-identical to vanilla.")
                .translation(KEY_PREFIX + "eye.adaptMaxGain")
                .defineInRange("adaptMaxGain", 1.45, 1.0, 4.0);
        // A tick count stored and returned as a plain integer with no scaling. Its setter clamps
        // to 5..400.
        ADAPT_HL_DARK = builder.comment(
                "Half-life in TICKS for adapting TO the dark (rods). 55 ticks = about 95 percent recovered after",
                "12 seconds. Real rod adaptation takes 5-30 MINUTES; this is a deliberate compression, because a",
                "game is not an eye exam. Below about 40 the 20Hz lightmap rebuild starts to show as stepping.")
                .translation(KEY_PREFIX + "eye.adaptHalfLifeDark")
                .defineInRange("adaptHalfLifeDark", 55, 5, 400);
        // Clamped to 1..40 ticks by its setter. The lower bound of 1 keeps this half-life
        // non-zero.
        ADAPT_HL_LIGHT = builder.comment(
                "Half-life in TICKS for adapting to LIGHT (pupil and cones). Fast by design - about 0.15s, so a",
                "lightning flash or walking into a lit room blinds you instantly and then costs you the full dark",
                "half-life to recover. The asymmetry between this and adaptHalfLifeDark IS the effect.")
                .translation(KEY_PREFIX + "eye.adaptHalfLifeLight")
                .defineInRange("adaptHalfLifeLight", 3, 1, 40);
        // The only percent option with no float getter. Callers read the integer through
        // lookAtWeightPercent().
        LOOK_AT_WEIGHT = builder.comment(
                "How much the block you are LOOKING at counts toward adaptation, in percent, versus only the light",
                "where you are standing. Your eyes adapt to your field of view, not to your feet, so staring into",
                "a torch should cost you your night vision. Uses the crosshair raycast the game already does every",
                "tick, so it is free. 0 = light at your eye only.")
                .translation(KEY_PREFIX + "eye.lookAtWeight")
                .defineInRange("lookAtWeight", 35, 0, 100);
        builder.pop();

        builder.comment("Scotopic (rod) vision - the reason night looks blue-grey to a human eye even though moonlight is",
                "actually warmer than sunlight.")
                .translation(KEY_PREFIX + "section.scotopic").push("scotopic");
        // applyPreset overwrites this with the row's tintPercent, which runs from 60 to 100 across
        // the presets.
        TINT_STRENGTH = builder.comment(
                "How far night light is rotated toward the rod peak (~507nm), in percent. Your rods are far more",
                "sensitive to blue-green than to red, so at night reds are crushed about 18x and drop out first -",
                "which is exactly why a red flower goes black under moonlight while a blue one stays visible.",
                "This rotation is EQUAL-LUMINANCE: it changes hue only and does not brighten or darken anything,",
                "so this slider and the darkness sliders never fight each other. 0 = keep vanilla's blue tint.",
                "Note this cannot truly desaturate the world - the lightmap multiplies block colours rather than",
                "replacing them - so it delivers the moonlit cast and the red crush, not a full greyscale.")
                .translation(KEY_PREFIX + "scotopic.tintStrength")
                .defineInRange("tintStrength", 85, 0, 100);
        builder.pop();

        builder.comment("Stars. Vanilla caps them at half brightness and never lets the moon wash them out.")
                .translation(KEY_PREFIX + "section.stars").push("stars");
        // The lower bound is 100. The CUSTOM row's 0 is never written here, because applyPreset
        // skips CUSTOM.
        STAR_BOOST = builder.comment(
                "Star brightness at full night, in percent of vanilla. Stars blend ADDITIVELY and their perceived",
                "intensity goes as the square of this, so 170 is about 2.9x as bright as vanilla, not 1.7x. Above",
                "roughly 200 the sky starts to blow out and the untextured star quads show up as aliased squares.",
                "Rain already hides stars in vanilla and that still applies.")
                .translation(KEY_PREFIX + "stars.starBoost")
                .defineInRange("starBoost", 200, 100, 300);
        // Not preset-controlled, so setMoonWashPercent leaves the preset name alone.
        MOON_WASH = builder.comment(
                "How much a full moon washes out the stars, in percent. Real astronomy: a bright moon costs you",
                "about two magnitudes of limiting visibility. This is effectively binary on purpose - a quarter",
                "moon only delivers ~7 percent of full moonlight and leaves the stars alone, which is correct;",
                "only the few nights around full actually ruin stargazing. 0 = the moon never dims the stars.")
                .translation(KEY_PREFIX + "stars.moonWash")
                .defineInRange("moonWash", 62, 0, 100);
        builder.pop();

        builder.comment("Fog. The bright band you see on the horizon at night is the FOG colour, not the sky colour - the",
                "sky itself is already pure black at midnight in vanilla.")
                .translation(KEY_PREFIX + "section.fog").push("fog");
        FOG_STRENGTH = builder.comment(
                "How far the night horizon band is darkened toward the current night level, in percent. Without",
                "this the world goes dark but the horizon keeps glowing, which reads as a bug. 0 = leave vanilla's",
                "fog alone.")
                .translation(KEY_PREFIX + "fog.fogStrength")
                .defineInRange("fogStrength", 70, 0, 100);
        builder.pop();

        builder.comment("Compatibility and scope.").translation(KEY_PREFIX + "section.compat").push("compat");
        // Defaults to true. clampGamma() also answers true while the spec is unloaded.
        CLAMP_GAMMA = builder.comment(
                "Cap Minecraft's brightness slider at its own vanilla maximum while the lightmap is being built.",
                "This is NOT a cheat block: 1.0 is exactly what vanilla's own slider allows. It exists because",
                "gamma/fullbright mods push that value far past 1.0, at which point the lightmap extrapolates to",
                "white and Better Night becomes an elaborate placebo. Only affects the lightmap pass.")
                .translation(KEY_PREFIX + "compat.clampGamma")
                .define("clampGamma", true);
        // A double from 0.0 to 1.0, edited as a whole percent through setMaxGammaPercent.
        MAX_GAMMA = builder.comment(
                "The cap used by clampGamma. 1.0 is vanilla's slider maximum; lower it for a harder floor that",
                "even the vanilla brightness slider cannot lift.")
                .translation(KEY_PREFIX + "compat.maxGamma")
                .defineInRange("maxGamma", 1.0, 0.0, 1.0);
        // Defaults to false. forceUnderShaders() uses && on isLoaded, so it stays false while
        // unloaded instead of defaulting to true like the other toggles.
        FORCE_UNDER_SHADERS = builder.comment(
                "Apply Better Night even while an Iris shaderpack is rendering. Off by default because most modern",
                "packs compute their own lighting from the raw light coordinates and ignore the vanilla lightmap",
                "entirely - so this usually does nothing at all, and on the packs where it DOES land it stacks",
                "with the pack's own night handling and double-darkens. Your shaderpack almost certainly has its",
                "own night settings; use those. Leave this off unless you know your pack samples the lightmap.")
                .translation(KEY_PREFIX + "compat.forceUnderShaders")
                .define("forceUnderShaders", false);
        APPLY_IN_CREATIVE = builder.comment(
                "Apply in creative mode. On by default: vanilla has no creative-mode lighting exemption, and",
                "exempting it would make the world visibly change brightness when you switch game mode.")
                .translation(KEY_PREFIX + "compat.applyInCreative")
                .define("applyInCreative", true);
        APPLY_IN_SPECTATOR = builder.comment(
                "Apply in spectator mode. Turn off if you fly through terrain a lot - sky access is meaningless",
                "inside a mountain, so you will spend a lot of time in the dark for no reason.")
                .translation(KEY_PREFIX + "compat.applyInSpectator")
                .define("applyInSpectator", true);
        // Default false, and applyToFixedTimeDims() also returns false while the spec is unloaded,
        // which keeps the two consistent.
        APPLY_FIXED_TIME_DIMS = builder.comment(
                "Apply to modded dimensions that have a sky but a FIXED time of day (an 'eternal night' dimension,",
                "for example). Off by default: those dimensions have already chosen their own lighting mood and",
                "usually do not want a second opinion. The Nether and the End are ALWAYS skipped regardless of",
                "this, because they have no sky light at all.")
                .translation(KEY_PREFIX + "compat.applyToFixedTimeDims")
                .define("applyToFixedTimeDims", false);
        // defineListAllowEmpty accepts an empty list, offers "modid:dimension" from the supplier
        // as the template for a new entry, and runs isValidDimensionId on every element.
        DIM_DENY_LIST = builder.comment(
                "Dimension ids Better Night will never touch, e.g. \"mymod:eternal_night\". The Nether and the End",
                "do not need listing - they have no sky light and are always skipped.")
                .translation(KEY_PREFIX + "compat.dimensionDenyList")
                .defineListAllowEmpty("dimensionDenyList", List.of(), () -> "modid:dimension",
                        EvvoVexConfig::isValidDimensionId);
        builder.pop();

        // Built only after every section has been popped, so all option fields above are assigned
        // before CLIENT_SPEC exists. Nothing outside this class can see a half-built spec, because
        // class initialisation finishes first.
        CLIENT_SPEC = builder.build();
    }

    /**
     * Named presets. Each one carries the values it stamps into the preset-controlled options
     * when passed to {@link #applyPreset}.
     */
    public enum Preset {
        //                        floor moon    k    max  tint st.  gamma lift
        VANILLA_PLUS(0.28,  0.66, 0.300, 1.60,  60,  125, 0.60, 0.20, 0.15),
        /**
         * Each row is passed to the constructor in the order floor, moonLevel, adaptK,
         * adaptMaxGain, tintPercent, starPercent, moonGamma, gammaCut, liftCut.
         */
        SUBTLE      (0.14,  0.51, 0.300, 1.50,  75,  150, 0.65, 0.45, 0.50),
        /**
         * Read in constructor order, this row gives moonGamma 0.80, gammaCut 0.65 and liftCut
         * 0.85. These are the same numbers used as the fallback defaults in the getters below.
         */
        BALANCED    (0.07,  0.41, 0.250, 1.45,  85,  200, 0.80, 0.65, 0.85),
        DARK        (0.04,  0.30, 0.200, 1.35,  90,  230, 0.90, 0.85, 1.00),
        /**
         * Its floor of 0.00 and its moonGamma, gammaCut and liftCut of 1.00 all sit on range
         * limits, so stamping it passes the spec's bounds.
         */
        PITCH_BLACK (0.00,  0.17, 0.150, 1.20, 100,  260, 1.00, 1.00, 1.00),
        /** Not a preset. Selecting it changes nothing; it is just the honest answer once you have hand-tuned. */
        CUSTOM      (0.00,  0.00, 0.000, 0.00,   0,    0, 0.00, 0.00, 0.00);

        /**
         * Assigned once by the constructor. applyPreset reads them directly and casts nothing,
         * because the target options are doubles too.
         */
        final double floor, moonLevel, adaptK, adaptMaxGain, moonGamma, gammaCut, liftCut;
        /**
         * Whole percents written straight into the integer options TINT_STRENGTH and STAR_BOOST.
         */
        final int tintPercent, starPercent;

        /**
         * The two int parameters sit between the doubles. A row's values line up with fields only
         * through this parameter order, not through the field declaration order above.
         */
        Preset(double floor, double moonLevel, double adaptK, double adaptMaxGain,
               int tintPercent, int starPercent, double moonGamma, double gammaCut, double liftCut) {
            this.floor = floor;
            this.moonLevel = moonLevel;
            this.adaptK = adaptK;
            this.adaptMaxGain = adaptMaxGain;
            this.tintPercent = tintPercent;
            this.starPercent = starPercent;
            this.moonGamma = moonGamma;
            this.gammaCut = gammaCut;
            this.liftCut = liftCut;
        }

        /** PITCH_BLACK -> "Pitch Black". */
        public String displayName() {
            // PITCH_BLACK becomes ["pitch", "black"]. Each piece must be non-empty for the
            // charAt(0) below, which holds for every constant here because none has a doubled or
            // trailing underscore.
            String[] words = name().toLowerCase(Locale.ROOT).split("_");
            StringBuilder sb = new StringBuilder();
            for (String w : words) {
                // Adds a space only between words, never before the first.
                if (sb.length() > 0) sb.append(' ');
                sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
            }
            // VANILLA_PLUS first becomes "Vanilla Plus" and is then rewritten to "Vanilla+". Every
            // other name, such as "Balanced", contains no such text and passes through unchanged.
            return sb.toString().replace("Vanilla Plus", "Vanilla+");
        }
    }

    /**
     * Rejects non-string elements and any string that ResourceLocation.tryParse cannot parse. A
     * bare path with no namespace parses, so it is accepted.
     */
    private static boolean isValidDimensionId(Object o) {
        return o instanceof String s && ResourceLocation.tryParse(s) != null;
    }

    /**
     * Private so the class is never instantiated. All state lives in the static option values.
     */
    private EvvoVexConfig() {}

    /**
     * Answers true while unloaded, matching the declared default. Features therefore behave as
     * enabled with default options until the file is read.
     */
    public static boolean enabled() {
        return !CLIENT_SPEC.isLoaded() || ENABLED.get();
    }

    /**
     * The value needs no clamp. The change is saved at once, so it persists without any separate
     * commit step.
     */
    public static void setEnabled(boolean value) {
        ENABLED.set(value);
        ENABLED.save();
    }

    /**
     * Falls back to BALANCED, the same value defineEnum declares as default.
     */
    public static Preset preset() {
        return CLIENT_SPEC.isLoaded() ? PRESET.get() : Preset.BALANCED;
    }

    /** Stamps a preset's values into their options, then records which preset that was. */
    public static void applyPreset(Preset p) {
        // CUSTOM carries an all-zero row, so it is excluded. Stamping it would zero the darkness
        // options and write 0 into STAR_BOOST, below that option's minimum of 100. Choosing CUSTOM
        // therefore only records the name.
        if (p != Preset.CUSTOM) {
            // Written with set() directly rather than through the percent setters. Those call
            // markCustom, which would immediately relabel the preset as CUSTOM.
            FLOOR.set(p.floor);
            MOON_LEVEL.set(p.moonLevel);
            ADAPT_K.set(p.adaptK);
            ADAPT_MAX_GAIN.set(p.adaptMaxGain);
            TINT_STRENGTH.set(p.tintPercent);
            STAR_BOOST.set(p.starPercent);
            MOON_GAMMA.set(p.moonGamma);
            GAMMA_CUT.set(p.gammaCut);
            LIFT_CUT.set(p.liftCut);
        }
        // PRESET is set last, so it names p only after all nine values are in place. PRESET is the
        // only value this method saves explicitly.
        PRESET.set(p);
        PRESET.save();
    }

    /**
     * The fallback 0.65 equals the declared default. The stored double is narrowed to float for
     * callers.
     */
    public static float gammaCut() {
        return (float) (CLIENT_SPEC.isLoaded() ? GAMMA_CUT.get() : 0.65);
    }

    /**
     * Rounds rather than truncates, so a stored 0.65 (65.0 after float multiplication) reliably
     * reads back as 65.
     */
    public static int gammaCutPercent() {
        return Math.round(gammaCut() * 100f);
    }

    /**
     * Clamps to 0..100 before dividing by 100.0. A request of 150 stores 1.0 and -5 stores 0.0, so
     * set() never receives an out-of-range value.
     */
    public static void setGammaCutPercent(int percent) {
        GAMMA_CUT.set(Math.max(0, Math.min(100, percent)) / 100.0);
        markCustom(); // GAMMA_CUT is a preset field, so the preset changes too
        // Saved after markCustom, so the CUSTOM label is already set when this save runs.
        GAMMA_CUT.save();
    }

    /**
     * The fallback 0.85 equals the declared default and BALANCED's liftCut.
     */
    public static float liftCut() {
        return (float) (CLIENT_SPEC.isLoaded() ? LIFT_CUT.get() : 0.85);
    }

    public static int liftCutPercent() {
        return Math.round(liftCut() * 100f);
    }

    /**
     * Same clamping and relabelling pattern as setGammaCutPercent. For example, 85 stores 0.85.
     */
    public static void setLiftCutPercent(int percent) {
        LIFT_CUT.set(Math.max(0, Math.min(100, percent)) / 100.0);
        markCustom();
        LIFT_CUT.save();
    }

    /**
     * Both branches are ints, so dividing by 100.0f yields a float factor: the fallback 70 becomes
     * 0.7.
     */
    public static float haloStrength() {
        return (CLIENT_SPEC.isLoaded() ? HALO_STRENGTH.get() : 70) / 100.0f;
    }

    /**
     * Returns the raw stored percent for editing, without the float scaling.
     */
    public static int haloStrengthPercent() {
        return CLIENT_SPEC.isLoaded() ? HALO_STRENGTH.get() : 70;
    }

    /**
     * The 0..100 clamp matches the declared range. No markCustom here, because halo strength is
     * not preset-controlled.
     */
    public static void setHaloStrengthPercent(int percent) {
        HALO_STRENGTH.set(Math.max(0, Math.min(100, percent)));
        HALO_STRENGTH.save();
    }

    /**
     * 300 percent becomes a factor of 3.0 moon radii.
     */
    public static float haloScale() {
        return (CLIENT_SPEC.isLoaded() ? HALO_SCALE.get() : 300) / 100.0f;
    }

    public static int haloScalePercent() {
        return CLIENT_SPEC.isLoaded() ? HALO_SCALE.get() : 300;
    }

    /**
     * Clamps to 120..600 to mirror the spec. A request of 100 is raised to 120.
     */
    public static void setHaloScalePercent(int percent) {
        HALO_SCALE.set(Math.max(120, Math.min(600, percent)));
        HALO_SCALE.save();
    }

    /**
     * The default 55 becomes 0.55 of the moon quad's radius.
     */
    public static float haloInner() {
        return (CLIENT_SPEC.isLoaded() ? HALO_INNER.get() : 55) / 100.0f;
    }

    public static int haloInnerPercent() {
        return CLIENT_SPEC.isLoaded() ? HALO_INNER.get() : 55;
    }

    /**
     * The lower bound of 5 matches the spec, so the falloff start never reaches zero radius.
     */
    public static void setHaloInnerPercent(int percent) {
        HALO_INNER.set(Math.max(5, Math.min(100, percent)));
        HALO_INNER.save();
    }

    /**
     * 85 percent reads as 0.85.
     */
    public static float moonTintStrength() {
        return (CLIENT_SPEC.isLoaded() ? MOON_TINT_STRENGTH.get() : 85) / 100.0f;
    }

    public static int moonTintStrengthPercent() {
        return CLIENT_SPEC.isLoaded() ? MOON_TINT_STRENGTH.get() : 85;
    }

    /**
     * Clamps to 0..100 before storing. Not preset-controlled.
     */
    public static void setMoonTintStrengthPercent(int percent) {
        MOON_TINT_STRENGTH.set(Math.max(0, Math.min(100, percent)));
        MOON_TINT_STRENGTH.save();
    }

    /**
     * Returns a count, so there is no division here, unlike the percent getters.
     */
    public static int meteorsPerNight() {
        return CLIENT_SPEC.isLoaded() ? METEORS_PER_NIGHT.get() : 6;
    }

    /**
     * Clamps to 0..40 meteors, the same bounds the spec declares.
     */
    public static void setMeteorsPerNight(int n) {
        METEORS_PER_NIGHT.set(Math.max(0, Math.min(40, n)));
        METEORS_PER_NIGHT.save();
    }

    /**
     * The range 20..300 maps to a factor from 0.2 to 3.0.
     */
    public static float meteorBrightness() {
        return (CLIENT_SPEC.isLoaded() ? METEOR_BRIGHTNESS.get() : 100) / 100.0f;
    }

    public static int meteorBrightnessPercent() {
        return CLIENT_SPEC.isLoaded() ? METEOR_BRIGHTNESS.get() : 100;
    }

    /**
     * Clamps to 20..300, so brightness can be lowered but never switched off through this setter.
     */
    public static void setMeteorBrightnessPercent(int percent) {
        METEOR_BRIGHTNESS.set(Math.max(20, Math.min(300, percent)));
        METEOR_BRIGHTNESS.save();
    }

    /**
     * A percent read as a probability: 4 becomes 0.04.
     */
    public static float bolideChance() {
        return (CLIENT_SPEC.isLoaded() ? BOLIDE_CHANCE.get() : 4) / 100.0f;
    }

    public static int bolideChancePercent() {
        return CLIENT_SPEC.isLoaded() ? BOLIDE_CHANCE.get() : 4;
    }

    /**
     * Clamps to 0..100 percent.
     */
    public static void setBolideChancePercent(int percent) {
        BOLIDE_CHANCE.set(Math.max(0, Math.min(100, percent)));
        BOLIDE_CHANCE.save();
    }

    /**
     * The default 100 gives a factor of 1.0, and the maximum 400 gives 4.0.
     */
    public static float fireflyDensity() {
        return (CLIENT_SPEC.isLoaded() ? FIREFLY_DENSITY.get() : 100) / 100.0f;
    }

    public static int fireflyDensityPercent() {
        return CLIENT_SPEC.isLoaded() ? FIREFLY_DENSITY.get() : 100;
    }

    /**
     * Clamps to 0..400, matching the spec.
     */
    public static void setFireflyDensityPercent(int percent) {
        FIREFLY_DENSITY.set(Math.max(0, Math.min(400, percent)));
        FIREFLY_DENSITY.save();
    }

    /** A preset field is being edited by hand, so the preset name stops being true. */
    private static void markCustom() {
        // Skipped while the spec is unloaded, and also skipped when PRESET already reads CUSTOM,
        // so repeated edits write nothing extra. It never saves; each caller saves after calling
        // it.
        if (CLIENT_SPEC.isLoaded() && PRESET.get() != Preset.CUSTOM) {
            PRESET.set(Preset.CUSTOM);
        }
    }

    /**
     * Narrows the stored double to float. The fallback 0.07 is the declared default.
     */
    public static float floor() {
        return (float) (CLIENT_SPEC.isLoaded() ? FLOOR.get() : 0.07);
    }

    /**
     * 0.07 times 100 rounds to 7.
     */
    public static int floorPercent() {
        return Math.round(floor() * 100f);
    }

    /**
     * A percent of 7 stores 0.07. Out-of-range input is clamped into 0..100 first.
     */
    public static void setFloorPercent(int percent) {
        FLOOR.set(Math.max(0, Math.min(100, percent)) / 100.0);
        markCustom();
        FLOOR.save();
    }

    /**
     * The fallback 0.41 equals the declared default and BALANCED's moonLevel.
     */
    public static float moonLevel() {
        return (float) (CLIENT_SPEC.isLoaded() ? MOON_LEVEL.get() : 0.41);
    }

    public static int moonLevelPercent() {
        return Math.round(moonLevel() * 100f);
    }

    /**
     * Preset-controlled, so the edit relabels the preset as CUSTOM before saving.
     */
    public static void setMoonLevelPercent(int percent) {
        MOON_LEVEL.set(Math.max(0, Math.min(100, percent)) / 100.0);
        markCustom();
        MOON_LEVEL.save();
    }

    /**
     * The fallback 0.80 equals the declared default.
     */
    public static float stormFloorMul() {
        return (float) (CLIENT_SPEC.isLoaded() ? STORM_FLOOR_MUL.get() : 0.80);
    }

    public static int stormFloorMulPercent() {
        return Math.round(stormFloorMul() * 100f);
    }

    /**
     * Clamps to 50..100, then divides, giving 0.5..1.0 to match the spec. 80 stores 0.8, and 30 is
     * raised to 0.5.
     */
    public static void setStormFloorMulPercent(int percent) {
        STORM_FLOOR_MUL.set(Math.max(50, Math.min(100, percent)) / 100.0);
        STORM_FLOOR_MUL.save();
    }

    /**
     * The fallback 0.80 equals the declared default.
     */
    public static float moonGamma() {
        return (float) (CLIENT_SPEC.isLoaded() ? MOON_GAMMA.get() : 0.80);
    }

    public static int moonGammaPercent() {
        return Math.round(moonGamma() * 100f);
    }

    /**
     * Same 50..100 clamp as the storm multiplier, but this option is preset-controlled, so
     * markCustom runs.
     */
    public static void setMoonGammaPercent(int percent) {
        MOON_GAMMA.set(Math.max(50, Math.min(100, percent)) / 100.0);
        markCustom();
        MOON_GAMMA.save();
    }

    /**
     * The depth is returned as a float. The fallback 2.5 equals the declared default.
     */
    public static float rainOpticalDepth() {
        return (float) (CLIENT_SPEC.isLoaded() ? RAIN_OD.get() : 2.5);
    }

    /**
     * Multiplies by 10 rather than 100, because the editor works in tenths: 2.5 becomes 25.
     */
    public static int rainOpticalDepthTenths() {
        return Math.round(rainOpticalDepth() * 10f);
    }

    /**
     * Clamps to 0..50 tenths, then divides by 10.0, giving 0.0..5.0 to match the spec. 60 is
     * lowered to 5.0.
     */
    public static void setRainOpticalDepthTenths(int tenths) {
        RAIN_OD.set(Math.max(0, Math.min(50, tenths)) / 10.0);
        RAIN_OD.save();
    }

    /**
     * Same tenths scheme as the rain depth, with the same 2.5 fallback.
     */
    public static float thunderOpticalDepth() {
        return (float) (CLIENT_SPEC.isLoaded() ? THUNDER_OD.get() : 2.5);
    }

    public static int thunderOpticalDepthTenths() {
        return Math.round(thunderOpticalDepth() * 10f);
    }

    /**
     * Clamps to 0..50 tenths, the same as the rain setter.
     */
    public static void setThunderOpticalDepthTenths(int tenths) {
        THUNDER_OD.set(Math.max(0, Math.min(50, tenths)) / 10.0);
        THUNDER_OD.save();
    }

    /**
     * Answers true while unloaded, matching the declared default.
     */
    public static boolean eyeAdaptation() {
        return !CLIENT_SPEC.isLoaded() || EYE_ADAPTATION.get();
    }

    public static void setEyeAdaptation(boolean value) {
        EYE_ADAPTATION.set(value);
        EYE_ADAPTATION.save();
    }

    /**
     * The fallback 0.25 equals the declared default and BALANCED's adaptK.
     */
    public static float adaptK() {
        return (float) (CLIENT_SPEC.isLoaded() ? ADAPT_K.get() : 0.25);
    }

    public static int adaptKPercent() {
        return Math.round(adaptK() * 100f);
    }

    /**
     * Clamps to 0..90, so the stored value never exceeds 0.9, the spec maximum.
     */
    public static void setAdaptKPercent(int percent) {
        ADAPT_K.set(Math.max(0, Math.min(90, percent)) / 100.0);
        markCustom();
        ADAPT_K.save();
    }

    /**
     * The fallback 1.45 equals the declared default.
     */
    public static float adaptMaxGain() {
        return (float) (CLIENT_SPEC.isLoaded() ? ADAPT_MAX_GAIN.get() : 1.45);
    }

    public static int adaptMaxGainPercent() {
        return Math.round(adaptMaxGain() * 100f);
    }

    /**
     * Clamps to 100..400, then divides: 145 stores 1.45, and 50 is raised to 1.0.
     */
    public static void setAdaptMaxGainPercent(int percent) {
        ADAPT_MAX_GAIN.set(Math.max(100, Math.min(400, percent)) / 100.0);
        markCustom();
        ADAPT_MAX_GAIN.save();
    }

    /**
     * Returns ticks directly. There is no percent or float variant.
     */
    public static int adaptHalfLifeDark() {
        return CLIENT_SPEC.isLoaded() ? ADAPT_HL_DARK.get() : 55;
    }

    /**
     * Clamps to 5..400 ticks.
     */
    public static void setAdaptHalfLifeDark(int ticks) {
        ADAPT_HL_DARK.set(Math.max(5, Math.min(400, ticks)));
        ADAPT_HL_DARK.save();
    }

    /**
     * Returns ticks directly, with a fallback of 3.
     */
    public static int adaptHalfLifeLight() {
        return CLIENT_SPEC.isLoaded() ? ADAPT_HL_LIGHT.get() : 3;
    }

    /**
     * Clamps to 1..40 ticks.
     */
    public static void setAdaptHalfLifeLight(int ticks) {
        ADAPT_HL_LIGHT.set(Math.max(1, Math.min(40, ticks)));
        ADAPT_HL_LIGHT.save();
    }

    /**
     * The fallback 35 equals the declared default.
     */
    public static int lookAtWeightPercent() {
        return CLIENT_SPEC.isLoaded() ? LOOK_AT_WEIGHT.get() : 35;
    }

    /**
     * Clamps to 0..100 percent. Not preset-controlled.
     */
    public static void setLookAtWeightPercent(int percent) {
        LOOK_AT_WEIGHT.set(Math.max(0, Math.min(100, percent)));
        LOOK_AT_WEIGHT.save();
    }

    /**
     * 85 percent reads as 0.85.
     */
    public static float tintStrength() {
        return (CLIENT_SPEC.isLoaded() ? TINT_STRENGTH.get() : 85) / 100.0f;
    }

    public static int tintStrengthPercent() {
        return CLIENT_SPEC.isLoaded() ? TINT_STRENGTH.get() : 85;
    }

    /**
     * The preset stamps this as tintPercent, so a hand edit calls markCustom.
     */
    public static void setTintStrengthPercent(int percent) {
        TINT_STRENGTH.set(Math.max(0, Math.min(100, percent)));
        markCustom();
        TINT_STRENGTH.save();
    }

    /**
     * 200 percent reads as a factor of 2.0.
     */
    public static float starBoost() {
        return (CLIENT_SPEC.isLoaded() ? STAR_BOOST.get() : 200) / 100.0f;
    }

    public static int starBoostPercent() {
        return CLIENT_SPEC.isLoaded() ? STAR_BOOST.get() : 200;
    }

    /**
     * Clamps to 100..300, then relabels the preset as CUSTOM, because starBoost is
     * preset-controlled.
     */
    public static void setStarBoostPercent(int percent) {
        STAR_BOOST.set(Math.max(100, Math.min(300, percent)));
        markCustom();
        STAR_BOOST.save();
    }

    /**
     * The fallback 62 becomes 0.62.
     */
    public static float moonWash() {
        return (CLIENT_SPEC.isLoaded() ? MOON_WASH.get() : 62) / 100.0f;
    }

    public static int moonWashPercent() {
        return CLIENT_SPEC.isLoaded() ? MOON_WASH.get() : 62;
    }

    /**
     * Clamps to 0..100. Moon wash is outside the preset, so there is no markCustom.
     */
    public static void setMoonWashPercent(int percent) {
        MOON_WASH.set(Math.max(0, Math.min(100, percent)));
        MOON_WASH.save();
    }

    /**
     * The fallback 70 becomes 0.7.
     */
    public static float fogStrength() {
        return (CLIENT_SPEC.isLoaded() ? FOG_STRENGTH.get() : 70) / 100.0f;
    }

    public static int fogStrengthPercent() {
        return CLIENT_SPEC.isLoaded() ? FOG_STRENGTH.get() : 70;
    }

    /**
     * Clamps to 0..100. Not preset-controlled.
     */
    public static void setFogStrengthPercent(int percent) {
        FOG_STRENGTH.set(Math.max(0, Math.min(100, percent)));
        FOG_STRENGTH.save();
    }

    // --- compat ---
    public static boolean clampGamma() { return !CLIENT_SPEC.isLoaded() || CLAMP_GAMMA.get(); }
    /**
     * No clamp is needed for a boolean. The change is saved immediately.
     */
    public static void setClampGamma(boolean v) { CLAMP_GAMMA.set(v); CLAMP_GAMMA.save(); }

    /**
     * The fallback 1.0 equals the declared default.
     */
    public static float maxGamma() {
        return (float) (CLIENT_SPEC.isLoaded() ? MAX_GAMMA.get() : 1.0);
    }

    /**
     * 1.0 reads as 100.
     */
    public static int maxGammaPercent() {
        return Math.round(maxGamma() * 100f);
    }

    /**
     * Clamps to 0..100, then divides, so the cap stays within 0.0..1.0.
     */
    public static void setMaxGammaPercent(int percent) {
        MAX_GAMMA.set(Math.max(0, Math.min(100, percent)) / 100.0);
        MAX_GAMMA.save();
    }

    /**
     * Uses && so the answer is false while unloaded, matching the default of false.
     */
    public static boolean forceUnderShaders() { return CLIENT_SPEC.isLoaded() && FORCE_UNDER_SHADERS.get(); }
    public static void setForceUnderShaders(boolean v) { FORCE_UNDER_SHADERS.set(v); FORCE_UNDER_SHADERS.save(); }
    /**
     * Uses || so the answer is true while unloaded, matching the default of true. The spectator
     * getter below follows the same pattern.
     */
    public static boolean applyInCreative() { return !CLIENT_SPEC.isLoaded() || APPLY_IN_CREATIVE.get(); }
    public static void setApplyInCreative(boolean v) { APPLY_IN_CREATIVE.set(v); APPLY_IN_CREATIVE.save(); }
    public static boolean applyInSpectator() { return !CLIENT_SPEC.isLoaded() || APPLY_IN_SPECTATOR.get(); }
    public static void setApplyInSpectator(boolean v) { APPLY_IN_SPECTATOR.set(v); APPLY_IN_SPECTATOR.save(); }
    /**
     * False while unloaded, matching its default of false.
     */
    public static boolean applyToFixedTimeDims() { return CLIENT_SPEC.isLoaded() && APPLY_FIXED_TIME_DIMS.get(); }
    public static void setApplyToFixedTimeDims(boolean v) { APPLY_FIXED_TIME_DIMS.set(v); APPLY_FIXED_TIME_DIMS.save(); }

    /** Exact match on {@code namespace:path}. */
    public static boolean dimensionDenied(ResourceLocation id) {
        // Nothing is denied while the spec is unloaded or when no id is given.
        if (!CLIENT_SPEC.isLoaded() || id == null) return false;
        // toString yields namespace and path joined by a colon, e.g. "mymod:eternal_night".
        String s = id.toString();
        // Plain case-sensitive string equality, returning on the first match. An entry written
        // without its namespace passes validation but never equals this colon-joined form.
        for (String denied : DIM_DENY_LIST.get()) {
            if (s.equals(denied)) return true;
        }
        // An empty list, or a list with no match, denies nothing.
        return false;
    }
}
