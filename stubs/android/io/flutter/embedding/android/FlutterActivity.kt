// Stand-in for the Flutter host (io.flutter is not served): it shows no Dart UI; it makes an
// engine, registers the app's plugins through GeneratedPluginRegistrant as Flutter does, and
// attaches them to this activity. A plain Activity, as the real host is; results of activities
// started from it go to the listeners that plugins add to their ActivityPluginBinding.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine(this)
        flutterEngine = engine
        configureFlutterEngine(engine)
        engine.plugins.attachToActivity(this)
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
            .getDeclaredMethod("registerWith", FlutterEngine::class.java)
            .invoke(null, flutterEngine)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        flutterEngine?.plugins?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only detaches plugins from the activity; unlike Flutter, the engine is not destroyed and
     * plugins stay attached to it.
     */
    override fun onDestroy() {
        flutterEngine?.plugins?.detachFromActivity()
        super.onDestroy()
    }
}
