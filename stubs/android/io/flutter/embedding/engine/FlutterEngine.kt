// Stand-in for the Flutter engine: the Dart side's channels and the plugin registry, no Dart VM.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.PluginRegistry
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(context: Context) {
    val dartExecutor = BinaryMessenger()
    val plugins = PluginRegistry(context.applicationContext, dartExecutor)
}
