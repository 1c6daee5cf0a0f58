package cj.mobile.ads;

public final class ResponseDumper {
    private ResponseDumper() {
    }

    /** Logs every field the server sent, for debugging. */
    public static void dump(AdResponse response) {
        Logger.debug("server返回数据 " + response);
    }
}
