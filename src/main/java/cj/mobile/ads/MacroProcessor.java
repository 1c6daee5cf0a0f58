/*
 * Abstract macro expander that scans a string for matches and replaces each matched text with the
 * first valid value found, looking in the dynamic map, then the static map, then the subclass's
 * resolveMacro.
 */
package cj.mobile.ads;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MacroProcessor implements Serializable {
    private static final long serialVersionUID = 1L;
    public final Map staticMacros = new HashMap();
    public Map dynamicMacros = new HashMap();

    /**
     * A null or empty input is returned unchanged; an error during matching is logged and whatever
     * has been replaced so far is returned.
     */
    public String replaceMacros(String target) {
        if (!TextUtils.isEmpty(target)) {
            Matcher matcher = Pattern.compile("").matcher(target);
            try {
                while (matcher.find()) {
                    String key = matcher.group();
                    String value = (String) dynamicMacros.get(key);
                    if (!isValid(value)) {
                        value = (String) staticMacros.get(key);
                        if (!isValid(value)) {
                            value = null;
                        }
                    }
                    if (!isValid(value)) {
                        value = resolveMacro(key);
                        if (!isValid(value)) {
                            // A key that no source can resolve is left in the string as it is.
                            continue;
                        }
                    }

                    // replace swaps every occurrence of the key, while the matcher keeps scanning
                    // the original, unreplaced text.
                    target = target.replace(key, value);
                }
            } catch (Throwable t) {
                Logger.error("macroProcess error: ", t);
            }
        }
        return target;
    }

    /**
     * Null, empty and the marker "unFind" all count as having no value.
     */
    public static boolean isValid(String str) {
        return !TextUtils.isEmpty(str) && !"unFind".equals(str);
    }

    public abstract String resolveMacro(String name);
}
