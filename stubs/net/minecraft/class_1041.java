// Stand-in for Minecraft's window (class_1041): a real GLFW window that shows each frame the game draws.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class class_1041 {
    final int width = 854, height = 480;
    private final long handle;

    class_1041() {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not open the window");
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        // Rows go top down, as in the frame image.
        GL11.glRasterPos2f(-1, 1);
        GL11.glPixelZoom(1, -1);
    }

    public long method_4490() { return handle; }

    void show(BufferedImage frame) {
        int[] pixels = ((DataBufferInt) frame.getRaster().getDataBuffer()).getData();
        GL11.glDrawPixels(width, height, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
        GLFW.glfwSwapBuffers(handle);
    }
}
