package util

import android.os.Build

object DependencyFactory {
    /**
     * The Android version sent with the device details.
     */
    fun create(): String = Build.VERSION.RELEASE.orEmpty()
}
