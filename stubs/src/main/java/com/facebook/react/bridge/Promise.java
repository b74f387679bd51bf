// Stand-in for React Native's Promise: the caller hands one in and reads what it gets.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, Throwable throwable);
}
