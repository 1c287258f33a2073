// Stand-in for Minecraft 1.21.1: the game font (text is recorded, not drawn, here).
package net.minecraft.client.gui;

public class Font {
}
