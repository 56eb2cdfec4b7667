// Stand-in for Minecraft's text renderer (class_327): the font class_332 draws text in, about 8 px high.
package net.minecraft;

import java.awt.Font;

public class class_327 {
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
}
