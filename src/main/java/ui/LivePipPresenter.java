/*
 * Drives the live stream in picture-in-picture. It picks the stream URL from the application's
 * live data, and on each resume it asks the view to enter picture-in-picture unless told not to.
 */
package ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.contract.LiveStreamPresenter;
import app.contract.LivePipView;
import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.live.Live;

public class LivePipPresenter implements LiveStreamPresenter {
    private final LivePipView view;
    /**
     * Set only through setOutOfPictureInPicture; it is false by default, so the first resume
     * enters picture-in-picture.
     */
    private boolean outOfPictureInPicture = false;

    public LivePipPresenter(LivePipView view) {
        this.view = view;
    }


    @Override
    public String getStreamUrl() {
        // Always returns a string: "" when there is no live data or both URLs are empty.
        Live live = CNewsApplication.getInstance().getLiveData();
        if (live != null) {
            // Prefer the stream with ads when it is enabled and available
            if (live.isEnabled() && !TextUtils.isEmpty(live.getUrlWithAds())) {
                return live.getUrlWithAds();
            }else if(!TextUtils.isEmpty(live.getUrl())) {
                return live.getUrl();
            }
        }
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        // Picture-in-picture is entered on every resume unless setOutOfPictureInPicture(true) was
        // called.
        if(!outOfPictureInPicture) {
            view.enterPictureInPicture();
        }
    }


    @Override
    public void setOutOfPictureInPicture(boolean outOfPictureInPicture) {
        this.outOfPictureInPicture = outOfPictureInPicture;

    }
}
