package com.example.flutter_cjadsdk_plugin

import android.content.Context
import android.widget.FrameLayout
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView

class NativeContentView(
    context: Context,
    messenger: BinaryMessenger,
    viewId: Int,
    args: Map<String, Any>?
) : PlatformView {

    /**
     * Clipping is off so ad content drawn outside this frame stays visible.
     */
    private val contentView = FrameLayout(context).apply {
        clipChildren = false
        clipToPadding = false
    }

    override fun getView(): FrameLayout = contentView

    override fun dispose() {
        contentView.removeAllViews()
        // A newer view may already own the global slots, so each is cleared only if it still points
        // here.
        if (componentNativeContent === contentView) {
            componentNativeContent = null
        }
        if (componentBanner === contentView) {
            componentBanner = null
        }
    }
}
