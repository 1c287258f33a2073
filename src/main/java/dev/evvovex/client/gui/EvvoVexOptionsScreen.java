/*
 * Builds the settings list for the night-lighting options and restores their defaults. buildRows
 * receives a string q from the base screen and returns one list: an intro line when q is blank,
 * then ten sections, each handed to addSection with its title, q and a rows(...) group. In every
 * row an EvvoVexConfig getter and setter are paired with a default and, for number rows, a
 * formatter for the shown text. The Preset row's setter writes several options at once, so it asks
 * the base to refresh the list afterwards. resetAllToDefaults writes the same config values
 * directly, relying on a preset for some and plain setters for the rest.
 */
package dev.evvovex.client.gui;

import dev.evvovex.compat.IrisCompat;
import dev.evvovex.core.EvvoVexConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The settings screen, built on {@link OptionsScreenBase}. Options are grouped
 * by what they affect, and the ones you will actually touch (Enabled, Preset)
 * sit in "General" at the top.
 */
public final class EvvoVexOptionsScreen extends OptionsScreenBase {

    /**
     * Section titles, each passed to exactly one addSection call in buildRows. The keyword string
     * of every row in a section begins with the same words, e.g. "Night Sky moon glow halo
     * aureole" under S_SKY; General's rows use lowercase "general".
     */
    private static final String S_GENERAL = "General";

    private static final String S_DARKNESS = "Darkness";

    private static final String S_WEATHER = "Weather";

    private static final String S_EYE = "Eye Adaptation";

    private static final String S_SCOTOPIC = "Night Vision (Scotopic)";

    private static final String S_SKY = "Night Sky";

    private static final String S_LIFE = "Night Life";

    private static final String S_STARS = "Stars";

    private static final String S_FOG = "Fog";

    private static final String S_COMPAT = "Compatibility";

    public EvvoVexOptionsScreen(Screen parent) {
        // Component.literal shows the title text as written, with no translation lookup, so it is
        // the same in every language; parent is handed straight to the base class.
        super(Component.literal("Better Night"), parent);
    }

