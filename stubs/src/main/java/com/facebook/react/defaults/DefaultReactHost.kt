// Stand-in for React Native's DefaultReactHost, with no JS engine: starting a host makes one
// ReactApplicationContext and the native modules of every package of its ReactNativeHost.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext

object DefaultReactHost {
    private val hosts = HashMap<ReactNativeHost, ReactHost>()

    /** One host per ReactNativeHost. */
    @JvmStatic
    fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
        synchronized(hosts) { hosts.getOrPut(reactNativeHost) { Host(context, reactNativeHost) } }

    private class Host(
        private val context: Context,
        private val reactNativeHost: ReactNativeHost,
    ) : ReactHost {
        private var reactContext: ReactContext? = null

        override fun start() {
            if (reactContext != null) return
            val ctx = ReactApplicationContext(context)
            ctx.initializeWithModules(reactNativeHost.packages.flatMap { it.createNativeModules(ctx) })
            reactContext = ctx
        }

        override fun getCurrentReactContext(): ReactContext? = reactContext

        override fun reload(reason: String) {
            reactContext?.destroy()
            reactContext = null
            start()
        }
    }
}
