/*
 * Holds the empty bodies that the ToolbarListener defaults call; each receives the listener, so
 * behavior shared by every screen for a slot can be added here once.
 */
package listener;

/**
 * Default bodies of the ToolbarListener slots: a slot nobody handles does nothing.
 */
public final class ToolbarActions {

    private ToolbarActions() {
    }

    public static void onStartFirst(ToolbarListener listener) {
    }

    public static void onStartSecond(ToolbarListener listener) {
    }

    public static void onEndFirst(ToolbarListener listener) {
    }

    public static void onEndSecond(ToolbarListener listener) {
    }

    public static void onLogo(ToolbarListener listener) {
    }
}
