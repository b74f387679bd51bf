// Stand-in for React Native's WritableArray; toArrayList reads it back as JS would see it.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface WritableArray {
  void pushString(String value);

  ArrayList<Object> toArrayList();
}
