// Stand-in for React Native's WritableMap; toHashMap reads it back as JS would see it.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {
  void putBoolean(String key, boolean value);

  void putDouble(String key, double value);

  void putString(String key, String value);

  void putArray(String key, WritableArray value);

  HashMap<String, Object> toHashMap();
}
