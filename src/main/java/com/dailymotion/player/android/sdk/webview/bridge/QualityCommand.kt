package com.dailymotion.player.android.sdk.webview.bridge

/** Command to set the video quality. */
class QualityCommand(wantedQuality: String) :
    BridgeCommand("quality", BridgeCommandArgType.QuotedArgType, wantedQuality)
