/*
 * Frame view that inflates the player layout and plays a DASH live stream through ExoPlayer,
 * drawing its own play/pause, resize and picture-in-picture icons over a PlayerView whose built-in
 * controller is off. setStreamUrlAndPlay stores the URL and starts playback, creating the player
 * on first use and reusing it until release() drops it. The playing flag drives the play/pause
 * icon and isPlaying(), and starting or resuming playback releases the app's radio manager. Resize
 * and PiP clicks are handed to listeners set from outside, and the user agent is read from the
 * layout's WebView.
 */
package cnews.com.cnews.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cnews.com.cnews.CNewsApplication;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import fr.canalplus.itele.R;

import video.ScreenMode;

import util.Logger;

import listener.PipModeListener;
import listener.ResizeListener;

public class CustomVideoView extends FrameLayout {
    private static final String TAG = CustomVideoView.class.getSimpleName();
    /**
     * Static, so it is shared by every instance: setPipMode on one view changes what getPipMode
     * returns on all of them.
     */
    private static boolean pipMode = false;
    private ResizeListener resizeListener;
    private PlayerView playerView;
    private PipModeListener pipModeListener;
    private ImageView playPauseView;
    private ImageView sizeView;
    private ImageView pipView;
    private String streamUrl;
    private String userAgent;
    private SimpleExoPlayer player;
    /**
     * Tracks the requested state, not whether frames are showing: it is set true before prepare,
     * while the stream may still be buffering.
     */
    private boolean playing = false;
    private ScreenMode videoState = ScreenMode.SMALL_SCREEN;

    public CustomVideoView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void sendFinishPipBroadcast() {
        Intent intent = new Intent("ACTION_FINISH_LIVE_PIP");
        getContext().sendBroadcast(intent);
    }

    private void initView() {
        // Attached to this view as root, so the lookups in bindViews, which must run after it,
        // find the layout's children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_player, this, true);
        bindViews();
    }

    private void bindViews() {
        playerView = findViewById(R.id.playerView);
        playerView.hideController();
        playerView.setUseController(false);
        sizeView = findViewById(R.id.iv_size);
        playPauseView = findViewById(R.id.iv_play_pause);
        pipView = findViewById(R.id.iv_pip);

        // The WebView is used here only to read its default user agent, which startPlayback sends
        // with a suffix added.
        WebView webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        userAgent = settings.getUserAgentString();

        sizeView.setOnClickListener(getResizeClickListener());
        playPauseView.setOnClickListener(getPausePlayListener());
        // Touching the surface reveals the play/pause and resize icons; enablePipTouch swaps this
        // listener for the PiP variant.
        playerView.setOnTouchListener(getSurfaceTouchListener());
        pipView.setOnClickListener(getPipClickListener());
    }

    private void updatePlayPauseIcon() {
        if (playing) {
            playPauseView.setImageResource(R.drawable.ic_video_pause);
        } else {
            playPauseView.setImageResource(R.drawable.ic_video_play);
        }
    }

    @NonNull
    private View.OnClickListener getPausePlayListener() {
        return this::togglePlayPause;
    }

    @NonNull
    private View.OnClickListener getPipClickListener() {
        return this::onPipClick;
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    private View.OnTouchListener getSurfaceTouchListener() {
        return this::onSurfaceTouch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    private View.OnTouchListener getPipSurfaceTouchListener() {
        return this::onPipSurfaceTouch;
    }

    public View.OnClickListener getResizeClickListener() {
        return this::onResizeClick;
    }

    /**
     * Does nothing while no player exists, that is before the first setStreamUrlAndPlay or after
     * release().
     */
    private void togglePlayPause(View view) {
        if (player != null) {
            if (playing) {
                player.setPlayWhenReady(false);
                playPauseView.setImageResource(R.drawable.ic_video_play);
                playing = false;
            } else {
                player.setPlayWhenReady(true);
                playPauseView.setImageResource(R.drawable.ic_video_pause);
                playing = true;
                // Resuming releases the app's radio manager and broadcasts ACTION_FINISH_LIVE_PIP;
                // pausing does neither.
                CNewsApplication.getInstance().getRadioManager().release();
                sendFinishPipBroadcast();
            }
        }
    }

    private void onPipClick(View view) {
        if (pipModeListener != null) {
            pipModeListener.onPipClicked();
        }
    }

    /**
     * Besides showing the two icons, turns the resize icon into the PiP drawable with 4-pixel
     * padding; the PiP button is left as it was. Returning false leaves the event unconsumed.
     */
    private boolean onPipSurfaceTouch(View view, MotionEvent event) {
        sizeView.setPadding(4, 4, 4, 4);
        sizeView.setImageResource(R.drawable.ic_video_pip);
        sizeView.setAdjustViewBounds(true);
        playPauseView.setVisibility(VISIBLE);
        sizeView.setVisibility(VISIBLE);
        return false;
    }

    private void onResizeClick(View view) {
        if (resizeListener != null) {
            resizeListener.onResizeClicked();
        }
    }

    private boolean onSurfaceTouch(View view, MotionEvent event) {
        playPauseView.setVisibility(VISIBLE);
        sizeView.setVisibility(VISIBLE);
        return false;
    }

    private Player.Listener getPlayerListener() {
        return new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException playbackException) {
                Logger.e(TAG, "onPlayerError " + playbackException);
            }
        };
    }

