// Stand-in for Minecraft 1.21.1: the level renderer, a mixin target only (no mixins are applied here).
package net.minecraft.client.renderer;

public class LevelRenderer {
}
