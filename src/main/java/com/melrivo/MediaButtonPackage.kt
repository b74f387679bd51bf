/*
 * Registers the app's own native modules with React Native, MediaButtonModule and ObrazovkaModule,
 * each built on the given ReactApplicationContext, and supplies no view managers.
 */
package com.melrivo

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class MediaButtonPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(MediaButtonModule(reactContext), ObrazovkaModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
