/*
 * Extends AdSdkPlayer with play, start, pause and release playback controls.
 */
package ads.api;

public interface VideoAdPlayer extends AdSdkPlayer {
    void play();

    void release();

    void pause();

    void start();
}
