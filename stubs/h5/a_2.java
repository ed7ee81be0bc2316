/* Stand-in for the Firebase Realtime Database's value conversion helper, under the name the code
 * uses (h5.a_2): b(value, type) turns a value read from the tree into the asked type (a number
 * into Integer, anything into String; null stays null). */
package h5;

public class a_2 {

    public static <T> T b(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == Integer.class) {
            Object number = value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
            return type.cast(number);
        }
        if (type == String.class) {
            return type.cast(value.toString());
        }
        return type.cast(value);
    }
}
