package com.dailymotion.player.android.sdk

/**
 * INTERNAL: Utility class for logging SDK-wide messages.
 */
public object SdkLogger {
    /** A private tag used for logging Dailymotion Player library messages. */
    private const val TAG = "dm_android_sdk"

    /** Log levels whose messages are printed. */
    private val enabledLogLevels = setOf(LogLevel.Error, LogLevel.Warning)

    /** Info messages are not printed. */
    @JvmStatic
    fun logInfo(message: String) {
    }

    internal fun logError(message: String) {
        // An empty set or LogLevel.None turns off all output, and LogLevel.All turns on every
        // level. With the current set, errors are printed.
        if (!enabledLogLevels.isEmpty() && !enabledLogLevels.contains(LogLevel.None) &&
            (
                    enabledLogLevels.contains(LogLevel.All) || enabledLogLevels.contains(
                        LogLevel.Error
                    )
                    )
        ) {
            logChunked(message, LogErrorAction(TAG, message))
        }
    }

    internal fun logWarning(message: String) {
        // Same gate as logError, but keyed on Warning; with the current set, warnings are printed.
        if (!enabledLogLevels.isEmpty() && !enabledLogLevels.contains(LogLevel.None) &&
            (
                    enabledLogLevels.contains(LogLevel.All) || enabledLogLevels.contains(
                        LogLevel.Warning
                    )
                    )
        ) {
            logChunked(message, LogWarningAction(TAG, message))
        }
    }

    /**
     * Splits [message] into chunks of at most 4000 characters
     * and feeds each chunk to [sink] in order.
     */
    private fun logChunked(message: String, sink: (String) -> Unit) {
        // Logcat truncates long entries, so longer messages are split rather than cut off.
        val maxChunkSize = 4000

        // Example: 9000 characters give chunks of 4000, 4000 and 1000. An empty message still
        // makes one sink call.
        if (message.length > maxChunkSize) {
            sink(message.substring(0, maxChunkSize))
            logChunked(message.substring(maxChunkSize), sink)
        } else {
            sink(message)
        }
    }
}