    /**
     * A view can have only one parent and addView throws for a view that already has one, so it is
     * detached first; index 0 places it beneath the container's other children.
     */
    public void attachTo(ViewGroup viewContainer) {
        removeFromParent();
        viewContainer.addView(this, 0);
    }

    public void removeFromParent() {
        ViewParent currentParent = getParent();
        if (currentParent != null) {
            ((ViewGroup) currentParent).removeView(this);
        }
    }

    /**
     * Updates the play/pause icon after a short delay.
     */
    public void scheduleIconUpdate() {
        // new Handler() uses the calling thread's looper, so this must be called on a thread that
        // has one, such as the main thread; the icon is then set from the playing flag as it
        // stands 50 ms later.
        new Handler().postDelayed(this::updatePlayPauseIcon, 50);
    }

    public void showControls() {
        playPauseView.setVisibility(VISIBLE);
        sizeView.setVisibility(VISIBLE);
        pipView.setVisibility(VISIBLE);
    }

    public void hideControls() {
        playPauseView.setVisibility(GONE);
        sizeView.setVisibility(GONE);
        pipView.setVisibility(GONE);
    }

    public void hidePipButton() {
        pipView.setVisibility(GONE);
    }

    public void enablePipTouch() {
        // Replaces the surface touch listener, so later touches also switch the resize icon to its
        // PiP image.
        playerView.setOnTouchListener(null);
        playerView.setOnTouchListener(getPipSurfaceTouchListener());
    }

    public void setPipMode(boolean enablePip) {
        pipMode = enablePip;
    }

    public void setStreamUrlAndPlay(String streamUrl) {
        Logger.debug(TAG, "setStreamUrlAndPlay " + streamUrl);
        // Each call builds a new media source for the URL and prepares the existing player with
        // it, if one exists.
        this.streamUrl = streamUrl;
        startPlayback();
    }

    public void setVideoState(ScreenMode state) {
        videoState = state;
        if (state == ScreenMode.FULL_SCREEN) {
            sizeView.setImageResource(R.drawable.ic_video_fullscreen_exit);
        } else {
            sizeView.setImageResource(R.drawable.ic_video_fullscreen);
        }
    }

    public boolean isFullScreen() {
        return videoState == ScreenMode.FULL_SCREEN;
    }

    public boolean getPipMode() {
        return pipMode;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setResizeListener(ResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public void pausePlayback() {
        // An Exception thrown here is logged, not passed to the caller.
        try {
            if (player != null) {
                player.setPlayWhenReady(false);
                playPauseView.setImageResource(R.drawable.ic_video_play);
                playing = false;
            }
        } catch (Exception e) {
            Logger.debug(TAG, e.toString());
        }
    }

    /**
     * After this the player is null, so the next startPlayback builds a new one and attaches it to
     * the PlayerView again; a second call only repeats the PlayerView steps.
     */
    public void release() {
        if (player != null) {
            playing = false;
            player.setPlayWhenReady(false);
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView.onPause();
            playerView.setPlayer(null);
        }
    }

    private void startPlayback() {
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(getContext(), userAgent + ";cnews-ua");
        // The player is built once and kept across stream changes; only release() clears it.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext())
                    .build();
            player.addListener(getPlayerListener());
            playerView.setPlayer(player);
        }
        DefaultDashChunkSource.Factory dashChunkSourceFactory = new DefaultDashChunkSource.Factory(dataSourceFactory);
        DashMediaSource mediaSource = new DashMediaSource.Factory(dashChunkSourceFactory, dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
        // The flag is raised before prepare so the delayed icon update shows the pause icon; the
        // radio manager is released last.
        playing = true;
        player.setPlayWhenReady(true);
        player.prepare(mediaSource);
        scheduleIconUpdate();
        CNewsApplication.getInstance().getRadioManager().release();
    }

    public void setPipModeListener(PipModeListener pipModeListener) {
        this.pipModeListener = pipModeListener;
    }

    public CustomVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

}
