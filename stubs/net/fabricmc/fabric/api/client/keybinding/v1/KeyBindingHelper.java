// Stand-in for Fabric API's key binding helper.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class KeyBindingHelper {
    /** The key the binding is bound to now, which the player may have changed from its default. */
    public static class_3675.class_306 getBoundKeyOf(class_304 binding) { return binding.boundKey; }
}
