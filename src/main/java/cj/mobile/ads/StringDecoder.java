package cj.mobile.ads;

public abstract class StringDecoder {
    /** Hands its argument back unchanged. */
    public static String decode(String text) {
        return text;
    }
}
