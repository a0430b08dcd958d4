/*
 * Build modes for the config; the plugin matches its buildMode argument to these names exactly.
 */
package uz.myid.android.sdk.capture.model

enum class MyIdBuildMode {
    PRODUCTION,
}
