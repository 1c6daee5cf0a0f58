// Stand-in for the Flutter embedding's PlatformViewRegistry: where a plugin registers the factory
// of a platform view type; the host asks that factory for each view of the type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
