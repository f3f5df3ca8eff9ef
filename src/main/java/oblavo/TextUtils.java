/*
 * String helpers for a local timestamp, literal substring replacement and form-value
 * percent-encoding. All three are static and share no state: the timestamp pads each Calendar
 * field itself, and the other two build their result in a StringBuffer from one left-to-right pass
 * over the input.
 */
package oblavo;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public final class TextUtils {

    /**
     * Returns the current local time as day, month, four-digit year, an underscore, then hour,
     * minute and second. Every field except the year is padded to two digits. All values come from
     * one Calendar snapshot, so they agree with each other.
     */
    public static String timestampNow() {
        Calendar now = Calendar.getInstance();

        String hh = String.valueOf(now.get(Calendar.HOUR_OF_DAY));
        String nn = String.valueOf(now.get(Calendar.MINUTE));
        String ss = String.valueOf(now.get(Calendar.SECOND));

        String yyyy = String.valueOf(now.get(Calendar.YEAR));
        // Calendar months are zero-based, so January arrives as 0 and is shifted to 1 before
        // padding.
        String mm   = String.valueOf(now.get(Calendar.MONTH) + 1);
        String dd   = String.valueOf(now.get(Calendar.DAY_OF_MONTH));

        return new StringBuffer().append(padTwoDigits(dd)).append(padTwoDigits(mm))
               .append(yyyy).append("_").append(padTwoDigits(hh))
               .append(padTwoDigits(nn)).append(padTwoDigits(ss)).toString();
    }

    /**
     * Left-pads a one-character number with "0", so "7" becomes "07". Longer input is returned
     * unchanged.
     */
    private static String padTwoDigits(String number) {
        String padded = number;

        if (padded.length() < 2) {
            padded = new StringBuffer().append("0").append(padded).toString();
        }

        return padded;
    }

    /**
     * Replaces non-overlapping matches of from, resuming the search just past each match. For
     * example ("aaa", "aa", "b") gives "ba". Text inserted from to is never searched again.
     */
    public static String replaceAll(String text, String from, String to) {
        StringBuffer buf = new StringBuffer();

        int index = text.indexOf(from);
        int offset = 0;
        int len = from.length();

        while (index != -1) {
            buf.append(text.substring(offset, index));
            buf.append(to);

            offset = index + len;
            index = text.indexOf(from, offset);
        }

        // Copies the tail after the last match, or the whole text when nothing matched.
        buf.append(text.substring(offset, text.length()));

        return buf.toString();
    }

    /**
     * Encodes a form value as application/x-www-form-urlencoded: letters, digits and "-_.~" stay,
     * every other byte of the UTF-8 text becomes %XX. "a b&c" becomes "a%20b%26c".
     */
    public static String urlEncode(String text) {
        StringBuffer buf = new StringBuffer();
        byte[] bytes;

        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte to 0–255, which keeps c >> 4 and c & 15 valid
            // hex-digit indexes. For example, é is UTF-8 bytes C3 A9 and becomes "%C3%A9".
            char c = (char) (bytes[i] & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
                buf.append(c);
            } else {
                buf.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }

        return buf.toString();
    }
}
