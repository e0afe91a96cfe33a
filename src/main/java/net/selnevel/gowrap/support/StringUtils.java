/*
 * Null-tolerant equality: two nulls are equal, while null and a string are not.
 */
package net.selnevel.gowrap.support;

public class StringUtils {

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

}
