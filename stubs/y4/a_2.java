/* Stand-in for the Firebase Realtime Database's DataSnapshot, under the name the code uses
 * (y4.a_2): one node of the JSON tree; a(child) is the child's snapshot and the node's value is
 * read as snapshot.a.n.getValue() (a JSON string, number or object; null when absent). */
package y4;

import org.json.JSONObject;

public class a_2 {

    public final Indexed a;

    public a_2(Object value) {
        this.a = new Indexed(new Node(value));
    }

    public a_2 a(String child) {
        Object value = a.n.getValue();
        return new a_2(value instanceof JSONObject ? ((JSONObject) value).opt(child) : null);
    }

    public static class Indexed {
        public final Node n;

        public Indexed(Node n) {
            this.n = n;
        }
    }

    public static class Node {
        private final Object value;

        public Node(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value == JSONObject.NULL ? null : value;
        }
    }
}
