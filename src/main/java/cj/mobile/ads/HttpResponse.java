/*
 * Sends one HTTP request and returns its status and whole body held in memory. execute opens a
 * connection, writes the body only for a POST, takes the status, then reads the stream opened on
 * the connection to its end, and only then judges success.
 */
package cj.mobile.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** An answer of the SDK's one HTTP path, {@link #execute}. */
public class HttpResponse {
    /**
     * Applies to connecting and to each read on its own, so a slow body may take longer than ten
     * seconds in all.
     */
    public static final int TIMEOUT_MILLIS = 10000;

    public final int statusCode;
    public final byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Always UTF-8, whatever charset the server names.
     */
    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * A GET of the url when body is null, else a POST of body as contentType. A non-2xx answer
     * throws HttpException with that response, no answer HttpException with the cause.
     */
    public static HttpResponse execute(String url, String contentType, byte[] body) throws HttpException {
        HttpResponse response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // The body is read for every status, so a non-2xx response carries its body into the
            // exception.
            try (InputStream in = new HttpResponseStream(connection)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The loop reads 8 KiB at a time until read returns -1.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                response = new HttpResponse(status, bytes.toByteArray());
            }
        } catch (IOException e) {
            throw new HttpException(e);
        }
        // For example, 204 / 100 = 2 passes, while 301 / 100 = 3 and 199 / 100 = 1 throw.
        if (response.statusCode / 100 != 2) {
            throw new HttpException(response);
        }
        return response;
    }
}
