/*
 * Drives EvvoVexOptionsScreen through clicks, wheel scrolls and ticks. The game boots once; each
 * test opens the screen through the mod container's config screen factory, with a placeholder mods
 * screen as parent. The tests cover section order and row count, search filtering, the Done
 * button, preset cycling with its deferred rebuild, a slider write that reaches the config file, a
 * row's reset button, and Reset All. Helpers find visible widgets by message prefix and click at a
 * fraction of their width.
 */
package dev.evvovex.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.Game;
import dev.evvovex.core.EvvoVexConfig;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The options screen, opened by the mods list's config button and driven by clicks. */
class OptionsScreenTest {
    private static Minecraft mc;
    /**
     * Parent passed to the factory, so Done can be checked to return exactly this screen.
     */
    private final Screen modList = new Screen(Component.literal("Mods")) {
    };
    private Screen screen;

    @BeforeAll
    static void boot() throws Exception {
        mc = Game.boot(null);
    }

    @BeforeEach
    void open() {
        mc.setScreen(Game.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(Game.container, modList));
        screen = mc.screen;
    }

    private List<String> text() {
        List<String> text = new ArrayList<>(Main.screenText(screen));
        // After reading, 100 notches up clamp the list back to its top, so a later widget()
        // lookup, which needs a visible widget, sees the first rows.
        screen.mouseScrolled(0, 0, 0, 100);
        return text;
    }

    private AbstractWidget widget(String message) {
        // Only visible widgets match, so a row scrolled out of the band cannot be found.
        return screen.children().stream().filter(w -> w.visible && w.getMessage().getString().startsWith(message)).findFirst().orElseThrow();
    }

    /** Clicks the widget showing the message, at the given fraction of its width. */
    private void click(String message, double along) {
        AbstractWidget w = widget(message);
        // Slider positions map over the width minus 4 pixels at each side, so an offset of 4 +
        // along * 272 on a 280-wide control lands at exactly position along; for example, along
        // 0.5 gives 0.5.
        assertTrue(screen.mouseClicked(w.getX() + 4 + along * 272, w.getY() + 1, 0));
    }

    @Test
    void showsEverySectionInOrderAndDoneReturns() {
        assertTrue(screen instanceof EvvoVexOptionsScreen);
        List<String> text = text();
        assertTrue(text.get(3).startsWith("Vanilla pins night"), "the intro after title and buttons");
        int last = -1;
        for (String section : List.of("General", "Darkness", "Night Sky", "Night Life", "Weather", "Eye Adaptation",
                "Night Vision (Scotopic)", "Stars", "Fog", "Compatibility")) {
            assertTrue(text.indexOf(section) > last, section);
            last = text.indexOf(section);
        }
        // Reset-button labels and 3 non-list lines are left out, leaving 1 intro, 10 sections and
        // 34 option rows.
        assertEquals(1 + 10 + 34, text.stream().filter(s -> !s.equals("\u21BA")).count() - 3, "intro, sections, rows");
        assertTrue(text.contains("Apply Under Shaderpacks: Iris is not installed"));
        // Scrolls to the bottom so the last rows become visible for widget().
        screen.mouseScrolled(0, 0, 0, -100);
        assertFalse(widget("Apply Under Shaderpacks").active, "no Iris: disabled");
        click("Done", 0);
        assertSame(modList, mc.screen);
    }

    @Test
    void searchKeepsMatchingRowsAndTheirSections() {
        ((EditBox) screen.children().get(0)).setValue("MOON");
        Set<String> text = Set.copyOf(text());
        // Upper-case MOON still matches, because addSection lowercases both sides; each matching
        // row keeps its section header.
        assertTrue(text.containsAll(List.of("Darkness", "New Moon Floor: 7%", "Night Sky", "Moon Glow: 70%", "Stars", "Moon Washes Out Stars: 62%")));
        assertFalse(text.contains("General") || text.contains("Fog") || text.contains("Star Brightness: 200%"));
        assertFalse(text.stream().anyMatch(s -> s.startsWith("Vanilla pins night")), "no intro in results");
    }

    @Test
    void presetSlidersDefaultsAndResetAll() throws Exception {
        // One click cycles the preset enum from Balanced to Dark.
        click("Preset: Balanced", 0);
        assertEquals(EvvoVexConfig.Preset.DARK, EvvoVexConfig.preset());
        // The preset row only requests a refresh, so labels stay old until the next tick.
        assertTrue(text().contains("New Moon Floor: 7%"), "rebuilt on the next tick, not at once");
        mc.tick();
        assertTrue(text().contains("New Moon Floor: 4%"));

        // Clicking the middle of a 0..100 slider gives 50, stored in the config file as the
        // fraction 0.5.
        click("New Moon Floor", 0.5);
        assertEquals(50, EvvoVexConfig.floorPercent());
        assertTrue(Files.readString(Game.CONFIG).contains("floor = 0.5"), "the slider writes the config file");
        assertTrue(text().contains("New Moon Floor: 50%"));

        AbstractWidget slider = widget("New Moon Floor");
        // x + 290 falls inside the reset button, which spans 284..304 past the control's left
        // edge.
        screen.mouseClicked(slider.getX() + 290, slider.getY() + 1, 0);
        mc.tick();
        assertTrue(text().contains("New Moon Floor: 7%"), "the row's default");

        // Fog strength is set directly, so Reset All is seen to restore more than the preset.
        EvvoVexConfig.setFogStrengthPercent(10);
        click("Reset All", 0);
        assertEquals(EvvoVexConfig.Preset.BALANCED, EvvoVexConfig.preset());
        assertEquals(70, EvvoVexConfig.fogStrengthPercent());
        assertTrue(text().contains("Preset: Balanced"));
    }
}
