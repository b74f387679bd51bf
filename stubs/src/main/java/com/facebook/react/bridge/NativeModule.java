// Stand-in for React Native's NativeModule.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();

  /** Called when the instance that holds the module is destroyed or reloaded. */
  void invalidate();
}
