// Stand-in for Minecraft's input keys (class_3675): a key is its GLFW key code, or a mouse button's number.
package net.minecraft;

public class class_3675 {
    public static class class_306 {
        private final int code;

        public class_306(int code) { this.code = code; }

        public int method_1444() { return code; }
    }
}
