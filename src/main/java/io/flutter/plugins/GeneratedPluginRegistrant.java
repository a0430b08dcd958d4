/*
 * Adding MyIdPlugin to the engine's plugin registry attaches it to that engine, so its channels
 * can be reached from Dart.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;
import uz.aigroup.myid.MyIdPlugin;

/**
 * Registers the app's Flutter plugins with the engine (the Flutter tool writes this file).
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new MyIdPlugin());
    }
}
