package cj.mobile.util;

import java.io.IOException;

/**
 * Answer of {@link AdReporter#post}: the body of a 2xx answer, or the failure (no connection, a
 * non-2xx status), on the executor thread.
 */
public interface HttpCallback {
    void onFailure(IOException e);

    void onSuccess(String body);
}
