package ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.contract.LoginPresenter;
import app.contract.RetryView;
import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.live.Live;

public class LivePresenter implements LoginPresenter {
    private final RetryView view;
    private boolean adsDisabled = false;

    public LivePresenter(RetryView view) {
        this.view = view;
    }


    @Override
    public String getUserName() {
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
        // The retry view is shown on every resume unless setLoading(true) was called.
        if(!adsDisabled) {
            view.showRetry();
        }
    }


    @Override
    public void setLoading(boolean adsDisabled) {
        this.adsDisabled = adsDisabled;

    }
}
