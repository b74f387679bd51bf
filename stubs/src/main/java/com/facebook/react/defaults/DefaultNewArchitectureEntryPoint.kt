// Stand-in for React Native's new-architecture entry point: the real load() loads native
// libraries; here it only turns Fabric on.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
    @JvmStatic
    var fabricEnabled: Boolean = false
        private set

    @JvmStatic
    fun load() {
        fabricEnabled = true
    }
}
