/*
 * Provides a Fabric client entry point whose initialization hook runs no code.
 */
package de.hz.simplekeystrokes.client;

import net.fabricmc.api.ClientModInitializer;

public class SimpleKeystrokesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
