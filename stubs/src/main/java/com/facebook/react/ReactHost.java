// Stand-in for React Native's ReactHost: starts the instance and hands out its context.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactHost {
  void start();

  ReactContext getCurrentReactContext();
}
