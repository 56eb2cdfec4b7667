// Stand-in for Minecraft's client (class_310) and its game loop: no world, a blank background, the
// mods' HUD and screens drawn each frame in a real GLFW window, and chat lines read from standard input.
package net.minecraft;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.FabricLoader;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    public static final int BACKGROUND = 0xFF6F8FAF;
    private static final class_310 INSTANCE = new class_310();

    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private class_1041 window;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

    public static class_310 method_1551() { return INSTANCE; }

    public class_1041 method_22683() { return window; }

    /** Queues the task for the start of the next frame. */
    public void execute(Runnable task) { tasks.add(task); }

    public void method_1507(class_437 screen) {
        if (screen != null) {
            screen.field_22789 = window.width;
            screen.field_22790 = window.height;
            screen.field_22793 = field_1772;
        }
        field_1755 = screen;
    }

    public static void main(String[] args) throws Exception {
        INSTANCE.run();
    }

    private void run() throws Exception {
        window = new class_1041();
        FabricLoader.loadMods();
        ClientCommandRegistrationCallback.EVENT.invoke(listener -> listener.register(dispatcher, null));
        Thread chat = new Thread(this::readChat, "Chat");
        chat.setDaemon(true);
        chat.start();

        long handle = window.method_4490();
        BufferedImage frame = new BufferedImage(window.width, window.height, BufferedImage.TYPE_INT_ARGB);
        double[] mouseX = new double[1], mouseY = new double[1];
        while (!GLFW.glfwWindowShouldClose(handle)) {
            GLFW.glfwPollEvents();
            for (int queued = tasks.size(); queued > 0; queued--) tasks.poll().run();

            Graphics2D graphics = frame.createGraphics();
            class_332 context = new class_332(graphics);
            context.method_25294(0, 0, window.width, window.height, BACKGROUND);
            HudRenderCallback.EVENT.invoke(listener -> listener.onHudRender(context, 0));
            if (field_1755 != null) {
                GLFW.glfwGetCursorPos(handle, mouseX, mouseY);
                field_1755.method_25394(context, (int) mouseX[0], (int) mouseY[0], 0);
            }
            graphics.dispose();
            window.show(frame);
            // Frames are capped at about 60 a second; no swap interval is set, as under Xvfb it would not wait.
            Thread.sleep(16);
        }
        GLFW.glfwTerminate();
    }

    /** Each line is a chat line; one that starts with / runs as a command on the game's thread. */
    private void readChat() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
            for (String line; (line = in.readLine()) != null; ) {
                String typed = line;
                execute(() -> chat(typed));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void chat(String line) {
        if (!line.startsWith("/")) {
            System.out.println("<Player> " + line);
            return;
        }
        try {
            dispatcher.execute(line.substring(1), new FabricClientCommandSource() {});
        } catch (RuntimeException e) {
            System.out.println(e.getMessage());
        }
    }
}
