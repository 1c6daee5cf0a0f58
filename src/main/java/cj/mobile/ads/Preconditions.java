package cj.mobile.ads;

import java.util.IllegalFormatException;

/**
 * Ensures that method arguments fall within their valid ranges.
 *
 */
public abstract class Preconditions {
    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method
     *
     * @param expression     input argument expression
     * @param throwException if true throws an exception when expression is false
     * @param errorMessage   the exception message format string; should have one %s placeholder for each argument
     * @param args           arguments inserted into the %s placeholders in the message
     * @return the expression evaluates to true
     * @throws IllegalArgumentException  if throwException is true and expression is false
     */
    public static boolean checkArgument(boolean expression, boolean throwException, String errorMessage, Object[] args) {
        if (expression)
            return true;
        String message = format(errorMessage, args);
        if (throwException) {
            throw new IllegalArgumentException(message);
        }
        Logger.error(message);
        return false;
    }

    /**
     * Ensures that an object reference is not null.
     *
     * @param reference      an object reference
     * @param throwException if true throws an exception when expression is false
     * @param errorMessage   the exception message format string; should have one %s placeholder for each argument
     * @param args           arguments passed to the formatter
     * @return true if reference is not null
     * @throws NullPointerException if throwException is true and reference is null
     */
    public static boolean checkNotNull(Object reference, boolean throwException, String errorMessage, Object[] args) {
        if (reference != null)
            return true;
        String text = format(errorMessage, args);
        if (throwException) {
            throw new NullPointerException(text);
        }
        Logger.error(text);
        return false;
    }

    public static String format(String template,  Object... args) {
        template = String.valueOf(template);

        // start substituting the arguments into the '%s' placeholders
        try {
            return String.format(template, args);
        } catch (IllegalFormatException e) {
            Logger.error("sdk preconditions had a format exception: " + e.getMessage());
        }
        return template;
    }

}
