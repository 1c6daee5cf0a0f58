package cj.mobile.ads;

/**
 * One template item of an {@link AdResponse}; {@link AdMetaAdapter} reads and writes it.
 */
public final class AdMeta extends BaseModel {
    public static final MessageAdapter<AdMeta> ADAPTER = new AdMetaAdapter();

    public final String name;
    public final Integer values;
    public final Integer extra;

    public AdMeta(String name, Integer values, Integer extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.values = values;
        this.extra = extra;
    }
}
