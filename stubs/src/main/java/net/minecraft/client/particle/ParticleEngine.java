// Stand-in for Minecraft 1.21.1: holds the live particles, ticks them and drops the dead.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

public class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();

    /**
     * The particle joins the list at once here, while Minecraft queues it and adds it on the next
     * tick.
     */
    public void add(Particle particle) {
        particles.add(particle);
    }

    public void tick() {
        particles.forEach(Particle::tick);
        particles.removeIf(p -> !p.isAlive());
    }

    public String countParticles() {
        return String.valueOf(particles.size());
    }
}
