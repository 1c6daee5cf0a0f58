package cj.mobile.ads;

import java.util.List;

/** Requests an ad's event URLs (show, click) with their macros replaced. */
public class ReportUtil extends MacroProcessor {
    private static final long serialVersionUID = 1L;

    /** Requests each URL, macros replaced, on the SDK's pool; a failure is logged. */
    public static void track(List<String> urls) {
        if (urls == null) {
            return;
        }
        ReportUtil macros = new ReportUtil();
        for (String url : urls) {
            String target = macros.replaceMacros(url);
            ThreadHelper.getExecutor().execute(() -> {
                try {
                    HttpResponse.execute(target, null, null);
                } catch (HttpException e) {
                    Logger.error("track " + target, e);
                }
            });
        }
    }

    /** Reports an ad's click through its controller: the click URLs and the listener. */
    public static void report(AdData adData) {
        adData.getController().report(adData, AdController.EVENT_CLICK);
    }

    /** The one value known only when the event happens: its time in milliseconds. */
    @Override
    public String resolveMacro(String name) {
        return "__TS__".equals(name) ? String.valueOf(System.currentTimeMillis()) : "unFind";
    }
}
