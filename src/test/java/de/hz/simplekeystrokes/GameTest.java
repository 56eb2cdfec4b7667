/*
 * Each test writes settings or options.txt into a fresh temporary directory, starts class_310's
 * main in a child JVM with that directory as its working directory, and drives it with
 * java.awt.Robot and with chat lines written to the child's standard input. It then judges the
 * result from screen pixels. Expected colours come from blend and drawn, which paint through the
 * same class_332 over class_310.BACKGROUND, so they follow the game's own Java2D rendering. Screen
 * coordinates are used as frame coordinates, so the window is assumed to sit at the screen's
 * top-left. A Game must be closed before the next one starts.
 */
package de.hz.simplekeystrokes;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Consumer;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Plays the stand-in game with the mod through the X server, as a player would, in a scratch game directory. */
class GameTest {
    /**
     * Colours are plain RGB, to match pixel(). For example, RELEASED is the background after one
     * fill of black at alpha 0x50. Computing these needs no game, only a BufferedImage.
     */
    static final int RELEASED = blend(0x50000000), PRESSED = blend(0x90FFFFFF), GREEN = 0x00FF00;
    /**
     * It is drawn first in the editor expectations, so blend(EDITOR_DIM, 0x50000000) means the dim
     * layer with exactly one box fill on top of it.
     */
    static final int EDITOR_DIM = 0xA0000000;
    /**
     * This is new for each test and is the child's working directory, so the relative paths
     * config/… and options.txt in class_315 resolve here.
     */
    @TempDir Path dir;

    @Test
    void settingsFileIsReadAtStart() throws Exception {
        // With posY=100 the A box starts one 24 px row lower, at (200,124). The expected pixel is
        // 0xFF0000 with nothing blended in, so these values must give an opaque fill.
        save("posX=200\nposY=100\nbgRel_s=1.0\nbgRel_b=1.0\nbgRel_a=255\n");
        try (Game game = new Game()) {
            assertEquals(0xFF0000, game.pixel(200, 124));
        }
    }

    @Test
    void badNumbersInSettingsKeepWhatLoadConfigAndLoadColorSay() throws Exception {
        // Only bgRel_a fails to parse, so the expected fill is red at the default alpha 0x50 over
        // the background.
        save("posX=50\nposY=50\nbgRel_s=1.0\nbgRel_b=1.0\nbgRel_a=lots\n");
        try (Game game = new Game()) {
            assertEquals(blend(0x50FF0000), game.pixel(50, 74));
        }
        // posY is unreadable and falls back to 10, so the A box sits at 10+24=34 under posX 50. A
        // lone bgRel_b leaves the default released colour.
        save("posX=50\nposY=oops\nbgRel_b=1.0\n");
        try (Game game = new Game()) {
            assertEquals(RELEASED, game.pixel(50, 34));
        }
    }

