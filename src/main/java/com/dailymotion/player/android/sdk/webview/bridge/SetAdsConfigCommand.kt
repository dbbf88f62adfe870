/*
 * Copies each config map entry into the JSON argument. JSONObject.put removes the key when given
 * null, so null-valued entries are left out.
 */
package com.dailymotion.player.android.sdk.webview.bridge

import org.json.JSONObject

/** Command to set the ads configuration. */
class SetAdsConfigCommand(val customConfig: Map<String, Any?>) :
    BridgeCommand("set-ads-config", BridgeCommandArgType.JsonCommandType) {

    override fun toJson(): String {
        val json = JSONObject()
        customConfig.forEach { (key, value) ->
            json.put(key, value)
        }

        return json.toString()
    }
}
