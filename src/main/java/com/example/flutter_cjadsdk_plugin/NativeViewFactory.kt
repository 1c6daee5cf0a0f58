/*
 * Creates the Flutter platform view for native ad content and records its FrameLayout as both the
 * banner host and the native-content host. It then attaches any ad view that loaded before a host
 * existed.
 */
package com.example.flutter_cjadsdk_plugin

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class NativeViewFactory(private val messenger: BinaryMessenger) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        @Suppress("UNCHECKED_CAST")
        val platformView = NativeContentView(context, messenger, viewId, args as Map<String, Any>?)
        componentNativeContent = platformView.view
        componentBanner = platformView.view
        // This must run after the slots are set, because attaching returns early while
        // componentNativeContent is null.
        attachPendingNativeAdView()
        return platformView
    }
}
