package cj.mobile.ads;

import java.io.Serializable;

/**
 * An {@link AdSpec} as plain data; an absent field gives "".
 */
public class AdSpecData implements Serializable {
    public String name = "";
    public String text = "";

    public AdSpecData(AdSpec spec) {
        if (spec.name != null) {
            name = spec.name;
        }
        if (spec.text != null) {
            text = spec.text;
        }
    }
}
