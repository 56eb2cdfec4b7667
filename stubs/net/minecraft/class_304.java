// Stand-in for Minecraft's key binding (class_304): its default key and the key it is bound to now.
package net.minecraft;

public class class_304 {
    private final class_3675.class_306 key;
    public class_3675.class_306 boundKey;

    public class_304(int glfwKey) { boundKey = key = new class_3675.class_306(glfwKey); }

    public class_3675.class_306 method_1429() { return key; }
}
