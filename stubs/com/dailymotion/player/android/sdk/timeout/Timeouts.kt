// Stand-ins for the player SDK's setup time-out policy and countdown (not served).
package com.dailymotion.player.android.sdk.timeout

import android.os.Handler
import android.os.Looper

interface SetupTimeoutPolicy

class RetrySetupTimeoutPolicy : SetupTimeoutPolicy {
    var durations = mutableListOf<Long>()
    var timeOutCount = 0
    var timeoutSeconds = 12
}

class TimeoutCountdown(val seconds: Int, action: () -> Unit) {
    val handler = Handler(Looper.getMainLooper())
    val runnable = Runnable(action)
}
