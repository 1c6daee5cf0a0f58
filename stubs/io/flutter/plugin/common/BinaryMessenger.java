// Stand-in for the Flutter embedding's BinaryMessenger (the host's side of the platform channels).
// Called members only: the channel hands each encoded message to send.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);
}
