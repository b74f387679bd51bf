package com.melrivo

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

// Nativní modul "Obrazovka": JS ho zná jen podle jména.
class ObrazovkaModule(ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {

    override fun getName(): String = "Obrazovka"
}
