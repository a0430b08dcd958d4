// Stand-in for the Flutter plugin API: only the members the app's plugin uses.
package io.flutter.embedding.engine.plugins

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener

interface FlutterPlugin {
    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    class FlutterPluginBinding(val applicationContext: Context, val binaryMessenger: BinaryMessenger)
}

class PluginRegistry(private val context: Context, private val messenger: BinaryMessenger) {
    private val plugins = mutableListOf<FlutterPlugin>()
    private val resultListeners = mutableListOf<ActivityResultListener>()

    /**
     * A plugin added twice is attached twice here; Flutter ignores one whose class is already
     * registered.
     */
    fun add(plugin: FlutterPlugin) {
        plugins += plugin
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(context, messenger))
    }

    /**
     * Plugins added after this call never reach the activity; Flutter attaches them when added.
     */
    fun attachToActivity(activity: Activity) {
        val binding = object : ActivityPluginBinding {
            override val activity = activity

            override fun addActivityResultListener(listener: ActivityResultListener) {
                resultListeners += listener
            }

            override fun removeActivityResultListener(listener: ActivityResultListener) {
                resultListeners -= listener
            }
        }
        plugins.filterIsInstance<ActivityAware>().forEach { it.onAttachedToActivity(binding) }
    }

    fun detachFromActivity() {
        plugins.filterIsInstance<ActivityAware>().forEach { it.onDetachedFromActivity() }
    }

    /**
     * Hands an activity result to the listeners until one takes it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        resultListeners.toList().any { it.onActivityResult(requestCode, resultCode, data) }
}
