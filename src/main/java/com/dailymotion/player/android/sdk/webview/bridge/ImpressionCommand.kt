/*
 * Sends an impression event. Unlike the other ad commands, it nests the parsed event string under
 * "ad" instead of merging it into the top level.
 */
package com.dailymotion.player.android.sdk.webview.bridge

import org.json.JSONObject

/** An event to notify ad impression. */
class ImpressionCommand(eventString: String) : AdEventCommand(eventString) {

    override fun toJson(): String {
        val json = JSONObject()
        json.put("event", "impression")
        eventString?.let {
            json.put("ad", JSONObject(it))
        }
        return json.toString()
    }
}
