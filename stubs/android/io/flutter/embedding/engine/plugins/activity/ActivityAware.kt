// Stand-in for the Flutter plugin API: a plugin that needs the host activity, and its binding.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity
import io.flutter.plugin.common.PluginRegistry

interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)

    fun onDetachedFromActivityForConfigChanges()

    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)

    fun onDetachedFromActivity()
}

/**
 * Lacks Flutter's permission-result and new-intent listeners and lifecycle.
 */
interface ActivityPluginBinding {
    val activity: Activity

    fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener)

    fun removeActivityResultListener(listener: PluginRegistry.ActivityResultListener)
}
