/*
 * Capture resolutions the config can request, selected by exact name from the plugin.
 */
package uz.myid.android.sdk.capture.model

enum class MyIdResolution {
    RESOLUTION_480, RESOLUTION_720,
}
