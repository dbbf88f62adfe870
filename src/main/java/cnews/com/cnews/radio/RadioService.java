/*
 * Background service that plays an HLS radio stream through ExoPlayer and mirrors its state in the
 * playbackStatus string, which is posted on the EventBus and passed to the PlaybackReporter.
 * onCreate builds the audio manager, reporter, Wi-Fi lock, media session, call listener, player
 * and data source factory that the other methods use. Play, pause and stop start actions go
 * through the media session's transport controls to pausePlayback, resumePlayback or stopPlayback,
 * and calls, audio focus changes and noisy-audio broadcasts pause or resume through the same
 * methods. Bound clients reach the service object itself through RadioBinder.
 */
package cnews.com.cnews.radio;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cnews.com.cnews.CNewsApplication;
import cnews.com.cnews.data.model.live.Live;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import fr.canalplus.itele.R;

import util.AppUtils;

import playback.PlaybackReporter;

import org.greenrobot.eventbus.EventBus;

/**
 * Service that handles media playback.
 */
public class RadioService extends Service implements Player.Listener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Bound clients call getService on this binder to get this service object and call its public
     * methods directly.
     */
    private final IBinder binder = new RadioBinder();

    private SimpleExoPlayer player;

    private MediaSessionCompat mediaSession;

    private String streamUrl;

    private WifiManager.WifiLock wifiLock;

    private MediaControllerCompat.TransportControls transportControls;

    private AudioManager audioManager;

    /**
     * Holds one of the PlaybackStatus_ strings or NETWORK_ERROR; isActive, isPaused and isPlaying
     * compare against these exact strings.
     */
    private String playbackStatus;

    /**
     * Set only when a call pauses playback, so the end of a call resumes only playback that the
     * call itself stopped.
     */
    private boolean pausedByCall = false;

    private PlaybackReporter playbackReporter;

    private TelephonyManager telephonyManager;

    private DataSource.Factory dataSourceFactory;


    /**
     * Pauses on ACTION_AUDIO_BECOMING_NOISY, the system broadcast sent when audio output is about
     * to switch to the built-in speaker, such as when headphones are unplugged.
     */
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (player != null && isPlaying()) {
                pausePlayback();
            }
        }
    };

    private final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only key-up is acted on, so one press toggles once rather than on both its down
                // and up events.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    if (isPlaying()) {
                        pausePlayback();
                    } else {
                        // Without a network it returns false at once, before the default handling
                        // runs.
                        if (!AppUtils.isNetworkAvailable(RadioService.this)) {
                            return false;
                        }
                        // Starting goes through the app's radio manager with the live radio URL;
                        // when no live data is loaded, nothing is started here.
                        Live live = CNewsApplication.getInstance().getLiveData();
                        if (live != null) {
                            String streamUrl = live.getRadioUrl();
                            CNewsApplication.getInstance().getRadioManager().togglePlayback(streamUrl);
                        }
                    }
                }
            }
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPause() {
            super.onPause();
            pausePlayback();
        }

        @Override
        public void onPlay() {
            super.onPlay();
            resumePlayback();
        }

        @Override
        public void onStop() {
            // stopPlayback ends the service with stopSelf; the reporter is stopped as well.
            stopPlayback();
            playbackReporter.stop();
            super.onStop();
        }
    };

    private void reportIdleStatus() {
        if (playbackReporter != null) {
            playbackReporter.update("PlaybackStatus_IDLE");
        }
    }

    /**
     * A WifiLock is reference counted by default and releasing one that is not held throws, hence
     * the isHeld check.
     */
    private void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            handleCallState(state);
        }
    };

    /**
     * Example: playing when the phone rings sets pausedByCall and pauses; off-hook then returns
     * early as nothing is playing; idle clears the flag and resumes the stored stream. A call
     * while already paused leaves the flag false, so idle does nothing.
     */
    private void handleCallState(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                if (!isPlaying()) return;
                pausedByCall = true;
                pausePlayback();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (!pausedByCall) return;
                pausedByCall = false;
                resumePlayback();
                break;
        }
    }

    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(getApplicationContext())
                .build();
        player.addListener(this);
    }

    private void initMediaSession() {
        mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());
        transportControls = mediaSession.getController().getTransportControls();
        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "...")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, getResources().getString(R.string.app_name))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, getResources().getString(R.string.live_radio_play))
                .build();
        mediaSession.setMetadata(metadata);
        mediaSession.setCallback(mediaSessionCallback);
    }

    private void initPhoneListener() {
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Call-state listening is set up only below Android 12 (API 31); on newer versions calls
        // do not pause playback through this path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void initWifiLock() {
        wifiLock = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock");
    }

    public void pausePlayback() {
        // Acts only while PLAYING; PAUSED is posted at once, ahead of the player's own state
        // callback, then audio focus and the Wi-Fi lock are given up.
        if (isPlaying()) {
            playbackStatus = "PlaybackStatus_PAUSED";
            EventBus.getDefault().post(playbackStatus);
            player.setPlayWhenReady(false);
            audioManager.abandonAudioFocus(this);
            releaseWifiLock();
        }
    }

    public void playUrl(String streamUrl) {
        // A null URL is ignored. Otherwise the URL is kept for resumePlayback and a fresh HLS
        // source is prepared, so resuming restarts loading the stream.
        if (streamUrl != null) {
            this.streamUrl = streamUrl;
            // The isHeld check keeps the lock from being acquired again on repeated calls, which
            // would need matching releases.
            if (wifiLock != null && !wifiLock.isHeld()) {
                wifiLock.acquire();
            }
            HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(this.streamUrl)));
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
        }
    }

    public void togglePlayback(String streamUrl) {
        // The URL is used only when starting; a pause ignores it.
        if (isPlaying()) {
            pausePlayback();
        } else {
            playUrl(streamUrl);
        }
    }

    /**
     * Only a ready state with playWhenReady true yields PLAYING, which isPlaying() and every pause
     * path depend on.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                playbackStatus = "PlaybackStatus_IDLE";
                break;
            case Player.STATE_BUFFERING:
                // Example: buffering while the device has no network sets NETWORK_ERROR instead of
                // LOADING.
                if (AppUtils.isNetworkAvailable(this)) {
                    playbackStatus = "PlaybackStatus_LOADING";
                } else {
                    playbackStatus = "NETWORK_ERROR";
                }
                break;
            case Player.STATE_READY:
                playbackStatus = playWhenReady ? "PlaybackStatus_PLAYING" : "PlaybackStatus_PAUSED";
                break;
            case Player.STATE_ENDED:
                playbackStatus = "PlaybackStatus_STOPPED";
                break;
            default:
                playbackStatus = "PlaybackStatus_IDLE";
                break;
        }

        // IDLE is not forwarded to the reporter here; reportIdleStatus sends it only on the
        // media-button start path.
        if (!playbackStatus.equals("PlaybackStatus_IDLE")) {
            playbackReporter.update(playbackStatus);
        }

        // The status is posted 50 ms later from a Handler on the calling thread's looper, reading
        // playbackStatus as it is then.
        new Handler().postDelayed(this::broadcastPlaybackStatus, 50);
    }

    public void resumePlayback() {
        // Does nothing until playUrl has stored a URL once.
        if (streamUrl != null) {
            playUrl(streamUrl);
        }
    }

    public void stopPlayback() {
        // Runs whatever the current state; stopSelf ends the service, and the player itself is
        // released in onDestroy.
        playbackStatus = "PlaybackStatus_STOPPED";
        EventBus.getDefault().post(playbackStatus);
        player.stop();
        audioManager.abandonAudioFocus(this);
        releaseWifiLock();
        stopSelf();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Ducking lowers volume to a tenth; both gains restore full volume and call
        // resumePlayback, which restarts the stored stream whenever one is known.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying()) player.setVolume(0.1f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying()) pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (isPlaying()) pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN:
                player.setVolume(1.0f);
                resumePlayback();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        pausedByCall = false;
        playbackStatus = "PlaybackStatus_IDLE";

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The reporter must exist before the player reports a state change, since
        // onPlayerStateChanged calls it without a null check.
        playbackReporter = new PlaybackReporter(this);

        initWifiLock();

        initMediaSession();
        initPhoneListener();
        initPlayer();

        try {
            // Registered on the application context with RECEIVER_EXPORTED; any exception from
            // registration is swallowed.
            ContextCompat.registerReceiver(getApplicationContext(), noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
        }

        dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), getUserAgent());
    }

    @Override
    public void onDestroy() {
        // pausePlayback acts only if playing; the player is released before its listener is
        // removed.
        pausePlayback();
        player.release();
        player.removeListener(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (telephonyManager != null) {
                // Unregisters the call listener under the same API condition it was registered
                // with.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }

        playbackReporter.stop();

        mediaSession.release();

        try {
            // the receiver was registered on the application context
            getApplicationContext().unregisterReceiver(noisyReceiver);
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts a sticky service, skips all handling.
        if (intent != null) {
            String action = intent.getAction();

            // An empty action returns START_NOT_STICKY; every other path returns the base class
            // result.
            if (TextUtils.isEmpty(action)) return START_NOT_STICKY;

            // Focus is requested for every non-empty action. Any result other than granted stops
            // playback and ends the service before the action runs.
            int request = this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (request != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                stopPlayback();
                return super.onStartCommand(intent, flags, startId);
            }

            // Custom actions are matched ignoring case; the media-button action must match
            // exactly.
            if ("cnews.com.cnews.radio.ACTION_PLAY".equalsIgnoreCase(action)) {
                transportControls.play();
            } else if ("cnews.com.cnews.radio.ACTION_PAUSE".equalsIgnoreCase(action)) {
                transportControls.pause();
            } else if ("cnews.com.cnews.radio.ACTION_STOP".equalsIgnoreCase(action)) {
                transportControls.stop();
            } else if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
                // IDLE is reported before toggling through the radio manager; nothing toggles when
                // no live data is loaded.
                reportIdleStatus();
                Live live = CNewsApplication.getInstance().getLiveData();
                if (live != null) {
                    String streamUrl = live.getRadioUrl();
                    CNewsApplication.getInstance().getRadioManager().togglePlayback(streamUrl);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // When the last client unbinds while IDLE the service stops itself; in any other state it
        // keeps running.
        if ("PlaybackStatus_IDLE".equals(playbackStatus)) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    private void broadcastPlaybackStatus() {
        EventBus.getDefault().post(playbackStatus);
    }

    class RadioBinder extends Binder {
        RadioService getService() {
            return RadioService.this;
        }
    }

    public boolean isActive() {
        // True for LOADING, PLAYING or PAUSED; false for IDLE, STOPPED and NETWORK_ERROR.
        return "PlaybackStatus_LOADING".equals(playbackStatus)
                || "PlaybackStatus_PLAYING".equals(playbackStatus)
                || "PlaybackStatus_PAUSED".equals(playbackStatus);
    }

    public boolean isPaused() {
        return "PlaybackStatus_PAUSED".equals(playbackStatus);
    }

    public boolean isPlaying() {
        return "PlaybackStatus_PLAYING".equals(playbackStatus);
    }

    public void stopReporter() {
        playbackReporter.stop();
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public String getPlaybackStatus() {
        return playbackStatus;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The error is posted as an event, but playbackStatus is left as it was.
        EventBus.getDefault().post("PlaybackStatus_ERROR");
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    private String getUserAgent() {
        // Used as the user agent of the data source factory built in onCreate.
        return Util.getUserAgent(this, getClass().getSimpleName());
    }
}
