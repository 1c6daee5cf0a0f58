// Stand-in for the Flutter embedding's PlatformViewFactory: the host calls create for each
// platform view of the registered type, with its creation arguments. The codec a factory is made
// with is not used here.
package io.flutter.plugin.platform;

import android.content.Context;
import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
