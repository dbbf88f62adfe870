/*
 * Presenter contract that handles incoming Intents, tracks leaving picture-in-picture and exposes
 * an embed video id.
 */
package app.contract;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

public interface IntentAwarePresenter {
    void onCreate(@Nullable Bundle savedInstanceState);

    void handleIntent(Intent intent);

    void setOutOfPictureInPicture(boolean outOfPictureInPicture);

    void onResume();

    String getEmbedVideoId();
}
