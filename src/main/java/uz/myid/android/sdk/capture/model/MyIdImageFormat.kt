/*
 * Image formats for the config, chosen by the plugin's imageFormat argument by exact name.
 */
package uz.myid.android.sdk.capture.model

enum class MyIdImageFormat {
    JPG, PNG,
}
