// Stand-in for Minecraft 1.21.1: the effects the mod checks.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> NIGHT_VISION = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> CONDUIT_POWER = Holder.direct(new MobEffect());

    private MobEffects() {
    }
}
