// Stand-in for Minecraft's key binding (class_304): the key it is bound to now.
package net.minecraft;

public class class_304 {
    public class_3675.class_306 boundKey;

    public class_304(int glfwKey) { boundKey = new class_3675.class_306(glfwKey); }
}
