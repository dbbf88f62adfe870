// Stand-ins for small player SDK types the tree names (not served): the setup request base, the dispatch queue and the log levels.
package com.dailymotion.player.android.sdk

interface SetupRequestBase

interface DispatchQueue {
    fun dispatch(block: () -> Unit)
}

enum class LogLevel { All, Error, Warning, None }