    /**
     * Builds the row list afresh on each call from live EvvoVexConfig getters, so a rebuild after
     * a change shows current values. Every row follows one argument shape: label, description,
     * keyword string, getter, setter, default, and for IntRow three more numbers and a formatter.
     * Across all IntRows here the default lies between the next two numbers, e.g. Moon Glow Size
     * passes 300, then 120 and 600.
     */
    @Override
    protected List<Row> buildRows(String q) {
        // A new list is made on every call, so nothing is shared between builds.
        final List<Row> out = new ArrayList<>();
        // isBlank is true for an empty or whitespace-only q, and only then does the intro line
        // lead the list; q must not be null, or this call throws.
        if (q.isBlank()) {
            out.add(new InfoRow("Vanilla pins night at a constant brightness - moon phase and weather never touch it. Better Night makes night a variable."));
        }
        // General comes first. The last boolean of each BoolRow agrees with the value
        // resetAllToDefaults sets, here true. The EnumRow takes every Preset value as a choice and
        // shows each by its displayName.
        addSection(out, q, S_GENERAL, rows(
            new BoolRow("Enabled", "Master switch. When off, Better Night touches nothing at all and lighting is byte-identical to vanilla. Applies live.", "general enabled on off master switch",
                EvvoVexConfig::enabled, EvvoVexConfig::setEnabled, true),
            new EnumRow<>("Preset", "How dark night gets. Applying a preset overwrites exactly seven options: New Moon Floor, Full Moon Level, Moon Phase Curve, Adaptation Strength, Maximum Gain, Scotopic Tint and Star Brightness. Everything else is left exactly as you set it. Editing any of those seven switches this to Custom, so a preset never takes credit for values it did not set. Balanced is the default: a full moon renders at about half vanilla's brightness, a new moon near the floor, and a storm kills the moon outright.",
                "general preset balanced dark pitch black subtle vanilla custom", EvvoVexConfig.Preset.values(),
                p -> Component.literal(p.displayName()), EvvoVexConfig::preset, p -> {
                    // The preset is written into the config before the refresh is requested, so
                    // rows rebuilt from the getters read the new values and not the ones held
                    // before the click.
                    EvvoVexConfig.applyPreset(p);
                    refreshListLater();
                }, EvvoVexConfig.Preset.BALANCED)
        ));
        // Formatters turn the stored integer into the shown text, and several map one end value to
        // a word. Moon Phase Curve shows 100 as "Exact" and 80 as "80%", and the two cut rows show
        // 0 as "Off". Storm Darkening's range starts at 50, not 0.
        addSection(out, q, S_DARKNESS, rows(
            new IntRow("New Moon Floor", "Sky brightness on a clear new-moon night - the darkest ordinary night you will see. This is a playability contract, not physics: a real moonless night is about 0.002 lux and you cannot see your own hand. 0% does NOT mean pure black - vanilla's own floor (the same one that makes an unlit cave visible) is re-applied afterwards and cannot be passed.",
                "Darkness floor new moon darkest night", EvvoVexConfig::floorPercent, EvvoVexConfig::setFloorPercent, 7, 0, 100, 1,
                v -> Component.literal(v + "%")),
            new IntRow("Full Moon Level", "Sky brightness under a full moon at its highest point. The moon is always opposite the sun, so it peaks at midnight - a full-moon night visibly brightens toward midnight and dims again, and you can watch the moon climb that same arc.",
                "Darkness full moon level brightness zenith", EvvoVexConfig::moonLevelPercent, EvvoVexConfig::setMoonLevelPercent, 41, 0, 100, 1,
                v -> Component.literal(v + "%")),
            new IntRow("Storm Darkening", "How far a full thunderstorm dips below the floor. 80% = a quarter darker than the floor; 100% = storms do not darken it at all. This is what makes a night thunderstorm the darkest state in the mod - with lightning still flashing at full vanilla brightness through it.",
                "Darkness storm thunder darkening floor", EvvoVexConfig::stormFloorMulPercent, EvvoVexConfig::setStormFloorMulPercent, 80, 50, 100, 1, v -> Component.literal(v + "%")),
            new IntRow("Moon Phase Curve", "Compresses the moon-phase curve. Real lunar light is brutally non-linear - a full moon is about 4.4x a quarter moon, not 2x - so at 100% (physically exact) five of the eight phases look identical. 65% gives about a third of a stop per phase step while still keeping full:new at roughly 172:1.",
                "Darkness moon phase curve gamma physical realistic", EvvoVexConfig::moonGammaPercent, EvvoVexConfig::setMoonGammaPercent, 80, 50, 100, 1,
                v -> Component.literal(v == 100 ? "Exact" : v + "%")),
            new IntRow("Brightness Curve Cut", "THE option that makes night dark. Minecraft applies your brightness slider as a CONTRAST curve AFTER all lighting, and at the default setting it lifts dark pixels enormously - eating most of any darkening. Scaling moonlight alone therefore tops out at a fairly mild night no matter how low you set it; this is worth roughly 4x more darkness than every other slider combined. It is cut per-pixel, weighted by how sky-lit that pixel is, so caves, torchlight and lava stay byte-identical to vanilla and only the open night is affected. 0% = leave your slider alone.",
                "Darkness gamma cut brightness curve contrast dark", EvvoVexConfig::gammaCutPercent, EvvoVexConfig::setGammaCutPercent, 65, 0, 100, 5,
                v -> Component.literal(v == 0 ? "Off" : v + "%")),
            new IntRow("Light Floor Cut", "How far to cut Minecraft's additive light floor at night. Vanilla adds a flat amount to every lightmap pixel, which on a dark night is LARGER than the moonlight it is added to - so without this the New Moon Floor slider goes inert at the bottom and moon phase can barely matter however you tune it. This is what lets a new moon actually differ from a full one. Weighted by sky share exactly like the curve cut, so caves are untouched.",
                "Darkness lift cut floor additive contrast", EvvoVexConfig::liftCutPercent, EvvoVexConfig::setLiftCutPercent, 85, 0, 100, 5,
                v -> Component.literal(v == 0 ? "Off" : v + "%"))
        ));
        // Meteors Per Night is a count, so its formatter drops the percent sign: 6 shows as "6"
        // and 0 as "Off". The three glow rows' defaults (70, 300, 55) are matched one for one by
        // setters in resetAllToDefaults.
        addSection(out, q, S_SKY, rows(
            new IntRow("Moon Glow", "The moon's aureole - the soft glow around it from light scattered forward by the atmosphere. This is the halo your eye actually sees on a clear night (not the rare 22-degree ice ring). It scales with phase, so it is fat on a full moon and gone entirely on a new one, and it reddens near the horizon along with the moon. Full moon: fat glow, no stars. New moon: no glow, brilliant stars.",
                "Night Sky moon glow halo aureole", EvvoVexConfig::haloStrengthPercent, EvvoVexConfig::setHaloStrengthPercent, 70, 0, 100, 5,
                v -> Component.literal(v == 0 ? "Off" : v + "%")),
            new IntRow("Moon Glow Size", "How far the glow extends, as a percent of the moon's own radius. 300% = three moon-radii out.",
                "Night Sky moon glow size halo radius", EvvoVexConfig::haloScalePercent, EvvoVexConfig::setHaloScalePercent, 300, 120, 600, 20,
                v -> Component.literal(v + "%")),
            new IntRow("Moon Glow Inner Radius", "How big your moon's VISIBLE disc is, as a percent of its quad. The mod cannot know this - vanilla's moon texture has padding around the disc, and a resource pack can draw a moon of any size. If you use a CUSTOM MOON TEXTURE and the glow looks like a donut (a dark gap between the moon and the glow), lower this until the glow meets your moon's edge. 55% matches vanilla. The glow never has a hole regardless - this only moves where the falloff starts.",
                "Night Sky moon glow inner radius donut ring gap custom texture", EvvoVexConfig::haloInnerPercent, EvvoVexConfig::setHaloInnerPercent, 55, 5, 100, 5,
                v -> Component.literal(v + "%")),
            new IntRow("Moon Horizon Reddening", "How strongly the moon reddens near the horizon - same physics as a red sunset: you are looking through far more atmosphere, which scatters the blue out. Shows at moonrise and moonset every single night.",
                "Night Sky moon horizon reddening red tint moonrise", EvvoVexConfig::moonTintStrengthPercent, EvvoVexConfig::setMoonTintStrengthPercent, 85, 0, 100, 5,
                v -> Component.literal(v == 0 ? "Off" : v + "%")),
            new IntRow("Meteors Per Night", "Roughly how many shooting stars cross a clear night. Deterministic from world time, so everyone on a server sees the same meteor at the same moment. They fade with moonlight and vanish in rain, exactly like the stars. A real dark sky gives about 1 per Minecraft night, which is too rare to notice; 6 is about one per 75 seconds of night.",
                "Night Sky meteors shooting stars per night rate", EvvoVexConfig::meteorsPerNight, EvvoVexConfig::setMeteorsPerNight, 6, 0, 40, 1,
                v -> Component.literal(v == 0 ? "Off" : String.valueOf(v))),
            new IntRow("Meteor Brightness", "Meteor brightness. They reuse the star brightness model, so they are already dim under a full moon and brilliant on a moonless night with no extra tuning.",
                "Night Sky meteor brightness", EvvoVexConfig::meteorBrightnessPercent, EvvoVexConfig::setMeteorBrightnessPercent, 100, 20, 300, 5,
                v -> Component.literal(v + "%")),
            new IntRow("Bolide Chance", "Chance a given meteor is a BOLIDE - a slow, blazing fireball that flares green then orange as it breaks up, the way real ones do. At the default rate that is about one every four nights. The rarity IS the feature; raising this makes them worthless.",
                "Night Sky bolide fireball rare chance", EvvoVexConfig::bolideChancePercent, EvvoVexConfig::setBolideChancePercent, 4, 0, 100, 1,
                v -> Component.literal(v == 0 ? "Off" : v + "%"))
        ));
        // A one-row section. Its range reaches 400, above the 100 that most percent rows here stop
        // at, and 0 is shown as "Off".
        addSection(out, q, S_LIFE, rows(
            new IntRow("Fireflies", "Fireflies on warm, rainless nights over grass, leaves and water. They peak at dusk the way real ones do, avoid your torches, and blink out of sync with each other. They render full-bright, so they are immune to Better Night's own darkening - against a moonless midnight that is the whole point. They cannot light the world (block light is server-side data a client-only mod cannot place).",
                "Night Life fireflies bugs night life particles", EvvoVexConfig::fireflyDensityPercent, EvvoVexConfig::setFireflyDensityPercent, 100, 0, 400, 10,
                v -> Component.literal(v == 0 ? "Off" : v + "%"))
        ));
        // Both weather values are stored as tenths. The default 25 is formatted through v / 10.0
        // with one decimal as "2.5", and the top value 50 as "5.0". String.format uses the default
        // locale, so the decimal mark may appear as a comma.
        addSection(out, q, S_WEATHER, rows(
            new IntRow("Rain Blocks Moonlight", "How much a rain deck blocks moonlight. 2.5 = about 8% gets through, i.e. rain costs you ~3.6 stops. Vanilla ignores night weather entirely - its rain term multiplies a value that is already zero once the sun is down.",
                "Weather rain moonlight optical depth clouds", EvvoVexConfig::rainOpticalDepthTenths, EvvoVexConfig::setRainOpticalDepthTenths, 25, 0, 50, 1,
                v -> Component.literal(String.format("%.1f", v / 10.0))),
            new IntRow("Thunder Blocks Moonlight", "Additional blocking at full thunder, on top of rain. Together they reach about 0.7% transmission - a thunderstorm at new moon is effectively moonless.",
                "Weather thunder storm moonlight optical depth", EvvoVexConfig::thunderOpticalDepthTenths, EvvoVexConfig::setThunderOpticalDepthTenths, 25, 0, 50, 1,
                v -> Component.literal(String.format("%.1f", v / 10.0)))
        ));
        // The two half-life rows show raw ticks with a " ticks" suffix, e.g. 55 shows "55 ticks".
        // At the game's 20 ticks per second that default is 2.75 seconds per halving, and the
        // light default of 3 is 0.15 seconds.
        addSection(out, q, S_EYE, rows(
            new BoolRow("Eye Adaptation", "Your eyes adjusting to the dark over time - what makes darkness feel alive rather than like a filter over the screen. A dark night opens up over ~12 seconds, and lightning, a torch or a lit room takes it away instantly and makes you earn it back.",
                "Eye Adaptation eyes adapt dark adaptation exposure", EvvoVexConfig::eyeAdaptation, EvvoVexConfig::setEyeAdaptation, true),
            new IntRow("Adaptation Strength", "How much of the darkness your eyes may claw back. The math guarantees exactly (100% minus this) of every stop of darkness survives adaptation permanently, so 40% keeps 60% of it forever - this is what stops your eyes from simply cancelling the mod out. Deliberately below the textbook value because your real eyes are already adapting to your monitor.",
                "Eye Adaptation adaptation strength recovery k", EvvoVexConfig::adaptKPercent, EvvoVexConfig::setAdaptKPercent, 25, 0, 90, 5,
                v -> Component.literal(v == 0 ? "Off" : v + "%")),
            new IntRow("Maximum Gain", "Hard ceiling on how far adaptation can brighten the scene. 200% = at most one stop. Regardless of this, Better Night can never make your surroundings brighter than vanilla would have - which is why caves stay exactly as bright as vanilla instead of getting a mystery boost.",
                "Eye Adaptation maximum gain ceiling exposure limit", EvvoVexConfig::adaptMaxGainPercent, EvvoVexConfig::setAdaptMaxGainPercent, 145, 100, 400, 5,
                v -> Component.literal(v + "%")),
            new IntRow("Dark Adaptation Time", "Half-life in ticks for adapting TO the dark. 55 = about 95% recovered after 12 seconds. Real rod adaptation takes 5-30 minutes; this is a deliberate compression. Below ~40 the 20Hz lightmap rebuild starts to show as stepping.",
                "Eye Adaptation dark adaptation time half life slow rods", EvvoVexConfig::adaptHalfLifeDark, EvvoVexConfig::setAdaptHalfLifeDark, 55, 5, 400, 5,
                v -> Component.literal(v + " ticks")),
            new IntRow("Light Adaptation Time", "Half-life in ticks for adapting to LIGHT. Fast by design (~0.15s), so a lightning flash or a lit room blinds you instantly and then costs you the full dark-adaptation time to recover. The asymmetry between the two is the whole effect.",
                "Eye Adaptation light adaptation time half life fast cones pupil", EvvoVexConfig::adaptHalfLifeLight, EvvoVexConfig::setAdaptHalfLifeLight, 3, 1, 40, 1,
                v -> Component.literal(v + " ticks")),
            new IntRow("Look-At Weight", "How much the block you are looking at counts toward adaptation, versus only the light where you stand. Your eyes adapt to your field of view, not your feet - so staring into a torch should cost you your night vision. Uses the crosshair raycast the game already does, so it is free.",
                "Eye Adaptation look at weight crosshair torch staring", EvvoVexConfig::lookAtWeightPercent, EvvoVexConfig::setLookAtWeightPercent, 35, 0, 100, 5,
                v -> Component.literal(v == 0 ? "Off" : v + "%"))
        ));
        // Its row is one of the nine that resetAllToDefaults leaves to the BALANCED preset rather
        // than setting directly.
        addSection(out, q, S_SCOTOPIC, rows(
            new IntRow("Scotopic Tint", "How far night light is rotated toward the rod peak (~507nm). Your rods barely see red, so at night reds are crushed ~18x and drop out first - a red flower goes black under moonlight while a blue one stays visible. The rotation is equal-luminance: it changes hue only, so it never fights the darkness sliders. Fun fact: real moonlight is WARMER than sunlight - the blue of night is in your eyes, not in the moon.",
                "Night Vision (Scotopic) scotopic tint blue purkinje rods colour color desaturate", EvvoVexConfig::tintStrengthPercent, EvvoVexConfig::setTintStrengthPercent, 85, 0, 100, 5,
                v -> Component.literal(v == 0 ? "Off" : v + "%"))
        ));
        // Star Brightness has no setter in resetAllToDefaults, but Moon Washes Out Stars does: its
        // default of 62 is written again there.
        addSection(out, q, S_STARS, rows(
            new IntRow("Star Brightness", "Star brightness at full night. Stars blend additively and their perceived intensity goes as the SQUARE of this, so 170% is about 2.9x vanilla, not 1.7x. Past ~200% the sky blows out and the star quads show up as aliased squares.",
                "Stars star brightness boost sky", EvvoVexConfig::starBoostPercent, EvvoVexConfig::setStarBoostPercent, 200, 100, 300, 5,
                v -> Component.literal(v + "%")),
            new IntRow("Moon Washes Out Stars", "How much a full moon drowns the stars. Real astronomy: a bright moon costs about two magnitudes of limiting visibility. Effectively binary on purpose - a quarter moon delivers only ~7% of full moonlight and leaves the stars alone, which is correct. The darkest nights have the best sky.",
                "Stars moon wash stars washout full moon", EvvoVexConfig::moonWashPercent, EvvoVexConfig::setMoonWashPercent, 62, 0, 100, 1,
                v -> Component.literal(v == 0 ? "Off" : v + "%"))
        ));
        // The default of 70 here must match the setFogStrengthPercent call in resetAllToDefaults.
        addSection(out, q, S_FOG, rows(
            new IntRow("Night Fog Darkening", "Darkens the night horizon band. That band is the FOG colour, not the sky - vanilla's sky is already pure black at midnight. Without this the world goes dark but the horizon keeps glowing, which reads as a bug.",
                "Fog fog horizon band darkening glow", EvvoVexConfig::fogStrengthPercent, EvvoVexConfig::setFogStrengthPercent, 70, 0, 100, 5,
                v -> Component.literal(v == 0 ? "Off" : v + "%"))
        ));

        // Compatibility rows are collected in a local list first, then passed to addSection like
        // the other sections. IrisCompat.isIrisPresent() is checked on every build. With Iris
        // present, the shaderpack row gets null as its last argument; otherwise it gets the text
        // "Iris is not installed".
        final List<Row> compat = rows(
            new BoolRow("Cap Brightness Slider", "Caps Minecraft's brightness slider at its own vanilla maximum while the lightmap is built. This is not a cheat block - 100% is exactly what vanilla allows. It exists because gamma/fullbright mods push it far past that, at which point the lightmap extrapolates to white and Better Night becomes an elaborate placebo.",
                "Compatibility gamma brightness slider cap fullbright", EvvoVexConfig::clampGamma, EvvoVexConfig::setClampGamma, true),
            new IntRow("Brightness Cap", "The cap used above. 100% is vanilla's slider maximum; lower it for a floor the vanilla brightness slider cannot lift either.",
                "Compatibility gamma brightness cap maximum", EvvoVexConfig::maxGammaPercent, EvvoVexConfig::setMaxGammaPercent, 100, 0, 100, 5,
                v -> Component.literal(v + "%")),
            new BoolRow("Apply Under Shaderpacks", "Apply even while an Iris shaderpack is rendering. Off by default: most modern packs compute their own lighting and ignore the vanilla lightmap, so this usually does nothing at all - and on packs where it does land, it stacks with the pack's own night handling and double-darkens. Your shaderpack has its own night settings; use those.",
                "Compatibility iris shaders shaderpack oculus force", EvvoVexConfig::forceUnderShaders, EvvoVexConfig::setForceUnderShaders, false,
                IrisCompat.isIrisPresent() ? null : "Iris is not installed"),
            new BoolRow("Apply In Creative", "Apply in creative mode. On by default: vanilla has no creative lighting exemption, so exempting it would make the world change brightness when you switch game mode.",
                "Compatibility creative mode apply", EvvoVexConfig::applyInCreative, EvvoVexConfig::setApplyInCreative, true),
            new BoolRow("Apply In Spectator", "Apply in spectator mode. Turn off if you fly through terrain a lot - sky access is meaningless inside a mountain.",
                "Compatibility spectator mode apply", EvvoVexConfig::applyInSpectator, EvvoVexConfig::setApplyInSpectator, true),
            new BoolRow("Apply To Fixed-Time Dimensions", "Apply to modded dimensions that have a sky but a fixed time of day (an 'eternal night' dimension, say). Off by default: those have already chosen their lighting mood and rarely want a second opinion. The Nether and the End are always skipped regardless - they have no sky light.",
                "Compatibility fixed time dimensions modded eternal night nether end", EvvoVexConfig::applyToFixedTimeDims, EvvoVexConfig::setApplyToFixedTimeDims, false)
        );

        // The tenth and last section, added after Fog.
        addSection(out, q, S_COMPAT, compat);
        // out holds the optional intro line plus whatever the ten addSection calls put into it.
        return out;
    }

