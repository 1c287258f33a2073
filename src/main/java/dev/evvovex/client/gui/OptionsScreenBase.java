/*
 * Builds a searchable, scrolling options list from rows that a subclass supplies through buildRows
 * and resetAllToDefaults. init creates the search box and the two bottom buttons, then refreshList
 * rebuilds the list: it drops the previous list widgets, asks buildRows for rows matching the
 * search text, and stacks them from LIST_TOP downward. Scrolling moves only those list widgets and
 * hides any that leave the band between LIST_TOP and height - 36. A row callback that changes a
 * value calls refreshListLater, and tick performs the rebuild, so every label then shows the
 * current config.
 */
package dev.evvovex.client.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * An options screen: a search box at the top, a scrolling list of the rows that
 * {@link #buildRows} returns for the search text, and Reset All and Done below. Each option row
 * shows its value, writes it back on change, has the help text as its tooltip and a small button
 * that restores its default.
 */
public abstract class OptionsScreenBase extends Screen {
    /**
     * Vertical step per row: a 20-pixel control plus a 4-pixel gap. One mouse-wheel notch also
     * scrolls by this amount.
     */
    private static final int ROW_HEIGHT = 24;
    /**
     * Y of row 0 and the top of the visible band; the search box at y 22, 20 pixels tall, ends
     * above it at 42.
     */
    private static final int LIST_TOP = 48;
    /**
     * The control, a 4-pixel gap and the 20-pixel reset button make a row 304 pixels wide, centred
     * by refreshList.
     */
    private static final int CONTROL_WIDTH = 280;
    private static final int DEFAULT_WIDTH = 20;

    /**
     * The screen that onClose returns to, from both Done and Escape.
     */
    private final Screen parent;
    /**
     * Only the widgets added by refreshList, so a rebuild removes exactly these and leaves the
     * search box and bottom buttons in place; scrollTo moves only these.
     */
    private final List<AbstractWidget> listWidgets = new ArrayList<>();
    /**
     * Null until the first init; a later init reads the old box's text so the query survives a
     * rebuild of the screen.
     */
    private EditBox search;
    /**
     * Pixel offset currently applied to every list widget, kept between 0 and maxScroll.
     */
    private int scroll;
    private int maxScroll;
    /**
     * Set by refreshListLater and consumed by tick; several requests in one tick give a single
     * rebuild.
     */
    private boolean refreshPending;

    protected OptionsScreenBase(Component title, Screen parent) {
        super(title);
        this.parent = parent;
    }

    /** The rows for the search text q (blank for all). */
    protected abstract List<Row> buildRows(String q);

    protected abstract void resetAllToDefaults();

    @Override
    protected void init() {
        String q = search == null ? "" : search.getValue();
        search = addRenderableWidget(new EditBox(font, width / 2 - 100, 22, 200, 20, Component.literal("Search")));
        // The text is restored before the responder is attached, so it does not go through the
        // responder; the list is built once at the end of init.
        search.setValue(q);
        search.setResponder(text -> {
            // A new query starts at the top, so refreshList keeps an offset of min(0, maxScroll) =
            // 0.
            scroll = 0;
            refreshList();
        });
        addRenderableWidget(Button.builder(Component.literal("Reset All"), b -> {
            // Reset All can rebuild at once because this button is not a list widget; a row's own
            // reset button defers the rebuild through refreshListLater.
            resetAllToDefaults();
            refreshList();
        }).bounds(width / 2 - 155, height - 28, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
                .bounds(width / 2 + 5, height - 28, 150, 20).build());
        refreshList();
    }

    /** Rebuilds the rows on the next tick, so a row's own callback can ask for it. */
    protected void refreshListLater() {
        refreshPending = true;
    }

    @Override
    public void tick() {
        if (refreshPending) {
            // The flag is cleared before rebuilding, so a request made during buildRows schedules
            // another rebuild on the next tick.
            refreshPending = false;
            refreshList();
        }
    }

    private void refreshList() {
        // Removes the previous build from the screen's children and renderables; clearing the list
        // keeps scrollTo from moving widgets that are gone.
        listWidgets.forEach(this::removeWidget);
        listWidgets.clear();
        List<Row> rows = buildRows(search.getValue());
        // Centres the 304-pixel row; for example, width 854 gives x = 427 - 152 = 275, with the
        // control at 275..555 and the reset button at 559..579.
        int x = width / 2 - (CONTROL_WIDTH + DEFAULT_WIDTH + 4) / 2;
        for (int i = 0; i < rows.size(); i++) {
            // Rows are placed as if unscrolled, so row i sits at 48 + 24i; row 3, for example,
            // starts at y 120.
            for (AbstractWidget widget : rows.get(i).widgets(x, LIST_TOP + i * ROW_HEIGHT)) {
                listWidgets.add(addRenderableWidget(widget));
            }
        }
        // Content height minus the band height (height - 36 - 48). For example, 45 rows at height
        // 480 give 1080 - 396 = 684; a list that fits gives 0.
        maxScroll = Math.max(0, rows.size() * ROW_HEIGHT - (height - 36 - LIST_TOP));
        // Keeps the old offset clamped to the new range, for example after a search shortens the
        // list.
        int keep = Math.min(scroll, maxScroll);
        // The new widgets carry no offset yet, so scroll must read 0 for scrollTo to shift them by
        // the full amount kept.
        scroll = 0;
        scrollTo(keep);
    }

    /** Moves the list so that row 0 starts scroll pixels above its top; rows outside it are hidden. */
    private void scrollTo(int target) {
        // Widgets move by the difference from the offset they already carry, which holds only
        // while scroll matches their real shift.
        int delta = target - scroll;
        scroll = target;
        for (AbstractWidget widget : listWidgets) {
            widget.setY(widget.getY() - delta);
            // A widget is shown only when its whole 20-pixel height fits between LIST_TOP and
            // height - 36, above the bottom buttons at height - 28; a hidden widget is not drawn
            // and takes no clicks.
            widget.visible = widget.getY() >= LIST_TOP && widget.getY() + 20 <= height - 36;
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // A positive scrollY (wheel up) lowers the offset by 24 pixels per notch; for example,
        // offset 48 with scrollY -1 becomes 72, clamped to 0..maxScroll. The event is always
        // consumed.
        scrollTo(Mth.clamp(scroll - (int) (scrollY * ROW_HEIGHT), 0, maxScroll));
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The title is centred at y 8, above the search box.
        graphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    protected static List<Row> rows(Row... rows) {
        // Arrays.asList returns a fixed-size view of the array, which addSection only reads.
        return Arrays.asList(rows);
    }

    /**
     * Adds a header with the title, then those rows whose keywords contain q (ignoring case; all
     * rows when q is blank). A section with no such row adds nothing.
     */
    protected void addSection(List<Row> out, String q, String title, List<Row> rows) {
        // A blank query trims to the empty string, which every keyword string contains, so all
        // rows pass. Locale.ROOT keeps case folding independent of the user's locale.
        String needle = q.trim().toLowerCase(Locale.ROOT);
        // Matching uses a row's keywords, not its label, so a row can be found by words it does
        // not display.
        List<Row> shown = rows.stream().filter(r -> r.keywords.toLowerCase(Locale.ROOT).contains(needle)).toList();
        if (!shown.isEmpty()) {
            out.add(new InfoRow(title));
            out.addAll(shown);
        }
    }

    /** One line of the list. */
    protected abstract class Row {
        /**
         * The text matched by addSection's search; an InfoRow also displays it.
         */
        private final String keywords;

        Row(String keywords) {
            this.keywords = keywords;
        }

        /** The widgets of this row, placed at x, y. */
        abstract List<AbstractWidget> widgets(int x, int y);
    }

    /** A line of text: the intro or a section's title. */
    protected class InfoRow extends Row {
        public InfoRow(String text) {
            super(text);
        }

        @Override
        List<AbstractWidget> widgets(int x, int y) {
            Component text = Component.literal(super.keywords);
            // The line spans the full 304-pixel row width, and the tooltip repeats the same text.
            StringWidget widget = new StringWidget(x, y, CONTROL_WIDTH + DEFAULT_WIDTH + 4, 20, text, font);
            widget.setTooltip(Tooltip.create(text));
            return List.of(widget);
        }
    }

    /** A row bound to one option: its control and a button that restores the default. */
    private abstract class OptionRow extends Row {
        /**
         * Prefix of every control message, as "label: value"; OptionsScreenTest finds widgets by
         * this prefix.
         */
        final String label;
        private final String help;

        OptionRow(String label, String help, String keywords) {
            super(keywords);
            this.label = label;
            this.help = help;
        }

        abstract AbstractWidget control(int x, int y);

        abstract void restoreDefault();

        Component text(Object value) {
            return Component.literal(label + ": " + value);
        }

        @Override
        List<AbstractWidget> widgets(int x, int y) {
            AbstractWidget control = control(x, y);
            control.setTooltip(Tooltip.create(Component.literal(help)));
            // The reset button is itself a list widget, so it defers the rebuild instead of
            // removing itself from the screen during its own click.
            Button reset = Button.builder(Component.literal("\u21BA"), b -> {
                restoreDefault();
                refreshListLater();
            }).bounds(x + CONTROL_WIDTH + 4, y, DEFAULT_WIDTH, 20).tooltip(Tooltip.create(Component.literal("Default"))).build();
            // A disabled control also disables its reset button, so a BoolRow with a disabled
            // reason cannot be reset either.
            reset.active = control.active;
            return List.of(control, reset);
        }
    }

    /** An on/off toggle; with a disabled reason it is inactive and shows the reason. */
    protected class BoolRow extends OptionRow {
        private final BooleanSupplier getter;
        private final Consumer<Boolean> setter;
        private final boolean defaultValue;
        private final String disabledReason;

        public BoolRow(String label, String help, String keywords, BooleanSupplier getter, Consumer<Boolean> setter,
                       boolean defaultValue) {
            this(label, help, keywords, getter, setter, defaultValue, null);
        }

        public BoolRow(String label, String help, String keywords, BooleanSupplier getter, Consumer<Boolean> setter,
                       boolean defaultValue, String disabledReason) {
            super(label, help, keywords);
            this.getter = getter;
            this.setter = setter;
            this.defaultValue = defaultValue;
            this.disabledReason = disabledReason;
        }

        private Component message() {
            return text(getter.getAsBoolean() ? "ON" : "OFF");
        }

        @Override
        AbstractWidget control(int x, int y) {
            // Toggles by writing the negation of the current value, then relabels the button in
            // place with no rebuild.
            Button button = Button.builder(message(), b -> {
                setter.accept(!getter.getAsBoolean());
                b.setMessage(message());
            }).bounds(x, y, CONTROL_WIDTH, 20).build();
            // A disabled row shows the reason in place of ON/OFF, for example "Apply Under
            // Shaderpacks: Iris is not installed", and ignores clicks.
            if (disabledReason != null) {
                button.active = false;
                button.setMessage(text(disabledReason));
            }
            return button;
        }

        @Override
        void restoreDefault() {
            // Only writes the value; the label catches up on the rebuild that the reset button
            // schedules.
            setter.accept(defaultValue);
        }
    }

    /** A slider from min to max in steps of step, showing the formatter's text. */
    protected class IntRow extends OptionRow {
        private final IntSupplier getter;
        private final IntConsumer setter;
        private final int defaultValue;
        private final int min;
        private final int max;
        private final int step;
        private final IntFunction<Component> formatter;

        public IntRow(String label, String help, String keywords, IntSupplier getter, IntConsumer setter, int defaultValue,
                      int min, int max, int step, IntFunction<Component> formatter) {
            super(label, help, keywords);
            this.getter = getter;
            this.setter = setter;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.step = step;
            this.formatter = formatter;
        }

        private int valueAt(double position) {
            // Maps a slider position from 0 to 1 onto the step grid: the step count is rounded,
            // then capped at max. For example, min 0, max 100, step 5 at 0.5 gives round(10) * 5 =
            // 50; min 0, max 10, step 4 at 1 gives round(2.5) = 3 steps, which is 12 capped to 10.
            return Math.min(max, min + (int) Math.round(position * (max - min) / step) * step);
        }

        @Override
        AbstractWidget control(int x, int y) {
            int value = getter.getAsInt();
            // The first label shows the stored value as it is, even if it lies off the step grid.
            return new AbstractSliderButton(x, y, CONTROL_WIDTH, 20, text(formatter.apply(value).getString()),
                    (value - min) / (double) (max - min)) {
                @Override
                protected void updateMessage() {
                    // The label follows the snapped value, so it changes in whole steps while the
                    // slider moves freely.
                    setMessage(text(formatter.apply(valueAt(this.value)).getString()));
                }

                @Override
                protected void applyValue() {
                    int chosen = valueAt(this.value);
                    // Writes only when the snapped value changes, so dragging within one step does
                    // not write the config again.
                    if (chosen != getter.getAsInt()) {
                        setter.accept(chosen);
                    }
                }
            };
        }

        @Override
        void restoreDefault() {
            setter.accept(defaultValue);
        }
    }

    /** A button cycling through the values, showing the namer's text. */
    protected class EnumRow<E> extends OptionRow {
        private final E[] values;
        private final Function<E, Component> namer;
        private final Supplier<E> getter;
        private final Consumer<E> setter;
        private final E defaultValue;

        public EnumRow(String label, String help, String keywords, E[] values, Function<E, Component> namer,
                       Supplier<E> getter, Consumer<E> setter, E defaultValue) {
            super(label, help, keywords);
            this.values = values;
            this.namer = namer;
            this.getter = getter;
            this.setter = setter;
            this.defaultValue = defaultValue;
        }

        private Component message() {
            return text(namer.apply(getter.get()).getString());
        }

        @Override
        AbstractWidget control(int x, int y) {
            return Button.builder(message(), b -> {
                // Advances to the next value and wraps from last to first; with three values,
                // index 2 goes to 0. A current value missing from the array gives indexOf -1 and
                // so moves to the first value.
                setter.accept(values[(Arrays.asList(values).indexOf(getter.get()) + 1) % values.length]);
                b.setMessage(message());
            }).bounds(x, y, CONTROL_WIDTH, 20).build();
        }

        @Override
        void restoreDefault() {
            setter.accept(defaultValue);
        }
    }
}
