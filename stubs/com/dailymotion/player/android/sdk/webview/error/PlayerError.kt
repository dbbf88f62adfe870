// Stands in for the player SDK's PlayerError (not served).
package com.dailymotion.player.android.sdk.webview.error

class PlayerError(val code: String, val title: String, val message: String)
