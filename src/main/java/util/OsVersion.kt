/*
 * Gives the Android release string, or an empty string when the platform reports none.
 */
package util

import android.os.Build

object OsVersion {
    /**
     * The Android version sent with the device details.
     */
    fun release(): String = Build.VERSION.RELEASE.orEmpty()
}
