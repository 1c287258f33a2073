// Stand-in for NeoForge's IExtensionPoint: a marker for what a mod hands the host through its ModContainer.
package net.neoforged.fml;

public interface IExtensionPoint {
}
