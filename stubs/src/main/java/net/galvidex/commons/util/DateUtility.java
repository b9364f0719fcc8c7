// Stand-in for the author's Galvidex Commons library: time differences in words.
package net.galvidex.commons.util;

public class DateUtility {
    private static final String[] NAMES = { "day", "hour", "minute", "second" };
    private static final long[] SECONDS = { 86400, 3600, 60, 1 };

    /** The time between now and the moment in words, e.g. "9 minutes 59 seconds". */
    public static String formatDateDiff(long millisMoment) {
        long left = Math.abs(millisMoment - System.currentTimeMillis()) / 1000;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < NAMES.length; i++) {
            long count = left / SECONDS[i];
            left %= SECONDS[i];
            if (count > 0) {
                text.append(text.length() > 0 ? " " : "").append(count).append(' ').append(NAMES[i]).append(count == 1 ? "" : "s");
            }
        }
        return text.length() > 0 ? text.toString() : "now";
    }
}
