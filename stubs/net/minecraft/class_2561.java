// Stand-in for Minecraft's text (class_2561): a plain string (Minecraft is not served here).
package net.minecraft;

public class class_2561 {
    private final String string;

    private class_2561(String string) { this.string = string; }

    public static class_2561 method_43470(String string) { return new class_2561(string); }
}
