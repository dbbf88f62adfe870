/*
 * Turns a bridge command into a javascript: URL that calls window.dmpNativeBridgeSendCommand with
 * the command name and an argument chosen by the command's type. The URL is logged, then loaded
 * into the referenced WebView.
 */
package com.dailymotion.player.android.sdk.webview.bridge

import android.webkit.WebView
import com.dailymotion.player.android.sdk.SdkLogger
import org.json.JSONObject
import java.lang.ref.WeakReference

/** Bridge command sender. */
class JsCommandSender(val debugTag: String) {

    /**
     * Starts empty, so commands are logged but not delivered until a WebView is assigned, and
     * again once that WebView has been collected.
     */
    var webViewRef = WeakReference<WebView>(null)

    fun sendCommand(command: BridgeCommand) {
        val js = StringBuilder("javascript:window.dmpNativeBridgeSendCommand('${command.name}'")

        when (command.type) {
            BridgeCommandArgType.NoArgType -> Unit
            // Only this argument type is JSON-quoted; the other types are inserted as written.
            BridgeCommandArgType.QuotedArgType -> js.append(", ${JSONObject.quote(command.quotedArg)}")
            BridgeCommandArgType.RawArgType -> js.append(", ${command.rawArg}")
            BridgeCommandArgType.ComputedArgType -> js.append(", ${command.computedArg}")
            BridgeCommandArgType.DirectArgType -> js.append(", ${command.directArg}")
            BridgeCommandArgType.JsonCommandType -> js.append(", ${command.toJson()}")
        }

        js.append(")")
        val message = js.toString()
        SdkLogger.logInfo("[$debugTag] Sending js command: $message")
        webViewRef.get()?.loadUrl(js.toString())
    }
}
