/*
 * Error-level sink for SdkLogger's chunked logging: writes each chunk with Log.e under tag.
 */
package com.dailymotion.player.android.sdk

import android.util.Log

internal class LogErrorAction(val tag: String, val message: String) : (String) -> Unit {
    override fun invoke(chunk: String) {
        Log.e(tag, chunk)
    }
}
