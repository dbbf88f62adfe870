/*
 * Single-method callback, so a lambda or a method reference can implement it.
 */
package listener;

/**
 * A player's picture-in-picture button was pressed.
 */
public interface PipModeListener {
    void onPipClicked();
}