    /**
     * Restores defaults without going through the rows: master switch on, then the BALANCED
     * preset, then one setter per remaining option. Nine options get no setter here: New Moon
     * Floor, Full Moon Level, Moon Phase Curve, both cuts, Adaptation Strength, Maximum Gain,
     * Scotopic Tint and Star Brightness. Their reset values therefore come only from applyPreset.
     */
    @Override
    protected void resetAllToDefaults() {
        // Matches the Enabled row's default of true.
        EvvoVexConfig.setEnabled(true);
        // Runs before the individual setters, so each of them lands on a config that already holds
        // the BALANCED values.
        EvvoVexConfig.applyPreset(EvvoVexConfig.Preset.BALANCED);
        // Every value from here down must equal the default argument of its row in buildRows (80,
        // 25, 25 and so on). Change a default in one place and you must change it in the other, or
        // Reset and the row's own default will disagree. The two cuts are preset-owned too, so
        // applyPreset supplies them and their setters would switch the preset to Custom.
        EvvoVexConfig.setStormFloorMulPercent(80);
        // Both weather values are in tenths, like their rows, so 25 means 2.5.
        EvvoVexConfig.setRainOpticalDepthTenths(25);
        EvvoVexConfig.setThunderOpticalDepthTenths(25);
        // The Eye Adaptation block: the switch, the two half-lives in ticks (55 dark, 3 light) and
        // the look-at weight, each copied from its row default.
        EvvoVexConfig.setEyeAdaptation(true);
        EvvoVexConfig.setAdaptHalfLifeDark(55);
        EvvoVexConfig.setAdaptHalfLifeLight(3);
        EvvoVexConfig.setLookAtWeightPercent(35);
        // 62 and 70 mirror the Moon Washes Out Stars and Night Fog Darkening rows.
        EvvoVexConfig.setMoonWashPercent(62);
        EvvoVexConfig.setFogStrengthPercent(70);
        // Moon glow strength, size and inner radius, in the same order and with the same values as
        // the Night Sky rows.
        EvvoVexConfig.setHaloStrengthPercent(70);
        EvvoVexConfig.setHaloScalePercent(300);
        EvvoVexConfig.setHaloInnerPercent(55);
        EvvoVexConfig.setMoonTintStrengthPercent(85);
        // A count rather than a percent. Together with the brightness of 100 and bolide chance of
        // 4 below, it matches the Night Sky rows.
        EvvoVexConfig.setMeteorsPerNight(6);
        EvvoVexConfig.setMeteorBrightnessPercent(100);
        EvvoVexConfig.setBolideChancePercent(4);
        // Firefly density's default is 100, although its row allows up to 400.
        EvvoVexConfig.setFireflyDensityPercent(100);
        // The Compatibility block: the four booleans follow their BoolRow defaults, and the cap of
        // 100 is both the Brightness Cap row's default and the top of its range.
        EvvoVexConfig.setClampGamma(true);
        EvvoVexConfig.setMaxGammaPercent(100);
        EvvoVexConfig.setForceUnderShaders(false);
        EvvoVexConfig.setApplyInCreative(true);
        EvvoVexConfig.setApplyInSpectator(true);
        // This is the last setter. An option added to buildRows needs a matching setter here, or
        // Reset leaves it unchanged unless applyPreset already writes it.
        EvvoVexConfig.setApplyToFixedTimeDims(false);
    }
}
