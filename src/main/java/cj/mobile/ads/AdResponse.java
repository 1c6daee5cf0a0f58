package cj.mobile.ads;

import java.util.List;

/**
 * A template ad response: fields 1 template type, 2 items, 3 main template, 4 text items, 5 title
 * and 6 description. {@link AdResponseData} turns it into plain data.
 */
public final class AdResponse extends BaseModel {
    public static final MessageAdapter<AdResponse> ADAPTER = new AdResponseAdapter();

    public final Integer templateType;
    public final List<AdMeta> items;
    public final AdMeta mainTemplate;
    public final List<AdSpec> textItems;
    public final AdExtra title;
    public final AdExtra desc;

    public AdResponse(Integer templateType, List<AdMeta> items, AdMeta mainTemplate, List<AdSpec> textItems,
                      AdExtra title, AdExtra desc, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.templateType = templateType;
        this.items = items;
        this.mainTemplate = mainTemplate;
        this.textItems = textItems;
        this.title = title;
        this.desc = desc;
    }
}
