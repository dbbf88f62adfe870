package com.dailymotion.player.android.sdk.ads;

public final class R {

    public static final class color {
        public static final int dm_sdk_ads_controls_button_tint = 2131099797;
        public static final int dm_sdk_ads_controls_text_color = 2131099798;
        private color() {
        }
    }

    public static final class dimen {
        public static final int dm_sdk_ads_controls_fullscreen_button_size = 2131165424;
        public static final int dm_sdk_ads_controls_play_pause_button_size = 2131165425;
        public static final int dm_sdk_ads_controls_text_size = 2131165426;
        public static final int dm_sdk_ads_controls_volume_button_size = 2131165427;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dm_sdk_ads_background_controls_gradient = 2131230913;
        public static final int dm_sdk_ads_background_progress_bar = 2131230914;
        public static final int dm_sdk_ads_ic_fullscreen_enter = 2131230915;
        public static final int dm_sdk_ads_ic_fullscreen_exit = 2131230916;
        public static final int dm_sdk_ads_ic_pause = 2131230917;
        public static final int dm_sdk_ads_ic_play = 2131230918;
        public static final int dm_sdk_ads_ic_volume = 2131230919;
        public static final int dm_sdk_ads_ic_volume_muted = 2131230920;
        private drawable() {
        }
    }

    public static final class id {
        public static final int adControlsView = 2131361863;
        public static final int adPodTextView = 2131361864;
        public static final int countdownTextView = 2131362026;
        public static final int playPauseButton = 2131362480;
        public static final int progressBar = 2131362490;
        public static final int toggleFullscreenButton = 2131362769;
        public static final int toggleMuteButton = 2131362770;
        public static final int videoView = 2131362858;
        private id() {
        }
    }

    public static final class layout {
        public static final int dm_sdk_ads_container_view = 2131558577;
        public static final int dm_sdk_ads_controls_view = 2131558578;
        private layout() {
        }
    }

    public static final class raw {
        public static final int license = 2131886083;
        public static final int omsdk_v1 = 2131886084;
        private raw() {
        }
    }

    public static final class string {
        public static final int dm_sdk_ads_countdown_text_format = 2131951893;
        public static final int dm_sdk_ads_pod_text_format = 2131951894;
        public static final int dm_sdk_ads_toggle_fullscreen_enter_exit_button = 2131951895;
        public static final int dm_sdk_ads_toggle_mute_unmute_button = 2131951896;
        public static final int dm_sdk_ads_toggle_play_pause_button = 2131951897;
        private string() {
        }
    }

    private R() {
    }
}
