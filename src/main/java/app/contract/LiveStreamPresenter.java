/*
 * onCreate and onResume are the lifecycle entry points, and a separate flag tells the presenter
 * whether the screen is out of picture-in-picture mode.
 */
package app.contract;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * onCreate accepts a null bundle, and the live stream URL is read back as a String.
 */
public interface LiveStreamPresenter {
    void onCreate(@Nullable Bundle savedInstanceState);

    void onResume();

    String getStreamUrl();

    void setOutOfPictureInPicture(boolean outOfPictureInPicture);
}
