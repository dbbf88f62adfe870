/*
 * Builds the load argument from whichever of video, playlist and start time are non-null, so a
 * lone video "x1" gives {"video":"x1"}.
 */
package com.dailymotion.player.android.sdk.webview.bridge

import org.json.JSONObject

/** Command to set the video or playlist to play. */
class LoadCommand(val video: String?, val playlist: String?, val startTime: Long?) :
    BridgeCommand("load", BridgeCommandArgType.JsonCommandType) {

    override fun toJson(): String {
        val json = JSONObject()
        video?.let { json.put("video", it) }
        playlist?.let { json.put("playlist", it) }
        startTime?.let { json.put("start", it) }

        return json.toString()
    }
}
