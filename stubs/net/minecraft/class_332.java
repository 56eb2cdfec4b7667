// Stand-in for Minecraft's draw context (class_332): fills and text in ARGB, drawn with Java2D.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class class_332 {
    private final Graphics2D graphics;

    public class_332(Graphics2D graphics) { this.graphics = graphics; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        drawText(textRenderer, text, centerX, y, color, true);
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        drawText(textRenderer, text, x, y, color, false);
    }

    /** y is the top of the text. Leading § codes are applied: §l bold, §c red; others are dropped. */
    private void drawText(class_327 textRenderer, String text, int x, int y, int color, boolean centered) {
        Font font = textRenderer.font;
        while (text.length() > 1 && text.charAt(0) == '§') {
            if (text.charAt(1) == 'l') font = font.deriveFont(Font.BOLD);
            if (text.charAt(1) == 'c') color = color & 0xFF000000 | 0xFF5555;
            text = text.substring(2);
        }
        graphics.setFont(font);
        graphics.setColor(new Color(color, true));
        if (centered) x -= graphics.getFontMetrics().stringWidth(text) / 2;
        graphics.drawString(text, x, y + 8);
    }
}
