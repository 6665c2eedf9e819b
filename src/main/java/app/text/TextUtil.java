/*
 * Joins two strings with Java's + operator, so a null becomes "null".
 */
package app.text;

public final class TextUtil {

    public static String concat(String first, String second) {
        return first + second;
    }
}
