// Stand-in host: the launcher. It opens the game (hidden window), loads the mod as NeoForge does,
// builds a small world and runs the game loop, printing what the mod does; then it opens the mod's
// config screen and prints its text. Arguments: start day time, ticks, rain level 0..1.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexBuffer;

import dev.evvovex.EvvoVex;
import dev.evvovex.EvvoVexClient;
import dev.evvovex.core.NightModel;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.OptionalLong;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;

public final class Main {
    private static final Camera CAMERA = new Camera();

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        long dayTime = args.length > 0 ? Long.parseLong(args[0]) : 18000L;
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 600;
        float rain = args.length > 2 ? Float.parseFloat(args[2]) : 0.0F;
        Minecraft mc = new Minecraft(new File(System.getProperty("gameDir", "run")));
        ModContainer container = loadMod();
        enterWorld(mc);
        mc.level.dayTime = dayTime;
        mc.level.rainLevel = rain;
        for (int tick = 1; tick <= ticks; tick++) {
            mc.tick();
            float[] fog = frame(mc);
            if (tick % 100 == 0) {
                System.out.printf("day time %d  fog %.3f %.3f %.3f -> %.3f %.3f %.3f  gain %.3f  fireflies %s  sky pass: halo %d, meteors %d vertices%n",
                        mc.level.getDayTime(), fog[0], fog[1], fog[2], fog[3], fog[4], fog[5], NightModel.gain(),
                        mc.particleEngine.countParticles(), VertexBuffer.drawnVertices, BufferUploader.drawnVertices);
                VertexBuffer.drawnVertices = 0;
                BufferUploader.drawnVertices = 0;
            }
        }
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        mc.setScreen(screen);
        screenText(screen).forEach(System.out::println);
    }

    /** Constructs the mod's entry classes whose dist includes this one, as NeoForge does. */
    public static ModContainer loadMod() throws ReflectiveOperationException {
        ModContainer container = new ModContainer(EvvoVex.MOD_ID);
        IEventBus modBus = BusBuilder.builder().build();
        ModList.get().loaded.add(EvvoVex.MOD_ID);
        for (Class<?> modClass : new Class<?>[] {EvvoVex.class, EvvoVexClient.class}) {
            if (Arrays.asList(modClass.getAnnotation(Mod.class).dist()).contains(FMLEnvironment.dist)) {
                // NeoForge can also inject the Dist and picks the single public constructor. Here
                // only the first listed constructor is used, and every parameter that is not an
                // IEventBus gets the container.
                Constructor<?> constructor = modClass.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(type -> type == IEventBus.class ? modBus : container).toArray());
            }
        }
        return container;
    }

    /** A plains-forest overworld: grass, a few trees' leaves, the player standing outside. */
    public static void enterWorld(Minecraft mc) {
        Holder<Biome> forest = new Holder.Reference<>(Biomes.FOREST, new Biome(0.7F), Set.of(BiomeTags.IS_FOREST));
        ClientLevel level = new ClientLevel(Level.OVERWORLD, new DimensionType(OptionalLong.empty(), true, 0.0F),
                new DimensionSpecialEffects(false), forest);
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState());
                if (Math.floorMod(x, 9) == 4 && Math.floorMod(z, 9) == 4) {
                    level.setBlock(new BlockPos(x, 66, z), Blocks.OAK_LEAVES.defaultBlockState());
                }
            }
        }
        mc.level = level;
        mc.player = new LocalPlayer();
        mc.player.setPos(0.5, 64.0, 0.5);
    }

    /**
     * One frame: the frame event, the fog colour event (returns the colour before and after the
     * mod) and the level stage after the sky.
     */
    public static float[] frame(Minecraft mc) {
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
        float sky = mc.level.getSkyDarken(1.0F);
        // The game takes the starting fog colour from the biome and the sky. Here it is a fixed
        // tint scaled by getSkyDarken, so at midnight (sky 0.2) the colour starts at 0, 0.15, 0.17
        // before the mod sees it.
        ViewportEvent.ComputeFogColor fog = new ViewportEvent.ComputeFogColor(CAMERA, 0.0F, 0.75F * sky, 0.85F * sky, sky);
        float[] colours = {fog.getRed(), fog.getGreen(), fog.getBlue(), 0, 0, 0};
        NeoForge.EVENT_BUS.post(fog);
        colours[3] = fog.getRed();
        colours[4] = fog.getGreen();
        colours[5] = fog.getBlue();
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70.0), 854.0F / 480.0F, 0.05F, 512.0F);
        // The game passes the camera's pose and the frame's real partial tick. Here the model-view
        // is the identity and every partial tick is 0.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new Matrix4f(), projection, runsNormally -> 0.0F));
        return colours;
    }

    /** The text the screen draws, scrolled through from top to bottom, each line once. */
    public static Set<String> screenText(Screen screen) {
        Set<String> text = new LinkedHashSet<>();
        boolean more = true;
        while (more) {
            GuiGraphics graphics = new GuiGraphics();
            screen.render(graphics, 0, 0, 0.0F);
            more = text.addAll(graphics.text);
            screen.mouseScrolled(0, 0, 0, -5);
        }
        return text;
    }
}
