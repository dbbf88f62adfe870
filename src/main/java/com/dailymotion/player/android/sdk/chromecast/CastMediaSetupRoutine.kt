/*
 * Turns a received player state into cast media. When the controller already holds media with the
 * same video id, it stops early and reports success. Otherwise it fetches the video's mode and
 * media type over HTTP and hands them to CastMediaPreparer on the main thread. run() expects
 * session.mutex to be held already. The duplicate path unlocks it here, and a failed fetch passes
 * the target, a reason and the tag to session.unlockAndDispatch.
 */
package com.dailymotion.player.android.sdk.chromecast

import android.net.Uri
import com.dailymotion.player.android.sdk.LogUtil
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.SdkLogger
import com.dailymotion.player.android.sdk.webview.CastSessionState
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class CastMediaSetupRoutine(
    private val session: CastPlaybackController,
    private val playerState: PlayerEvent.PlayerState,
    private val tag: String,
    private val target: CastMediaTarget,
    private val playerView: PlayerView,
    private val webView: CastSessionState,
) {
    /**
     * The metadata fetch below is a blocking network read on the caller's dispatcher, which is why
     * CastPlayerStateListener starts this on Dispatchers.Default.
     */
    suspend fun run() {
        // A null castMedia makes the left side null, so a first setup with a known video id goes
        // on to the fetch; if both ids are null they compare equal and this branch is taken.
        if (session.castMedia?.videoId == playerState.videoId) {
            LogUtil.log(
                StringBuilder("==> "),
                tag,
                " Trying to setup the same cast media. Stopping process."
            )
            // CastPrepareRoutine locked the mutex before the session started, and no preparer runs
            // on this path, so it is released here.
            session.mutex.unlock()
            SdkLogger.logInfo("==> $tag Unlock mutex")
            // Launched as a separate coroutine, so run() returns without waiting for the success
            // callback.
            CoroutineScope(Dispatchers.Main).launch {
                CastPrepareSuccessRoutine(target).run()
            }
            return
        }

        LogUtil.log(StringBuilder("==> "), tag, " Retrieving video metadata ...")
        // Null covers a missing id, a missing field and any exception during the request.
        val metadata = getVideoMetadata(playerState.videoId)
        if (metadata == null) {
            LogUtil.log(StringBuilder("==> "), tag, " Retrieving video metadata KO")
            session.unlockAndDispatch(target, "Could not retrieve video metadata", tag)
            return
        }
        SdkLogger.logInfo("==> $tag Retrieving video metadata SUCCESS")

        // Only the preparation step moves to Main; the fetch above stayed on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            CastMediaPreparer(
                session,
                playerView,
                playerState,
                metadata,
                target,
                tag,
                webView
            ).run()
        }
    }

    // Fetches the mode and media type of the video from the Dailymotion API
    private fun getVideoMetadata(videoId: String?): CastVideoMetadata? {
        val fields = listOf(
            "mode",
            "media_type"
        )

        if (videoId == null) {
            SdkLogger.logError("VideoMetadata is invalid: missing video id field")
            return null
        }

        val uriBuilder = Uri.parse("https://api.dailymotion.com/").buildUpon()
        uriBuilder.appendPath("video")
        uriBuilder.appendPath(videoId)
        uriBuilder.appendQueryParameter("fields", fields.joinToString(","))

        // openConnection does no network I/O yet; the request goes out when inputStream is first
        // read inside the try.
        val connection = (URL(uriBuilder.build().toString()).openConnection() as HttpURLConnection)

        return try {
            // Reading inputStream throws for an HTTP error status such as 404 or 500, so those
            // replies end in the catch block and yield null.
            val text = BufferedReader(
                InputStreamReader(
                    connection.inputStream,
                    Charsets.UTF_8
                )
            ).readText()
            JSONObject(text).let {
                // An absent key gives null and an early return; a return inside let leaves
                // getVideoMetadata itself.
                val mode = if (it.has("mode")) {
                    it.getString("mode")
                } else null

                if (mode == null) {
                    SdkLogger.logError("VideoMetadata is invalid: missing mode id field")
                    return null
                }
                val mediaType = if (it.has("media_type")) {
                    it.getString("media_type")
                } else null

                if (mediaType == null) {
                    SdkLogger.logError("VideoMetadata is invalid: missing mediaType field")
                    return null
                }

                return CastVideoMetadata(
                    videoId = videoId,
                    mode = mode,
                    mediaType = mediaType
                )
            }
        } catch (e: Exception) {
            // Malformed JSON and I/O failures are all turned into a null result.
            SdkLogger.logError("Exception caught while retrieving video metadata: ${e.localizedMessage}")
            return null
        } finally {
            // Runs on every exit, including the early returns from inside let.
            connection.disconnect()
        }
    }
}
