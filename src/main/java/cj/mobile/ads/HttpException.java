package cj.mobile.ads;

import android.text.TextUtils;

public class HttpException extends Exception {

    public final HttpResponse response;

    public String message;

    public HttpException() {
       this.response = null;
    }

    /**
     * With a null response no status message is set, so getMessage falls back to the superclass
     * message.
     */
    public HttpException(HttpResponse response) {
        super();
        this.response = response;
        if(response != null){
            this.message = "http request error status code " + response.statusCode;
        }
    }

    public HttpException(String message) {
        super(message);
        this.response = null;
    }

    public HttpException(Throwable throwable) {
        super(throwable);
        this.response = null;
    }

    /**
     * A non-empty status message takes precedence. Otherwise the message given to the superclass
     * is returned.
     */
    @Override
    public String getMessage() {
        if(!TextUtils.isEmpty(this.message)) {
            return this.message;
        }
        return super.getMessage();
    }

}
