/*
 * Each default method forwards to the static method of the same name in ToolbarActions, passing
 * itself, so a screen that overrides a slot replaces that call, and slots it leaves alone run the
 * ToolbarActions body.
 */
package listener;

/**
 * Clicks on the toolbar's five image slots. A screen overrides the slots it shows; ToolbarActions
 * holds the default bodies.
 */
public interface ToolbarListener {

    default void onStartFirst() {
        ToolbarActions.onStartFirst(this);
    }

    default void onStartSecond() {
        ToolbarActions.onStartSecond(this);
    }

    default void onEndFirst() {
        ToolbarActions.onEndFirst(this);
    }

    default void onEndSecond() {
        ToolbarActions.onEndSecond(this);
    }

    default void onLogo() {
        ToolbarActions.onLogo(this);
    }
}
