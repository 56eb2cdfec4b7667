/*
 * The stub FabricLoader starts the mod inside the test JVM from the fabric.mod.json on the class
 * path. The test then fires both static events by hand: the HUD event must have exactly one
 * listener, and a dispatcher filled by the command listeners must run keystrokes. The events keep
 * their listeners for the life of the JVM, so loading again would add more.
 */
package de.hz.simplekeystrokes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.FabricLoader;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void loaderStartsTheModFromItsManifest() throws Exception {
        FabricLoader.loadMods();

        // A one-element array lets the lambda increment the count.
        int[] hudListeners = {0};
        HudRenderCallback.EVENT.invoke(listener -> hudListeners[0]++);
        assertEquals(1, hudListeners[0]);
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // The stub dispatcher accepts a null registry access and a null source.
        ClientCommandRegistrationCallback.EVENT.invoke(listener -> listener.register(dispatcher, null));
        // execute returns the command's own int.
        assertEquals(1, dispatcher.execute("keystrokes", null));
    }
}
