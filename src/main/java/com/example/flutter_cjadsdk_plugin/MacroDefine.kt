/*
 * Keeps global slots for the platform-view host and for a native ad view that is waiting for a
 * host. It also reports the ad's height to Flutter over a MethodChannel as nativeAdLoadSuccess. A
 * report is tried at once, again after a post, and then on each layout until one is positive, so
 * Dart may receive it up to three times.
 */
package com.example.flutter_cjadsdk_plugin

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import io.flutter.plugin.common.MethodChannel

var componentBanner: FrameLayout? = null
var componentNativeContent: FrameLayout? = null
var pendingNativeAdView: View? = null

/**
 * Needs both a pending view and a host. If either is null, the call does nothing and the pending
 * view waits for a later call. Clearing the slot afterwards stops the same view being attached
 * twice.
 */
fun attachPendingNativeAdView() {
    val adView = pendingNativeAdView ?: return
    val host = componentNativeContent ?: return
    host.removeAllViews()
    host.addView(adView, FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ))
    host.requestLayout()
    pendingNativeAdView = null
}
private fun sendNativeAdHeight(channel: MethodChannel, height: Int) {
    if (height <= 0) return
    channel.invokeMethod("nativeAdLoadSuccess", hashMapOf("height" to height))
    Log.e("ly_ad", "reportNativeAdHeight=$height")
}

/**
 * An EXACTLY width with an UNSPECIFIED height gives the view's natural height at that width. If
 * widthPx is zero or negative, or that measure gives 0, the earlier measured height and then the
 * laid-out height are used, else 0.
 */
private fun measureHeight(widthPx: Int, adView: View): Int {
    if (widthPx > 0) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            widthPx,
            View.MeasureSpec.EXACTLY
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        adView.measure(widthSpec, heightSpec)
        if (adView.measuredHeight > 0) {
            return adView.measuredHeight
        }
    }
    if (adView.measuredHeight > 0) return adView.measuredHeight
    if (adView.height > 0) return adView.height
    return 0
}

fun reportNativeAdHeight(channel: MethodChannel, adView: View, widthPx: Int) {
    sendNativeAdHeight(channel, measureHeight(widthPx, adView))
    adView.post {
        sendNativeAdHeight(channel, measureHeight(widthPx, adView))
        // Keep listening for layouts until a positive height has been reported.
        adView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = measureHeight(widthPx, adView)
                if (height <= 0) return
                sendNativeAdHeight(channel, height)
                adView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
