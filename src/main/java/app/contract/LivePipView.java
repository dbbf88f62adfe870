/*
 * The same no-argument call as EmbedVideoView, declared as its own type.
 */
package app.contract;

/**
 * Adds a picture-in-picture request to BaseView's progress and error methods.
 */
public interface LivePipView extends BaseView {
    void enterPictureInPicture();
}
