package com.facebook.react;

import eu.melrivo.motionyaw.MotionYawPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The autolinked packages; React Native's build generates this class from the linked libraries.
 */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(new MotionYawPackage()));
  }
}
