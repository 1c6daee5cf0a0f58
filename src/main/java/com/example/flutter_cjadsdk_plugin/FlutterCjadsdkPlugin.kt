/*
 * Connects a Flutter engine to the ad SDK. On attach it keeps the application context, registers a
 * platform view factory under NATIVE_VIEW_TYPE, and makes this object the handler of a method
 * channel named CHANNEL. A "loadNativeAd" call starts a native express load. On success, the
 * loader's feed view becomes the pending view and is attached, its height is reported over the
 * channel, and the price goes back to Dart. A failed load answers a "loadFailed" error, and any
 * other method answers notImplemented.
 */
package com.example.flutter_cjadsdk_plugin

import android.content.Context
import cj.mobile.ad.AdSlotLoader
import cj.mobile.util.AdCallback
import cj.mobile.util.PrivacyHelper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The plugin the Flutter host attaches: it registers the native ad view type and loads blk native
 * express ads for the Dart side, whose views then show in that platform view.
 */
class FlutterCjadsdkPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Set in onAttachedToEngine; a call that reaches this class before attach would throw, because
     * the property is lateinit.
     */
    private lateinit var channel: MethodChannel
    private lateinit var context: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        binding.platformViewRegistry.registerViewFactory(NATIVE_VIEW_TYPE, NativeViewFactory(binding.binaryMessenger))
        channel = MethodChannel(binding.binaryMessenger, CHANNEL)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared, so later calls on this channel no longer reach this
        // instance.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "loadNativeAd") {
            result.notImplemented()
            return
        }
        // Width and height are in dp, as AdSlotLoader takes them.
        val codeId = call.argument<String>("codeId")
        // A missing width or height becomes 0, which is passed to the loader as it is.
        val width = call.argument<Int>("width") ?: 0
        // Each call gets its own loader, which the callback reads feedView from once the load
        // succeeds.
        val loader = AdSlotLoader()
        loader.loadNativeExpress(context, call.argument("userId"), codeId, call.argument("slotId"),
            width, call.argument<Int>("height") ?: 0, null, object : AdCallback {
                override fun onLoadSuccess(plat: String, codeId: String, price: Int) {
                    val view = loader.feedView
                    pendingNativeAdView = view
                    attachPendingNativeAdView()
                    // The width passes through PrivacyHelper.dipToPx before it goes to the height
                    // report.
                    reportNativeAdHeight(channel, view, PrivacyHelper.dipToPx(context, width))
                    result.success(price)
                }

                override fun onError(plat: String, codeId: String) {
                    // The details join platform and code id, so plat "blk" with codeId "c1" gives
                    // the message "blk-c1".
                    result.error("loadFailed", "$plat-$codeId", null)
                }
            })
    }

    companion object {
        const val CHANNEL = "flutter_cjadsdk_plugin"
        const val NATIVE_VIEW_TYPE = "cj_native_ad_view"
    }
}
