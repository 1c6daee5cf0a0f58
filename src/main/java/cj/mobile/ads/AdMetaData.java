package cj.mobile.ads;

import java.io.Serializable;

/**
 * An {@link AdMeta} as plain data; an absent field gives "" or 0.
 */
public class AdMetaData implements Serializable {
    public String name = "";
    public int values;
    public int extra;

    public AdMetaData(AdMeta meta) {
        if (meta.name != null) {
            name = meta.name;
        }
        values = AdData.valueOf(meta.values);
        extra = AdData.valueOf(meta.extra);
    }
}
