/*
 * Holds four string fields of a decoded message, and hands the shared ADAPTER and the kept unknown
 * bytes to BaseModel.
 */
package cj.mobile.ads;

/**
 * Four string fields; {@link ResultMessageAdapter} reads and writes it.
 */
public final class ResultMessage extends BaseModel {
    /**
     * A single adapter instance shared by every ResultMessage.
     */
    public static final MessageAdapter<ResultMessage> ADAPTER = new ResultMessageAdapter();

    public final String desc;
    public final String progress;
    public final String statusWord;
    public final String url;

    public ResultMessage(String desc, String progress, String statusWord, String url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.desc = desc;
        this.progress = progress;
        this.statusWord = statusWord;
        this.url = url;
    }
}
