/*
 * Holds state for an embedded video screen. handleIntent stores the video id from the intent's
 * EMBED_VIDEO extra for getEmbedVideoId to return. onResume asks the view to enter
 * picture-in-picture unless setOutOfPictureInPicture(true) was called. onCreate does nothing, so
 * the id is available only after handleIntent has run.
 */
package app.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.contract.IntentAwarePresenter;
import app.contract.EmbedVideoView;

public class EmbedVideoPresenter implements IntentAwarePresenter {

    private final EmbedVideoView view;
    private String embedVideoId;
    /**
     * Starts false, so the first onResume enters picture-in-picture.
     */
    private boolean outOfPictureInPicture = false;

    public EmbedVideoPresenter(EmbedVideoView view) {
        this.view = view;
    }

    @Override
    public void onResume() {
        // Enters picture-in-picture on resume only while setOutOfPictureInPicture last received
        // false.
        if (!outOfPictureInPicture) {
            view.enterPictureInPicture();
        }
    }

    @Override
    public void setOutOfPictureInPicture(boolean outOfPictureInPicture) {
        this.outOfPictureInPicture = outOfPictureInPicture;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public String getEmbedVideoId() {
        return embedVideoId;
    }

    @Override
    public void handleIntent(Intent intent) {
        // getStringExtra yields null when the extra is absent, and that null is stored as the id.
        embedVideoId = intent.getStringExtra("EMBED_VIDEO");
    }
}
