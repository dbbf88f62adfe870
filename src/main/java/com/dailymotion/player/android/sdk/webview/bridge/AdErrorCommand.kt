package com.dailymotion.player.android.sdk.webview.bridge

import org.json.JSONObject

/** An event to notify the player that an error has occurred on ads. */
class AdErrorCommand(eventString: String) : AdEventCommand(eventString) {

    override fun toJson(): String {
        // eventString must parse as a JSON object; "event" is set to ad_error over any existing
        // value.
        val json = JSONObject(eventString!!)
        json.put("event", "ad_error")
        return json.toString()
    }
}
