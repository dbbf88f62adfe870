package com.dailymotion.player.android.sdk;

public final class R {

    public static final class bool {
        public static final int dm_sdk_player_android_sdk_is_tablet_device = 2131034115;
        private bool() {
        }
    }

    public static final class id {
        public static final int rootContainer = 2131362512;
        private id() {
        }
    }

    public static final class layout {
        public static final int dm_sdk_fragment_dialog_fullscreen_player_webview = 2131558579;
        private layout() {
        }
    }

    private R() {
    }
}
