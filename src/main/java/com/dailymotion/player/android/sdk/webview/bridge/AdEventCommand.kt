/*
 * Base for ad event commands, each sent under the bridge name "ima" with a JSON argument built
 * from an optional raw event string.
 */
package com.dailymotion.player.android.sdk.webview.bridge

import org.json.JSONObject

/** Base class for all IMA ad event commands. */
abstract class AdEventCommand(val eventString: String? = null) : BridgeCommand("ima", BridgeCommandArgType.JsonCommandType) {

    companion object {
        /**
         * Produces a JSON object holding only the event name, so "ad_error" gives
         * {"event":"ad_error"}.
         */
        fun buildEventJson(eventName: String): String {
            val json = JSONObject()
            json.put("event", eventName)
            return json.toString()
        }
    }
}
