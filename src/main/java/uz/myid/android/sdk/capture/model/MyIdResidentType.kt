/*
 * Residency choices for the config, matched by name from the plugin's residency argument.
 */
package uz.myid.android.sdk.capture.model

enum class MyIdResidentType {
    RESIDENT, NON_RESIDENT, USER_DEFINED,
}
