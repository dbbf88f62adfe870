package com.dailymotion.player.android.sdk.webview.bridge

/** Command to set the subtitles/language. */
class SubtitleCommand(wantedSubtitle: String) :
    BridgeCommand("subtitle", BridgeCommandArgType.QuotedArgType, wantedSubtitle)
