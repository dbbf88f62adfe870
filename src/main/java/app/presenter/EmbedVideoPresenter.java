package app.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.contract.IntentAwarePresenter;
import app.contract.RefreshableView;

public class EmbedVideoPresenter implements IntentAwarePresenter {

    private final RefreshableView view;
    private String embedVideoId;
    private boolean isVideoPlaying = false;

    public EmbedVideoPresenter(RefreshableView view) {
        this.view = view;
    }

    @Override
    public void onResume() {
        // Refreshes on resume only while setVisible last received false.
        if (!isVideoPlaying) {
            view.refreshView();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        isVideoPlaying = visible;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public String getScreenName() {
        return embedVideoId;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Stays null when the intent has no EMBED_VIDEO extra.
        embedVideoId = intent.getStringExtra("EMBED_VIDEO");
    }
}
