// Stand-in for React Native's Arguments: the real maps and arrays are native; these are plain
// Java collections.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableMap() {
      private final HashMap<String, Object> values = new HashMap<>();

      @Override public void putBoolean(String key, boolean value) { values.put(key, value); }

      @Override public void putDouble(String key, double value) { values.put(key, value); }

      @Override public void putString(String key, String value) { values.put(key, value); }

      @Override public void putArray(String key, WritableArray value) { values.put(key, value); }

      @Override public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> out = new HashMap<>(values);
        out.replaceAll((k, v) -> v instanceof WritableArray ? ((WritableArray) v).toArrayList() : v);
        return out;
      }
    };
  }

  /**
   * Arrays here take only strings; React Native's WritableArray also pushes numbers, booleans,
   * null, maps and arrays.
   */
  public static WritableArray createArray() {
    return new WritableArray() {
      private final ArrayList<Object> values = new ArrayList<>();

      @Override public void pushString(String value) { values.add(value); }

      @Override public ArrayList<Object> toArrayList() { return new ArrayList<>(values); }
    };
  }
}
