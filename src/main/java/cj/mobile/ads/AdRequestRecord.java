/*
 * Captures an ad request's code id, size, bid floor and extra options together with a request
 * type, in a serialisable form.
 */
package cj.mobile.ads;

import cj.mobile.blk.api.AdRequest;

import java.io.Serializable;
import java.util.Map;

public class AdRequestRecord implements Serializable {
    public AdRequest adRequest;
    public String codeId;
    public Map extOption;
    public int height;
    public int bidFloor;
    public String name;
    public int requestType;
    public String tag;
    public long timestamp;
    public int width;

    public AdRequestRecord() {
    }

    public AdRequestRecord(AdRequest adRequest, int requestType) {
        // A null request leaves every field at its zero or null default, requestType included, the
        // same as the no-argument constructor.
        if (adRequest == null) {
            return;
        }
        this.adRequest = adRequest;
        this.requestType = requestType;
        this.codeId = adRequest.getCodeId();
        this.width = adRequest.getWidth();
        this.height = adRequest.getHeight();
        this.bidFloor = adRequest.getBidFloor();
        this.extOption = adRequest.getExtOption();
    }
}
