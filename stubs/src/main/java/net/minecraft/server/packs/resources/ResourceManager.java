// Stand-in for Minecraft 1.21.1: the resource manager (no resources are loaded here).
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
