package com.dailymotion.player.android.sdk.webview.bridge

import org.json.JSONObject

/** An event to notify the player that the ad duration has changed. */
class AdDurationChangeCommand(eventString: String) : AdEventCommand(eventString) {

    override fun toJson(): String {
        // eventString must parse as a JSON object; any "event" field in it is replaced.
        val json = JSONObject(eventString!!)
        json.put("event", "ad_durationchange")
        return json.toString()
    }
}
