// Stand-in for Brigadier's command context: the source that runs the command.
package com.mojang.brigadier.context;

public final class CommandContext<S> {
    private final S source;

    public CommandContext(S source) { this.source = source; }
}
