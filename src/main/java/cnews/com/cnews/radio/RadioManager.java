/*
 * Keeps one shared entry point to the radio RadioService and forwards playback commands to it. The
 * first togglePlayback() starts and binds the service, and the connection callback stores the
 * service and starts the live stream. Later toggles, pause() and the status queries go straight to
 * the stored service. release() unbinds and stops it, so the next toggle starts the whole cycle
 * again. The service reference is static and is set only by the connection callbacks and
 * release().
 */
package cnews.com.cnews.radio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.live.Live;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class RadioManager {

    private static RadioManager instance = null;
    /**
     * Null until the service connects and again after a disconnect or release(), so every status
     * query below treats null as "not playing".
     */
    private static RadioService radioService;

    /**
     * True only between a successful connection and the unbind, so release() calls unbindService()
     * at most once per binding.
     */
    private boolean bound = false;

    private RadioManager() {
    }

    /**
     * Created lazily on first use; later calls return the same object.
     */
    public static RadioManager getInstance() {
        if (instance == null) {
            instance = new RadioManager();
        }
        return instance;
    }

    public boolean isActive() {
        return radioService != null && radioService.isActive();
    }

    public boolean isPaused() {
        return radioService != null && radioService.isPaused();
    }

    public boolean isPlaying() {
        return radioService != null && radioService.isPlaying();
    }

    /**
     * Does nothing when the service is paused or not connected, because isPlaying() is false in
     * both cases.
     */
    public void pause() {
        if (isPlaying()) {
            radioService.pausePlayback();
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // On first togglePlayback() this is where playback starts, using the application's
            // live radio URL rather than the URL passed to togglePlayback().
            radioService = ((RadioService.RadioBinder) iBinder).getService();
            bound = true;

            Live live = getCNewsApplication().getLiveData();
            if (live != null) {
                radioService.playUrl(live.getRadioUrl());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes the next togglePlayback() start and bind the service again.
            radioService = null;
            bound = false;
        }
    };

    public void togglePlayback(String radioUrl) {

        try {
            // Without a network connection togglePlayback() only posts NETWORK_ERROR.
            if (!AppUtils.isNetworkAvailable(getCNewsApplication())) {
                EventBus.getDefault().post("NETWORK_ERROR");
                return;
            }

            if (radioService == null) {
                // Start the service (ACTION_PLAY asks for audio focus) and bind; playback begins
                // once it is connected
                Intent intent = new Intent(getCNewsApplication(), RadioService.class).setAction("cnews.com.cnews.radio.ACTION_PLAY");
                getCNewsApplication().startService(intent);
                getCNewsApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                // From the second toggle on, radioUrl is passed through and the service decides
                // whether to play or pause.
                radioService.togglePlayback(radioUrl);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.toString());
        }

    }

    public void release() {

        try {
            // Stops early when there is no service or it is idle, except when its status is
            // "NETWORK_ERROR": an inactive service in that status is still torn down.
            if (radioService == null || (!isActive() && !radioService.getPlaybackStatus().equals("NETWORK_ERROR"))) {
                return;
            }

            // Unbinds before stopping, and clears the flag so a repeated release() cannot unbind
            // twice.
            if (bound) {
                getCNewsApplication().unbindService(serviceConnection);
                bound = false;
            }
            radioService.stopReporter();
            radioService.stopPlayback();
            // Clearing the reference makes isActive() and the other queries report false until the
            // next togglePlayback() binds again.
            radioService = null;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.toString());
        }

    }

    private CNewsApplication getCNewsApplication() {
        return CNewsApplication.getInstance();
    }

}
