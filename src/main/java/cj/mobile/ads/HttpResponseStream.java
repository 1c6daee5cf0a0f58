/*
 * Input stream over an HttpURLConnection's response that disconnects the connection when the
 * stream is closed.
 */
package cj.mobile.ads;

import java.io.FilterInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpResponseStream extends FilterInputStream {
    public final HttpURLConnection connection;

    public HttpResponseStream(HttpURLConnection connection) {
        super(ConnectionStreams.open(connection));
        this.connection = connection;
    }

    @Override
    public void close() throws IOException {
        // The stream is closed first and the connection is disconnected after it.
        super.close();
        connection.disconnect();
    }
}
