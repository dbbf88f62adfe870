/*
 * Player event marking an ad stop; ImaManager parses it without acting.
 */
package com.dailymotion.player.android.sdk.ads.ima

internal class AdStoppedEvent constructor(payload: String) : ImaEvent()
