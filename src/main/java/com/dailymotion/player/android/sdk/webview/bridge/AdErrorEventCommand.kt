package com.dailymotion.player.android.sdk.webview.bridge

import org.json.JSONObject

/** An event to notify the player that an error has occurred on ads. */
class AdErrorEventCommand(eventString: String) : AdEventCommand(eventString) {

    override fun toJson(): String {
        // Requires a JSON object string; its "event" key is forced to ad_error.
        val json = JSONObject(eventString!!)
        json.put("event", "ad_error")
        return json.toString()
    }
}
