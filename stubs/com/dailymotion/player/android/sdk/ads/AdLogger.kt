// Stands in for the player SDK's ad logger (not served): it logs nothing.
package com.dailymotion.player.android.sdk.ads

object AdLogger {
    val instance: AdLogger get() = this

    fun log(message: String) {}

    fun logAction(message: String) {}

    fun logError(message: String) {}

    fun debug(message: String) {}

    fun error(message: String) {}
}
