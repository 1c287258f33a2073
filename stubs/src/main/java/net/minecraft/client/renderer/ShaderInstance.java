// Stand-in for Minecraft 1.21.1: a shader program (nothing is rendered here).
package net.minecraft.client.renderer;

public class ShaderInstance {
}
