// Stand-in for Minecraft's options (class_315): the movement bindings, on W, A, S and D unless options.txt in the game
// directory binds them elsewhere, as the controls settings save it: "key_key.forward:key.keyboard.i" or
// "key_key.left:key.mouse.middle". Keys with one-character names and mouse buttons are understood.
package net.minecraft;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    public final class_304 field_1894 = new class_304(GLFW.GLFW_KEY_W);
    public final class_304 field_1913 = new class_304(GLFW.GLFW_KEY_A);
    public final class_304 field_1881 = new class_304(GLFW.GLFW_KEY_S);
    public final class_304 field_1849 = new class_304(GLFW.GLFW_KEY_D);

    class_315() {
        Properties options = new Properties();
        try (Reader in = Files.newBufferedReader(Path.of("options.txt"))) {
            options.load(in);
        } catch (NoSuchFileException e) {
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map.of("key_key.forward", field_1894, "key_key.left", field_1913, "key_key.back", field_1881, "key_key.right", field_1849)
                .forEach((name, binding) -> {
                    String key = options.getProperty(name);
                    if (key != null) binding.boundKey = new class_3675.class_306(code(key));
                });
    }

    /** The GLFW code of a key or mouse button, by its name in options.txt. */
    private static int code(String name) {
        String last = name.substring(name.lastIndexOf('.') + 1);
        if (name.startsWith("key.mouse.")) {
            return switch (last) {
                case "left" -> GLFW.GLFW_MOUSE_BUTTON_LEFT;
                case "right" -> GLFW.GLFW_MOUSE_BUTTON_RIGHT;
                case "middle" -> GLFW.GLFW_MOUSE_BUTTON_MIDDLE;
                default -> Integer.parseInt(last) - 1;
            };
        }
        return last.length() == 1 ? Character.toUpperCase(last.charAt(0)) : GLFW.GLFW_KEY_UNKNOWN;
    }
}
