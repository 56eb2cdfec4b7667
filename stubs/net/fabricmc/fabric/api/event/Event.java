// Stand-in for Fabric API's event: mods register listeners, the game calls each in turn.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    public void invoke(Consumer<T> call) { listeners.forEach(call); }
}
