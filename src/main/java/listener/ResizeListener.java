/*
 * Single-method callback; the implementer decides whether to resize or close the player.
 */
package listener;

/**
 * The live player's size button was pressed: the screen resizes or closes the player.
 */
public interface ResizeListener {
    void onResizeClicked();
}
