/*
 * Checks the client config: the getters before and after Game.boot loads a TOML text, range and id
 * validation, how presets write their fields to the config file, and how editing fields moves the
 * preset label. The boot happens once for the class, so values that depend on it are captured in
 * @BeforeAll. Each test then starts from the BALANCED preset.
 */
package dev.evvovex.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.Game;
import dev.evvovex.core.EvvoVexConfig.Preset;

import java.nio.file.Files;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client config, its file and its presets. */
class ConfigTest {
    /**
     * Captured once in boot(): the first two before Game.boot loads the file, the last two right
     * after it. This way setter calls in the other tests cannot change what
     * fileEntriesAreValidated sees.
     */
    private static boolean loadedBeforeBoot;
    private static float floorBeforeBoot;
    private static int meteorsLoaded;
    private static int haloScaleLoaded;

    @BeforeAll
    static void boot() throws Exception {
        loadedBeforeBoot = EvvoVexConfig.CLIENT_SPEC.isLoaded();
        floorBeforeBoot = EvvoVexConfig.floor();
        // The text sets haloScale to 9000, above the 600 that settersClampToTheRange shows as the
        // top. Its deny list also holds "Bad Id", which breaks resource-id rules with its capital
        // and space.
        Game.boot("[sky]\nhaloScale = 9000\nmeteorsPerNight = 12\n[compat]\ndimensionDenyList = [\"mymod:eternal_night\", \"Bad Id\"]\n");
        meteorsLoaded = EvvoVexConfig.meteorsPerNight();
        haloScaleLoaded = EvvoVexConfig.haloScalePercent();
    }

    @BeforeEach
    void balanced() {
        // Resets only the nine preset fields before each test. Fields outside the preset, such as
        // fog strength or meteors per night, carry over from earlier tests.
        EvvoVexConfig.applyPreset(Preset.BALANCED);
    }

    @Test
    void fileEntriesAreValidated() {
        assertFalse(loadedBeforeBoot);
        assertEquals(0.07f, floorBeforeBoot, "getters give the defaults before the file loads");
        assertEquals(12, meteorsLoaded);
        assertEquals(300, haloScaleLoaded, "out of range: the default");
        assertFalse(EvvoVexConfig.dimensionDenied(ResourceLocation.fromNamespaceAndPath("mymod", "eternal_night")),
                "a list with a bad id falls back to the empty default");
    }

    @Test
    void presetStampsItsNineValuesAndCustomOnlyRelabels() throws Exception {
        EvvoVexConfig.setFogStrengthPercent(40);
        EvvoVexConfig.applyPreset(Preset.DARK);
        assertEquals(Preset.DARK, EvvoVexConfig.preset());
        assertEquals(4, EvvoVexConfig.floorPercent());
        assertEquals(30, EvvoVexConfig.moonLevelPercent());
        assertEquals(20, EvvoVexConfig.adaptKPercent());
        assertEquals(135, EvvoVexConfig.adaptMaxGainPercent());
        assertEquals(90, EvvoVexConfig.tintStrengthPercent());
        assertEquals(230, EvvoVexConfig.starBoostPercent());
        assertEquals(90, EvvoVexConfig.moonGammaPercent());
        assertEquals(85, EvvoVexConfig.gammaCutPercent());
        assertEquals(100, EvvoVexConfig.liftCutPercent());
        assertEquals(40, EvvoVexConfig.fogStrengthPercent(), "a field outside the preset is kept");
        // The setter is expected to have saved to Game.CONFIG already, with floorPercent 4 written
        // out as floor = 0.04.
        String file = Files.readString(Game.CONFIG);
        assertTrue(file.contains("preset = \"DARK\"") && file.contains("floor = 0.04"), file);

        // CUSTOM leaves every value where it is and changes only the label, so floor stays at 4
        // percent.
        EvvoVexConfig.applyPreset(Preset.CUSTOM);
        assertEquals(Preset.CUSTOM, EvvoVexConfig.preset());
        assertEquals(4, EvvoVexConfig.floorPercent());
    }

    @Test
    void handEditOfAPresetFieldSwitchesToCustom() {
        EvvoVexConfig.setStormFloorMulPercent(60);
        EvvoVexConfig.setMoonWashPercent(10);
        assertEquals(Preset.BALANCED, EvvoVexConfig.preset(), "not a preset field");
        EvvoVexConfig.setGammaCutPercent(50);
        assertEquals(Preset.CUSTOM, EvvoVexConfig.preset());
    }

    @Test
    void settersClampToTheRange() {
        EvvoVexConfig.setHaloScalePercent(9000);
        assertEquals(600, EvvoVexConfig.haloScalePercent());
        EvvoVexConfig.setStormFloorMulPercent(0);
        assertEquals(50, EvvoVexConfig.stormFloorMulPercent());
        // 99 tenths would be 9.9, but the getter gives 5.0, the top of the range.
        EvvoVexConfig.setRainOpticalDepthTenths(99);
        assertEquals(5.0f, EvvoVexConfig.rainOpticalDepth());
    }
}
