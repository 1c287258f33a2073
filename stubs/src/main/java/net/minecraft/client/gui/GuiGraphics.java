// Stand-in for Minecraft 1.21.1: a GUI draw pass; it records the text drawn, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> text = new ArrayList<>();

    public int drawString(Font font, Component component, int x, int y, int color) {
        text.add(component.getString());
        // The game returns the x where the drawn text ends, not the starting x.
        return x;
    }

    public void drawCenteredString(Font font, Component component, int x, int y, int color) {
        text.add(component.getString());
    }
}