    @Test
    void hudLightsHeldKeysAndButtonsByTheirBindings() throws Exception {
        try (Game game = new Game()) {
            // The boxes tested below are W (34,10), A (10,34), LMB (10,58) and (47,58) beside it.
            game.robot.keyPress(VK_W);
            game.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            game.settle();
            assertEquals(PRESSED, game.pixel(34, 10));
            assertEquals(RELEASED, game.pixel(10, 34));
            assertEquals(PRESSED, game.pixel(10, 58));
            assertEquals(RELEASED, game.pixel(47, 58));
            // Robot input acts on the whole display, so anything still held would leak into the
            // next game.
            game.robot.keyRelease(VK_W);
            game.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        Files.writeString(dir.resolve("options.txt"), "key_key.forward:key.keyboard.i\nkey_key.left:key.mouse.middle\n");
        try (Game game = new Game()) {
            game.robot.keyPress(VK_I);
            game.robot.mousePress(InputEvent.BUTTON2_DOWN_MASK);
            game.settle();
            assertEquals(PRESSED, game.pixel(34, 10));
            assertEquals(PRESSED, game.pixel(10, 34));
            game.robot.keyRelease(VK_I);
            game.robot.mouseRelease(InputEvent.BUTTON2_DOWN_MASK);
        }
    }

    @Test
    void cpsCountsTheClicksOfTheLastSecond() throws Exception {
        try (Game game = new Game()) {
            // Clicks land at the centre, away from the HUD, so only the count changes.
            game.click(400, 300);
            game.click(400, 300);
            assertBox(game.frame(), 10, 58, 35, "LMB (2)");
            // After 1.2 s both clicks are over a second old, so the count must fall to 0.
            game.robot.delay(1200);
            assertBox(game.frame(), 10, 58, 35, "LMB (0)");
        }
    }

    @Test
    void chromaCyclesTheTextAndKeepsTheBackground() throws Exception {
        save("chroma=true\n");
        try (Game game = new Game()) {
            int first = textColor(game.frame());
            game.robot.delay(1000);
            int later = textColor(game.frame());
            assertNotEquals(first, later);
            // The red, green and blue bytes being all equal would mean grey.
            assertFalse((first >> 16 & 0xFF) == (first >> 8 & 0xFF) && (first >> 8 & 0xFF) == (first & 0xFF), "a hue, not grey");
            assertEquals(RELEASED, game.pixel(34, 10));
        }
    }

    @Test
    void commandOpensTheEditorWithOneCopyOfTheHud() throws Exception {
        try (Game game = new Game()) {
            // An unknown command makes the stub dispatcher throw, and the game prints the message
            // and keeps running.
            game.chat("/unknown");
            game.chat("/keystrokes");
            assertEquals(GREEN, game.pixel(8, 8));
            // A second HUD copy would add another 0x50 fill and darken this pixel.
            assertEquals(blend(EDITOR_DIM, 0x50000000), game.pixel(10, 34));
        }
    }

    @Test
    void draggingInsideTheFrameMovesTheHud() throws Exception {
        try (Game game = new Game()) {
            game.chat("/keystrokes");
            // The drag moves by (+100,+200), so the frame corner moves from (8,8) to (108,208) and
            // the A box from (10,34) to (110,234).
            game.drag(20, 20, 120, 220);
            assertEquals(GREEN, game.pixel(108, 208));
            assertEquals(blend(EDITOR_DIM, 0x50000000), game.pixel(110, 234));
        }
    }

    @Test
    void slidersSetThePickedColourAndStopAtTheirEnd() throws Exception {
        try (Game game = new Game()) {
            game.chat("/keystrokes");
            game.click(764, 92);
            // The drag ends past where the slider stops, so the saved value must be exactly "1.0".
            game.drag(764, 179, 850, 179);
            assertEquals(0xFF0000, game.pixel(764, 242));
            assertEquals(0xFF0000, textColor(game.frame()));
            game.key(VK_ESCAPE);
            assertEquals("1.0", game.saved().getProperty("txtRel_s"));
        }
    }

    @Test
    void chromaToggleHidesTheSlidersAndIgnoresPanelClicks() throws Exception {
        try (Game game = new Game()) {
            game.chat("/keystrokes");
            game.key(VK_SPACE);
            // With chroma on, the slider colour at this point must be gone.
            assertNotEquals(0x505050, game.pixel(800, 155));
            // In the slider test this click picks the colour being edited. Here it must do
            // nothing, so the swatch below keeps its default layers.
            game.click(764, 92);
            game.key(VK_SPACE);
            assertEquals(0x505050, game.pixel(800, 155));
            assertEquals(blend(EDITOR_DIM, 0x90000000, 0x50000000), game.pixel(764, 242));
        }
    }

    @Test
    void escapeSavesClosesAndTheNextStartReadsItBack() throws Exception {
        try (Game game = new Game()) {
            game.chat("/keystrokes");
            game.key(VK_C);
            game.key(VK_ESCAPE);
            // C turned the count off, and ESC wrote it. The second game must then draw the box
            // without a count.
            assertEquals("false", game.saved().getProperty("showCPS"));
            assertBox(game.frame(), 10, 58, 35, "LMB");
        }
        try (Game game = new Game()) {
            assertBox(game.frame(), 10, 58, 35, "LMB");
        }
    }

    /**
     * This must run before new Game(), since the settings are read only at start.
     */
    void save(String settings) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/simplekeystrokes_v3.properties"), settings);
    }

    /** The RGB of the given colours drawn in turn over the game's background. */
    static int blend(int... colors) {
        // It fills a 1x1 image with the background, draws each colour with its alpha, and drops
        // the alpha. blend() with no colours gives the bare background, which Game waits for.
        return drawn(1, 1, context -> { for (int color : colors) context.method_25294(0, 0, 1, 1, color); }).getRGB(0, 0) & 0xFFFFFF;
    }

