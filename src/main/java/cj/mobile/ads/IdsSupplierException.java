package cj.mobile.ads;

/**
 * The IdsSupplier service gave no id.
 */
public class IdsSupplierException extends Exception {
    public IdsSupplierException(String message) {
        super(message);
    }
}
