// Stands in for the player SDK's cast controls view controller (not served).
package com.dailymotion.player.android.sdk.cast.controls

interface CastControlsViewController
