package com.melrivo

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import org.robolectric.Robolectric

/** Launches MainActivity as Android does and returns the started host's context. */
fun startApp(): ReactContext {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    return (activity.application as MainApplication).reactHost.currentReactContext!!
}

/** Calls a native method with a Promise, as JS does, and returns what it resolved with. */
fun resolved(call: (Promise) -> Unit): Any? {
    var result: Any? = null
    call(object : Promise {
        override fun resolve(value: Any?) { result = value }
        override fun reject(code: String, throwable: Throwable) = throw AssertionError(code, throwable)
    })
    return result
}