    static BufferedImage drawn(int width, int height, Consumer<class_332> draw) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        class_332 context = new class_332(image.createGraphics());
        // This starts from the same background fill the game draws first each frame.
        context.method_25294(0, 0, width, height, class_310.BACKGROUND);
        draw.accept(context);
        return image;
    }

    /** A released HUD box with its label, as the HUD draws it with the default colours. */
    static void assertBox(BufferedImage frame, int x, int y, int width, String label) {
        // A box is 22 px high with a white label centred at width/2, top 7. Every pixel is
        // compared, and a mismatch names its offset.
        BufferedImage box = drawn(width, 22, context -> {
            context.method_25294(0, 0, width, 22, 0x50000000);
            context.method_25300(new class_327(), label, width / 2, 7, 0xFFFFFFFF);
        });
        for (int i = 0; i < width; i++)
            for (int j = 0; j < 22; j++)
                assertEquals(box.getRGB(i, j) & 0xFFFFFF, frame.getRGB(x + i, y + j) & 0xFFFFFF, label + " at " + i + "," + j);
    }

    /** The colour of the first pixel of the W label in the W box. */
    static int textColor(BufferedImage frame) {
        // Taking the top-left pixel as the fill, it scans the 22x22 W box row by row for the first
        // pixel that differs.
        int box = frame.getRGB(34, 10);
        for (int y = 10; y < 32; y++)
            for (int x = 34; x < 56; x++)
                if (frame.getRGB(x, y) != box) return frame.getRGB(x, y) & 0xFFFFFF;
        // fail is generic, so it can stand as the int result.
        return fail("no label");
    }

    /**
     * This is an inner class so it can reach dir.
     */
    class Game implements AutoCloseable {
        final Robot robot = new Robot();
        private final Process process;
        private final Writer chat;

        Game() throws Exception {
            // It uses the same Java binary and class path as the test. Output goes to game.log so
            // an unread pipe can never fill and block the game.
            process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path"), class_310.class.getName())
                    .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("game.log").toFile()).start();
            // class_310 reads its chat lines from standard input.
            chat = new OutputStreamWriter(process.getOutputStream());
            // It polls every 100 ms, up to 300 times (about 30 s), until the centre shows the bare
            // background, and fails early if the process dies.
            for (int tries = 0; pixel(400, 300) != blend(); tries++) {
                assertTrue(tries < 300 && process.isAlive(), "the game window did not show");
                robot.delay(100);
            }
            // The pointer is parked at the centre, away from the HUD boxes.
            robot.mouseMove(400, 300);
            settle();
        }

        int pixel(int x, int y) { return robot.getPixelColor(x, y).getRGB() & 0xFFFFFF; }

        BufferedImage frame() { return robot.createScreenCapture(new Rectangle(0, 0, 854, 480)); }

        /**
         * 300 ms is about 18 frames at the game's 16 ms sleep.
         */
        void settle() { robot.delay(300); }

        void chat(String line) throws Exception {
            // The newline ends the line for readLine, and the flush pushes it out of the writer's
            // buffer. settle then lets the game thread run the queued command and draw.
            chat.write(line + "\n");
            chat.flush();
            settle();
        }

        void key(int key) {
            robot.keyPress(key);
            // The key is held long enough for at least one frame to see it pressed.
            robot.delay(100);
            robot.keyRelease(key);
            settle();
        }

        void click(int x, int y) {
            robot.mouseMove(x, y);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.delay(100);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.delay(100);
        }

        /** Presses at the first point, moves to the second while held, then lets go. */
        void drag(int fromX, int fromY, int toX, int toY) {
            robot.mouseMove(fromX, fromY);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            // This gives the game frames to see the press at the start point before the pointer
            // moves.
            settle();
            robot.mouseMove(toX, toY);
            settle();
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }

        Properties saved() throws Exception {
            Properties settings = new Properties();
            // This throws if the game has not written the file yet.
            try (Reader in = Files.newBufferedReader(dir.resolve("config/simplekeystrokes_v3.properties"))) { settings.load(in); }
            return settings;
        }

        @Override
        public void close() throws Exception {
            process.destroy();
            // Waiting ensures the window is gone before another Game opens or the temporary
            // directory is removed.
            process.waitFor();
        }
    }
}
