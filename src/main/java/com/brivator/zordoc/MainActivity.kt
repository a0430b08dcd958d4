/*
 * Starts the app as a plain FlutterActivity with no behaviour of its own.
 */
package com.brivator.zordoc

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
