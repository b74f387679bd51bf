// Stand-in for React Native's merged-library mapping: nothing to map on the JVM.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping
