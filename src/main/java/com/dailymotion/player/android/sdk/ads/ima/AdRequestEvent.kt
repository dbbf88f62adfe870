/*
 * Player event asking for ads from the given ad tag URL.
 */
package com.dailymotion.player.android.sdk.ads.ima

internal class AdRequestEvent constructor(payload: String, val adTagUrl: String) : ImaEvent()
