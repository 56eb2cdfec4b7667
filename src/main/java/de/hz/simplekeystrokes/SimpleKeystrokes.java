/*
 * Draws a keystroke overlay of four movement-key boxes and two mouse-button boxes, with optional
 * clicks-per-second counts, and lets the user move and recolor it in an editor screen. Settings
 * live in static fields that the HUD callback, the editor and the config code share:
 * onInitializeClient loads them from a properties file, the editor changes them in place, and
 * closing the editor writes them back. Each frame renderHUD polls GLFW for live key and button
 * state, feeds mouse press edges into the click lists, and lays out every box relative to posX and
 * posY. The editor calls the same renderHUD with isEditing set, which draws every box released and
 * leaves the click lists untouched.
 */
package de.hz.simplekeystrokes;

import java.awt.Color;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class SimpleKeystrokes implements ClientModInitializer {

    /**
     * Mutable color stored as hue, saturation and brightness plus an alpha value; the editor
     * sliders keep h, s and b within 0..1, and the config code reads and writes all four fields.
     */
    public static class HSBColor {
        float h, s, b;
        int alpha;
        HSBColor(float h, float s, float b, int alpha) {
            this.h = h; this.s = s; this.b = b; this.alpha = alpha;
        }
        /**
         * Keeps only the RGB bits from HSBtoRGB and puts alpha in the top byte; alpha is not
         * clamped, so only its low 8 bits survive the shift. Example: colBgReleased (0,0,0,80)
         * gives 0x50000000, and colBgPressed (0,0,1,144) gives 0x90FFFFFF.
         */
        int toARGB() {
            int rgb = Color.HSBtoRGB(h, s, b) & 0x00FFFFFF;
            return (alpha << 24) | rgb;
        }
    }

    // --- Config Defaults ---
    private static int posX = 10, posY = 10;
    /**
     * When true, drawBox swaps the text color for a cycling rainbow, and the editor hides the
     * sliders and ignores panel clicks.
     */
    private static boolean chromaMode = false;
    /**
     * Controls whether the mouse boxes append the click count in parentheses, e.g. "LMB (7)".
     */
    private static boolean showCPS = true;

    // --- HSB Colors ---
    private static HSBColor colBgReleased = new HSBColor(0.0f, 0.0f, 0.0f, 80);
    /**
     * EditScreen.targets holds these same objects, so slider changes show on the HUD at once and
     * saveConfig writes the edited values.
     */
    private static HSBColor colBgPressed = new HSBColor(0.0f, 0.0f, 1.0f, 144);
    private static HSBColor colTextReleased = new HSBColor(0.0f, 0.0f, 1.0f, 255);
    private static HSBColor colTextPressed = new HSBColor(0.0f, 0.0f, 0.0f, 255);

    /**
     * Box edge and spacing in pixels; renderHUD, the editor frame and the drag hit test all derive
     * their sizes from these two.
     */
    private static final int BOX_SIZE = 22;
    private static final int GAP = 2;
    /**
     * Relative path, so it resolves against the process working directory.
     */
    private static final Path CONFIG_PATH = Path.of("config", "simplekeystrokes_v3.properties");

    // --- CPS Logic ---
    private static final List<Long> leftClicks = new ArrayList<>();
    /**
     * Millisecond timestamps of press edges within the last second; the list size is the CPS
     * shown.
     */
    private static final List<Long> rightClicks = new ArrayList<>();
    /**
     * Button state from the previous updateCPS call, so a held button is counted once.
     */
    private static boolean wasLMBPressed = false;
    private static boolean wasRMBPressed = false;

    @Override
    public void onInitializeClient() {
        // Loads before the callbacks are registered, so the first frame already uses the saved
        // position and colors.
        loadConfig();

        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            // Draws only while field_1755 is null; EditScreen draws its own copy with isEditing
            // set.
            if (class_310.method_1551().field_1755 == null) {
                renderHUD(drawContext, false);
            }
        });

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("keystrokes")
                    .executes(context -> {
                        // Passes the method_1507 call to execute instead of making it directly
                        // inside the command handler; the command itself returns 1.
                        class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new EditScreen()));
                        return 1;
                    }));
        });
    }

    // --- CPS Berechnung ---
    private static void updateCPS(boolean lmb, boolean rmb) {
        // One timestamp serves both the add and the prune steps, so a click added in this call is
        // never pruned in the same call.
        long now = System.currentTimeMillis();

        // LMB Klick erkennen (Flankenerkennung: false -> true)
        if (lmb && !wasLMBPressed) leftClicks.add(now);
        // RMB Klick erkennen
        if (rmb && !wasRMBPressed) rightClicks.add(now);

        // Stored after the edge tests so the next call compares against this call's state.
        wasLMBPressed = lmb;
        wasRMBPressed = rmb;

        // Klicks löschen, die älter als 1 Sekunde sind
        leftClicks.removeIf(time -> time < now - 1000);
        // Pruning runs on every call, so counts fall back to zero about a second after the last
        // click. Example at now = 5000: a click at 3999 is removed and one at 4000 is kept.
        rightClicks.removeIf(time -> time < now - 1000);
    }

    private static int getCPS(List<Long> clicks) {
        // Reflects the list as of the last updateCPS call; no call is made while the editor is
        // open, so the counts shown there stay frozen.
        return clicks.size();
    }

    // --- Rendering ---
    private static void renderHUD(class_332 context, boolean isEditing) {
        class_310 mc = class_310.method_1551();
        // Returns early when method_22683 is null, since the GLFW handle below comes from it.
        if (mc.method_22683() == null) return;
        long handle = mc.method_22683().method_4490();

        int keyW = GLFW.GLFW_KEY_W, keyA = GLFW.GLFW_KEY_A, keyS = GLFW.GLFW_KEY_S, keyD = GLFW.GLFW_KEY_D;
        // Start from the GLFW W/A/S/D codes. Each is replaced by method_1444 of the key its binding
        // is bound to now, when that key is non-null. An exception leaves the remaining defaults in place.
        try {
            if (KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1894) != null) keyW = KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1894).method_1444();
            if (KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1913) != null) keyA = KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1913).method_1444();
            if (KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1881) != null) keyS = KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1881).method_1444();
            if (KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1849) != null) keyD = KeyBindingHelper.getBoundKeyOf(mc.field_1690.field_1849).method_1444();
        } catch (Exception ignored) {}

        // Mouse buttons are read straight from GLFW, not through key bindings, so LMB and RMB
        // always follow the physical left and right buttons.
        boolean lmb = GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        boolean rmb = GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;

        // Skipped while editing, so clicks on the editor panel are not counted.
        if (!isEditing) updateCPS(lmb, rmb);

        // Grid with 24-pixel steps: W sits over the middle column, and A, S and D form the second
        // row. With posX = posY = 10, W is at (34,10), A at (10,34), S at (34,34) and D at
        // (58,34).
        drawKey(context, handle, keyW, posX + BOX_SIZE + GAP, posY, "W", isEditing);
        drawKey(context, handle, keyA, posX, posY + BOX_SIZE + GAP, "A", isEditing);
        drawKey(context, handle, keyS, posX + BOX_SIZE + GAP, posY + BOX_SIZE + GAP, "S", isEditing);
        drawKey(context, handle, keyD, posX + (BOX_SIZE + GAP) * 2, posY + BOX_SIZE + GAP, "D", isEditing);

        // Maus-Boxen mit CPS
        int mouseWidth = 35;
        // The mouse boxes form a third row, posY + 48, e.g. 58 for posY = 10.
        int yMouse = posY + (BOX_SIZE + GAP) * 2;

        String lmbText = "LMB" + (showCPS ? " (" + getCPS(leftClicks) + ")" : "");
        String rmbText = "RMB" + (showCPS ? " (" + getCPS(rightClicks) + ")" : "");

        // The mouse boxes light up from the raw button state even when showCPS is off.
        drawBox(context, posX, yMouse, mouseWidth, lmbText, lmb && !isEditing);
        drawBox(context, posX + mouseWidth + GAP, yMouse, mouseWidth, rmbText, rmb && !isEditing);
    }

    private static void drawKey(class_332 context, long windowHandle, int keyCode, int x, int y, String label, boolean editing) {
        // A binding to a mouse button holds the button's number, which lies below every key code.
        boolean pressed = !editing && (keyCode <= GLFW.GLFW_MOUSE_BUTTON_LAST
                ? GLFW.glfwGetMouseButton(windowHandle, keyCode) : GLFW.glfwGetKey(windowHandle, keyCode)) == GLFW.GLFW_PRESS;
        drawBox(context, x, y, BOX_SIZE, label, pressed);
    }

    /**
     * Always BOX_SIZE high; the width varies so one routine serves the 22-wide keys and the
     * 35-wide mouse boxes.
     */
    private static void drawBox(class_332 context, int x, int y, int width, String label, boolean pressed) {
        int height = BOX_SIZE;
        int bgColor, textColor;

        if (chromaMode) {
            long time = System.currentTimeMillis();
            // Hue runs through 0..1 every 3 seconds of wall-clock time; at a time ending in 1500
            // ms the hue is 0.5. Boxes drawn in the same millisecond share one hue.
            float hue = (float) (time % 3000 / 3000.0);
            int rainbow = Color.HSBtoRGB(hue, 0.8f, 1.0f);

            bgColor = pressed ? colBgPressed.toARGB() : colBgReleased.toARGB();
            // Text stays opaque whether pressed or not; only the background still follows
            // colBgPressed and colBgReleased in chroma mode.
            textColor = 0xFF000000 | rainbow;
        } else {
            bgColor = pressed ? colBgPressed.toARGB() : colBgReleased.toARGB();
            textColor = pressed ? colTextPressed.toARGB() : colTextReleased.toARGB();
        }

        context.method_25294(x, y, x + width, y + height, bgColor);
        // The label gets the box's horizontal middle as x, and a y offset of (22 - 8) / 2 = 7
        // pixels below the box top.
        context.method_25300(class_310.method_1551().field_1772, label, x + width / 2, y + (height - 8) / 2, textColor);
    }

    /**
     * Draws a one-pixel outline as four filled strips; the bottom and right strips lie inside the
     * given width and height, so the outline spans exactly width by height pixels.
     */
    private static void drawHollowRect(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color); // Top
        context.method_25294(x, y + height - 1, x + width, y + height, color); // Bottom
        context.method_25294(x, y, x + 1, y + height, color); // Left
        context.method_25294(x + width - 1, y, x + width, y + height, color); // Right
    }

    // --- Config ---
    private static void saveConfig() {
        try {
            // Creates the config folder first, because newOutputStream does not create parent
            // directories.
            if (!Files.exists(CONFIG_PATH.getParent())) Files.createDirectories(CONFIG_PATH.getParent());
            Properties props = new Properties();
            props.setProperty("posX", String.valueOf(posX));
            props.setProperty("posY", String.valueOf(posY));
            props.setProperty("chroma", String.valueOf(chromaMode));
            props.setProperty("showCPS", String.valueOf(showCPS));
            // Each color becomes four keys that share a prefix, e.g. bgRel_h, bgRel_s, bgRel_b and
            // bgRel_a; loadColor reads the same names.
            saveColor(props, "bgRel", colBgReleased); saveColor(props, "bgPres", colBgPressed);
            saveColor(props, "txtRel", colTextReleased); saveColor(props, "txtPres", colTextPressed);
            // Any exception in the block is printed and the method returns; nothing is retried.
            try (OutputStream out = Files.newOutputStream(CONFIG_PATH)) { props.store(out, "SimpleKeystrokes Config V3"); }
        } catch (Exception e) { e.printStackTrace(); }
    }

    private static void saveColor(Properties p, String prefix, HSBColor c) {
        p.setProperty(prefix + "_h", String.valueOf(c.h)); p.setProperty(prefix + "_s", String.valueOf(c.s));
        p.setProperty(prefix + "_b", String.valueOf(c.b)); p.setProperty(prefix + "_a", String.valueOf(c.alpha));
    }

    private static void loadConfig() {
        // With no file, every setting keeps its field initializer.
        if (!Files.exists(CONFIG_PATH)) return;
        try (InputStream in = Files.newInputStream(CONFIG_PATH)) {
            Properties props = new Properties();
            props.load(in);
            // An absent key falls back to a default string, but a malformed number throws. That
            // jumps to the catch and leaves every later setting, including all four colors, at its
            // prior value.
            posX = Integer.parseInt(props.getProperty("posX", "10"));
            posY = Integer.parseInt(props.getProperty("posY", "10"));
            chromaMode = Boolean.parseBoolean(props.getProperty("chroma", "false"));
            showCPS = Boolean.parseBoolean(props.getProperty("showCPS", "false"));

            loadColor(props, "bgRel", colBgReleased); loadColor(props, "bgPres", colBgPressed);
            loadColor(props, "txtRel", colTextReleased); loadColor(props, "txtPres", colTextPressed);
        } catch (Exception e) { e.printStackTrace(); }
    }

    private static void loadColor(Properties p, String prefix, HSBColor c) {
        try {
            // Each color has its own try, so a bad value stops only that color. Fields parsed
            // before the bad key keep their new values: a malformed bgRel_s leaves bgRel_h loaded
            // but s, b and alpha unchanged. A missing key falls back to the color's current value.
            c.h = Float.parseFloat(p.getProperty(prefix + "_h", String.valueOf(c.h)));
            c.s = Float.parseFloat(p.getProperty(prefix + "_s", String.valueOf(c.s)));
            c.b = Float.parseFloat(p.getProperty(prefix + "_b", String.valueOf(c.b)));
            c.alpha = Integer.parseInt(p.getProperty(prefix + "_a", String.valueOf(c.alpha)));
        } catch (Exception ignored) {}
    }

    // --- EDITOR ---
    public static class EditScreen extends class_437 {
        private boolean draggingHUD = false;
        /**
         * The offsets keep the grab point relative to posX/posY, so the HUD does not jump to the
         * cursor when a drag starts.
         */
        private int dragOffsetX = 0, dragOffsetY = 0;
        /**
         * Index into targets and targetNames; both arrays list the four colors in the same order.
         */
        private int targetColorIndex = 0;
        /**
         * Filled when the screen is constructed, from whatever objects the static fields hold at
         * that moment.
         */
        private HSBColor[] targets = {colBgReleased, colBgPressed, colTextReleased, colTextPressed};
        private String[] targetNames = {"BG Normal", "BG Pressed", "Text Normal", "Text Pressed"};

        private boolean draggingSlider = false;
        /**
         * -1 means no slider is held; 0, 1 and 2 select h, s and b.
         */
        private int activeSliderId = -1;

        /**
         * Previous-frame states used for edge detection, since handleInputs polls GLFW once per
         * frame.
         */
        private boolean wasLMBDown = false;
        private boolean wasSpaceDown = false, wasCDown = false, wasEscDown = false;

        protected EditScreen() { super(class_2561.method_43470("Config")); }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            context.method_25294(0, 0, field_22789, field_22790, 0xA0000000);
            // Input is handled before drawing, so the HUD and the panel show this frame's changes.
            handleInputs(mouseX, mouseY);

            renderHUD(context, true);
            // --- Grüner Rahmen um das HUD ---
            int totalW = BOX_SIZE * 3 + GAP * 2;
            int totalH = (BOX_SIZE + GAP) * 2 + BOX_SIZE;
            // The frame sits 2 pixels outside the 70 by 70 key grid, giving a 74 by 74 outline
            // that starts at (posX - 2, posY - 2).
            drawHollowRect(context, posX - 2, posY - 2, totalW + 4, totalH + 4, 0xFF00FF00);

            renderEditorPanel(context, mouseX, mouseY);
        }

        private void renderEditorPanel(class_332 context, int mouseX, int mouseY) {
            // The panel geometry is repeated in handleInputs and updateSlider; all three must
            // change together or clicks stop matching what is drawn.
            int panelX = field_22789 - 160; int panelY = 20; int panelW = 140;
            context.method_25294(panelX, panelY, panelX + panelW, field_22790 - 20, 0x90000000);
            drawCentered(context, "§lEDITOR", panelX + panelW/2, panelY + 10);

            int btnY = panelY + 30; int btnH = 16;
            for(int i=0; i<4; i++) {
                int color = (i == targetColorIndex) ? 0xFF00FF00 : 0xFFFFFFFF;
                // Names are drawn 20 pixels apart starting at btnY = 50 (50, 70, 90, 110); the
                // selected one is green.
                context.method_25300(field_22793, targetNames[i], panelX + panelW / 2, btnY + i * (btnH + 4), color);
            }

            if (chromaMode) {
                drawCentered(context, "§cChroma active!", panelX + panelW/2, btnY + 4*(btnH+4) + 20);
            } else {
                // Sliders start at 150 and sit 24 apart (150, 174, 198), the same offsets
                // handleInputs passes to checkSliderClick.
                int sliderY = btnY + 4*(btnH+4) + 20;
                HSBColor target = targets[targetColorIndex];
                drawSlider(context, panelX+10, sliderY, panelW-20, "H", target.h, 0);
                drawSlider(context, panelX+10, sliderY+24, panelW-20, "S", target.s, 1);
                drawSlider(context, panelX+10, sliderY+48, panelW-20, "B", target.b, 2);

                // previewY = 150 + 48 + 24 + 10 = 232.
                int previewY = sliderY + 48 + 24 + 10;
                context.method_25294(panelX + 40, previewY, panelX + panelW - 40, previewY + 20, target.toARGB());
                drawHollowRect(context, panelX + 40, previewY, panelW - 80, 20, 0xFFFFFFFF);
                drawCentered(context, "Preview", panelX + panelW/2, previewY + 22);
            }

            int infoY = field_22790 - 70;
            drawCentered(context, "[Space] Chroma: " + (chromaMode ? "ON" : "OFF"), panelX + panelW/2, infoY);
            drawCentered(context, "[C] CPS: " + (showCPS ? "ON" : "OFF"), panelX + panelW/2, infoY + 12);
            drawCentered(context, "[ESC] Save & Quit", panelX + panelW/2, infoY + 24);
        }

        private void drawSlider(class_332 context, int x, int y, int w, String label, float value, int id) {
            int h = 10;
            context.method_25303(field_22793, label, x - 12, y + 1, 0xFFFFFFFF);
            context.method_25294(x, y, x + w, y + h, 0xFF505050);
            // The knob travels w - 4 pixels, so its 4-pixel width stays on the track; for w = 120
            // and value 0.25, knobX = x + 29.
            int knobX = x + (int)(value * (w - 4));
            context.method_25294(knobX, y - 2, knobX + 4, y + h + 2, id == activeSliderId ? 0xFF00FF00 : 0xFFFFFFFF);
        }

        private void drawCentered(class_332 ctx, String s, int x, int y) { ctx.method_25300(field_22793, s, x, y, 0xFFFFFFFF); }

        private void handleInputs(int mouseX, int mouseY) {
            if (class_310.method_1551().method_22683() == null) return;
            long handle = class_310.method_1551().method_22683().method_4490();

            boolean lmb = GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
            // Acts on the press edge only, so a held button starts at most one drag and makes at
            // most one selection.
            if (lmb && !wasLMBDown) {
                int totalW = BOX_SIZE * 3 + GAP * 2; int totalH = (BOX_SIZE + GAP) * 2 + BOX_SIZE;
                // Both the HUD test and the panel test run, so a click where the panel overlaps
                // the HUD does both.
                if(mouseX >= posX && mouseX <= posX + totalW && mouseY >= posY && mouseY <= posY + totalH) {
                    draggingHUD = true; dragOffsetX = mouseX - posX; dragOffsetY = mouseY - posY;
                }
                int panelX = field_22789 - 160; int panelY = 20; int panelW = 140;
                // In chroma mode panel clicks are ignored, so neither the color target nor the
                // sliders change.
                if (mouseX >= panelX && mouseX <= panelX + panelW && !chromaMode) {
                    int btnY = panelY + 30; int btnH = 16;
                    // Each name's hit band runs from 2 above its y to 14 below it; e.g. mouseY =
                    // 72 selects index 1 (band 68..84).
                    for(int i=0; i<4; i++) { if (mouseY >= btnY + i*(btnH+4)-2 && mouseY <= btnY + i*(btnH+4)+btnH-2) { targetColorIndex = i; break; } }
                    int sliderY = btnY + 4*(btnH+4) + 20;
                    checkSliderClick(mouseX, mouseY, panelX+10, sliderY, panelW-20, 0);
                    checkSliderClick(mouseX, mouseY, panelX+10, sliderY+24, panelW-20, 1);
                    checkSliderClick(mouseX, mouseY, panelX+10, sliderY+48, panelW-20, 2);
                }
            }
            // While the button is held, a drag continues even outside the hit areas; releasing it
            // clears both drags and the active slider.
            if (lmb) {
                // posX and posY are not clamped to the screen.
                if(draggingHUD) { posX = mouseX - dragOffsetX; posY = mouseY - dragOffsetY; }
                if(draggingSlider) updateSlider(mouseX);
            } else { draggingHUD = false; draggingSlider = false; activeSliderId = -1; }
            wasLMBDown = lmb;

            // Each flag is written back through the consumer, because checkKey gets the previous
            // state by value.
            checkKey(handle, GLFW.GLFW_KEY_SPACE, () -> chromaMode = !chromaMode, wasSpaceDown, val -> wasSpaceDown = val);
            checkKey(handle, GLFW.GLFW_KEY_C, () -> showCPS = !showCPS, wasCDown, val -> wasCDown = val);
            // Escape goes through method_25419, which saves before closing.
            checkKey(handle, GLFW.GLFW_KEY_ESCAPE, this::method_25419, wasEscDown, val -> wasEscDown = val);
        }

        private void checkSliderClick(int mx, int my, int sx, int sy, int sw, int id) {
            // The vertical band runs from sy - 2 to sy + 12, matching the knob's drawn height. A
            // hit also sets the value at once, so a plain click without dragging still changes it.
            if (mx >= sx && mx <= sx + sw && my >= sy - 2 && my <= sy + 12) { draggingSlider = true; activeSliderId = id; updateSlider(mx); }
        }

        private void updateSlider(int mouseX) {
            // sw = 120 equals the panelW - 20 used when drawing. Example: mouseX = sx + 30 gives
            // 0.25, and positions left or right of the track clamp to 0 or 1.
            int panelX = field_22789 - 160; int sw = 120; int sx = panelX + 10;
            float val = (float)(mouseX - sx) / sw;
            val = Math.max(0.0f, Math.min(1.0f, val));
            HSBColor target = targets[targetColorIndex];
            // With activeSliderId at -1, none of the three assignments runs.
            if (activeSliderId == 0) target.h = val; if (activeSliderId == 1) target.s = val; if (activeSliderId == 2) target.b = val;
        }

        private void checkKey(long handle, int key, Runnable action, boolean wasDown, Consumer<Boolean> setWasDown) {
            boolean isDown = GLFW.glfwGetKey(handle, key) == GLFW.GLFW_PRESS;
            // Fires only on the transition from up to down, so holding a key toggles its setting
            // once.
            if(isDown && !wasDown) { action.run(); }
            setWasDown.accept(isDown);
        }

        /**
         * Any caller of this method gets the save first, including the Escape check in
         * handleInputs.
         */
        @Override public void method_25419() { saveConfig(); super.method_25419(); }
        @Override public boolean method_25421() { return false; }
    }
}
