/*
 * Names the two sizes the live player can take.
 */
package video;

/**
 * Size of the live player: the whole screen, or its small slot above the list.
 */
public enum ScreenMode {
    FULL_SCREEN, SMALL_SCREEN
}
