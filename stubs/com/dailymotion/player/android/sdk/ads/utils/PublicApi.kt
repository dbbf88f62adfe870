// Stands in for the player SDK's PublicApi marker annotation (not served).
package com.dailymotion.player.android.sdk.ads.utils

annotation class PublicApi
