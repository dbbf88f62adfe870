/*
 * Holds a video's mode and media type from the metadata request.
 */
package com.dailymotion.player.android.sdk.chromecast

class CastVideoMetadata(
    videoId: String,
    val mode: String,
    val mediaType: String,
)
