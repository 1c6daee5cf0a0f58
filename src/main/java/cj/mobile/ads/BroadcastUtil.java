package cj.mobile.ads;

import android.content.Context;
import android.content.Intent;

public abstract class BroadcastUtil {
    /** Broadcasts the action to the app's own receivers. */
    public static void sendBroadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
