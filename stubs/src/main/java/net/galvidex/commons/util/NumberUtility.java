// Stand-in for the author's Galvidex Commons library: number checks.
package net.galvidex.commons.util;

public class NumberUtility {

    /** Whether the text is an integer. */
    public static boolean isNumber(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
