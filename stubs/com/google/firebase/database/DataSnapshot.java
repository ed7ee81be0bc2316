/* Stand-in for the Firebase Realtime Database's DataSnapshot (not served by any registry): one
 * node of the JSON tree. child(name) is the child's snapshot; getValue(type) turns the node's
 * value into the asked type (a number into Integer, anything into String; null when absent). */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String child) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(child) : null);
    }

    public <T> T getValue(Class<T> type) {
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
