// Stand-in for Minecraft's key binding (class_304): the key it is bound to.
package net.minecraft;

public class class_304 {
    private final class_3675.class_306 key;

    public class_304(int glfwKey) { key = new class_3675.class_306(glfwKey); }

    public class_3675.class_306 method_1429() { return key; }
}
