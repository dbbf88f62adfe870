// Stands in for the player SDK's JsExposed marker annotation (not served).
package com.dailymotion.player.android.sdk.utils

annotation class JsExposed
