// Stand-in for Minecraft's options (class_315): the movement bindings, on W, A, S and D.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    public final class_304 field_1894 = new class_304(GLFW.GLFW_KEY_W);
    public final class_304 field_1913 = new class_304(GLFW.GLFW_KEY_A);
    public final class_304 field_1881 = new class_304(GLFW.GLFW_KEY_S);
    public final class_304 field_1849 = new class_304(GLFW.GLFW_KEY_D);
}
