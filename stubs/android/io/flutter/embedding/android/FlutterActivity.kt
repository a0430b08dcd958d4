// Stand-in for the Flutter host (io.flutter is not served): it shows no Dart UI; it makes an
// engine, registers the app's plugins through GeneratedPluginRegistrant as Flutter does, and
// attaches them to this activity. A FragmentActivity, so that plugins can register for results.
package io.flutter.embedding.android

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : FragmentActivity() {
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

    override fun onDestroy() {
        flutterEngine?.plugins?.detachFromActivity()
        super.onDestroy()
    }
}
