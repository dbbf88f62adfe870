package com.dailymotion.player.android.sdk.webview.bridge

import org.json.JSONObject

/** An event to notify the player that the ad playback time has changed. */
class AdTimeUpdateCommand(eventString: String) : AdEventCommand(eventString) {

    override fun toJson(): String {
        // eventString must parse as a JSON object; its "event" field gets overwritten.
        val json = JSONObject(eventString!!)
        json.put("event", "ad_timeupdate")
        return json.toString()
    }
}
