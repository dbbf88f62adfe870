/*
 * Warning-level sink for SdkLogger's chunked logging: writes each chunk with Log.w under tag.
 */
package com.dailymotion.player.android.sdk

import android.util.Log

internal class LogWarningAction(val tag: String, val message: String) : (String) -> Unit {
    override fun invoke(chunk: String) {
        Log.w(tag, chunk)
    }
}
