// Stand-in for Minecraft 1.21.1: the game, reduced to what the mod reads. It opens a hidden GLFW
// window with an OpenGL context, as the real game has one, so the mod's GL calls run for real.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;

public class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final Font font = new Font();
    private final TextureManager textureManager = new TextureManager();
    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    public Screen screen;
    public boolean pause;

    public Minecraft(File gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start (no display?)");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        long window = GLFW.glfwCreateWindow(854, 480, "Minecraft 1.21.1", 0L, 0L);
        if (window == 0L) {
            throw new IllegalStateException("no OpenGL window");
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        textureManager.register(TextureAtlas.LOCATION_PARTICLES, new TextureAtlas(ResourceLocation.withDefaultNamespace("glow")));
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public boolean isPaused() {
        return pause;
    }

    /** Shows the screen at the GUI size of an 854x480 window at GUI scale 2. */
    public void setScreen(Screen screen) {
        // The game also calls removed() on the old screen and sizes the new one from the window's
        // scaled size. For null outside a world it opens the title screen; none of that happens
        // here.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    /** One client tick: the screen, then (unless paused) the level and particles, then the tick event. */
    public void tick() {
        if (screen != null) {
            screen.tick();
        }
        if (!pause) {
            if (level != null) {
                level.tick();
            }
            particleEngine.tick();
        }
        // NeoForge's client tick also posts ClientTickEvent.Pre before the rest; only Post is
        // posted here.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
