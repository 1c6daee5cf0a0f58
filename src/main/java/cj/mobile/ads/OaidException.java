package cj.mobile.ads;

/**
 * The MSA ID service gave no OAID: no service, or it reports no support.
 */
public class OaidException extends Exception {
    public OaidException(String message) {
        super(message);
    }
}
