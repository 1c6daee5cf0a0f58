package cj.mobile.ads;

import java.util.ArrayList;
import java.util.List;

public final class ObjectUtil {
    private ObjectUtil() {
    }

    /** Null-safe equals: two nulls are equal. */
    public static boolean areEqual(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    /** A list a decoder adds the elements of a repeated field to. */
    public static <T> List<T> newList() {
        return new ArrayList<>();
    }
}
