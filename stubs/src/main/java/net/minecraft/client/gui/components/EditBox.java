// Stand-in for Minecraft 1.21.1: a text field that tells its responder each new value.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        // Taken whole here; the game runs its filter and cuts the text to the maximum length, 32
        // by default.
        value = text;
        if (responder != null) {
            responder.accept(text);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (visible && !value.isEmpty()) {
            graphics.drawString(null, Component.literal(value), getX() + 4, getY() + 6, 0xE0E0E0);
        }
    }
}
