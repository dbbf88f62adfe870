// Stand-ins for the player SDK's bridge command base, argument types, listener and the commands the tree sends (not served).
package com.dailymotion.player.android.sdk.webview.bridge

enum class BridgeCommandArgType { NoArgType, QuotedArgType, RawArgType, ComputedArgType, DirectArgType, JsonCommandType }

open class BridgeCommand(val name: String, val type: BridgeCommandArgType, arg: String? = null) {
    val quotedArg = arg
    val rawArg = arg
    val computedArg = arg
    val directArg = arg

    open fun toJson(): String = "{}"
}

interface BridgeListener

class MuteCommand : BridgeCommand("mute", BridgeCommandArgType.NoArgType)

class UnmuteCommand : BridgeCommand("unmute", BridgeCommandArgType.NoArgType)

class SetLoopCommand(enabled: Boolean) : BridgeCommand("loop", BridgeCommandArgType.RawArgType, enabled.toString())

class PlayCommand : BridgeCommand("play", BridgeCommandArgType.NoArgType)

class SubscribePlayerStateCommand : BridgeCommand("subscribe-player-state", BridgeCommandArgType.NoArgType)

class CastSessionStartedCommand : BridgeCommand("cast-session-started", BridgeCommandArgType.NoArgType)
