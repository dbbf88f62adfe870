package com.dailymotion.player.android.sdk.webview.bridge

/** Command to set the scale mode. */
class ScaleModeCommand(wantedScaleMode: String) :
    BridgeCommand("scaleMode", BridgeCommandArgType.QuotedArgType, wantedScaleMode)
