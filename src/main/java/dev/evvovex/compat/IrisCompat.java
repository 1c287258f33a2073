/*
 * Answers, through two static methods, whether the optional Iris mod is loaded and whether it is
 * drawing with a shader pack.
 */
package dev.evvovex.compat;

import net.irisshaders.iris.api.v0.IrisApi;
import net.neoforged.fml.ModList;

/**
 * Iris is optional: with no Iris loaded both answers are false and no Iris class is touched.
 */
public final class IrisCompat {
    /**
     * Static methods only; the class has no instances.
     */
    private IrisCompat() {
    }

    /** True when the mod {@code iris} is loaded. */
    public static boolean isIrisPresent() {
        return ModList.get().isLoaded("iris");
    }

    /** True when Iris is loaded and renders with a shader pack. */
    public static boolean isShaderPackInUse() {
        return isIrisPresent() && IrisApi.getInstance().isShaderPackInUse();
    }
}
