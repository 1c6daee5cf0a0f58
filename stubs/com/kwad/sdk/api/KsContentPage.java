// Stand-in for the "ks" platform's content page: a fragment showing the feed of one placement,
// whose arguments carry the placement id ("posId").
package com.kwad.sdk.api;

import android.app.Fragment;
import android.os.Bundle;

public class KsContentPage {
    private final long posId;

    public KsContentPage(long posId) {
        this.posId = posId;
    }

    public Fragment getFragment() {
        Fragment fragment = new Fragment();
        Bundle args = new Bundle();
        args.putLong("posId", posId);
        fragment.setArguments(args);
        return fragment;
    }
}
