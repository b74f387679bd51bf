/*
 * Bridges audio hardware to JavaScript: start() opens a MediaSession that turns headset and
 * Bluetooth remote key presses into a "mediaButton" event, and starts watching the output route,
 * which is reported as "audioRoute" with {connected, type}. The route watch keeps its state in
 * lastRoute, shared by a noisy-broadcast receiver and a device callback so that each change is
 * announced once. stop(), also run by invalidate(), unregisters both watchers and releases the
 * session. audioOutputs and batteryStatus are one-shot diagnostics answered through promises.
 */
package com.melrivo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.KeyEvent

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

// Natívní most:
//  - "mediaButton" …… tlačítko headsetu/BT clickeru (MediaSession) → JS.
//  - "audioRoute" …… změna trasy zvuku ({connected, type}).
//  - audioOutputs / batteryStatus …… diagnostika.
class MediaButtonModule(private val ctx: ReactApplicationContext) :
    ReactContextBaseJavaModule(ctx) {

    /**
     * Non-null while start() has a live session; start() checks it to avoid opening a second one.
     */
    private var session: MediaSession? = null
    private var noisyReceiver: BroadcastReceiver? = null
    private var deviceCallback: AudioDeviceCallback? = null
    /**
     * Last route reported or seeded ("bluetooth", "wired" or "speaker"); null while the watch is
     * stopped.
     */
    private var lastRoute: String? = null

    override fun getName(): String = "MediaButton"

    private fun getAudioManager(): AudioManager =
        ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // ——— emit na JS (sdílené všemi emitery této třídy) ———
    private fun emit(event: String, body: Any?) {
        // Events raised while no React instance is active, such as during a reload, are dropped
        // rather than queued.
        if (!ctx.hasActiveReactInstance()) return
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(event, body)
    }
    /**
     * Every handled key emits this same event with a null body, so JS receives no key code.
     */
    private fun emitPress() = emit("mediaButton", null)

    // ——— detekce audio výstupů (diagnostika + trasa) ———

    private fun isBluetooth(d: AudioDeviceInfo): Boolean =
        d.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
            d.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                (d.type == AudioDeviceInfo.TYPE_BLE_HEADSET ||
                    d.type == AudioDeviceInfo.TYPE_BLE_SPEAKER))

    /**
     * USB headsets are only checked on API 26 and up, as the BLE types in isBluetooth are only
     * checked on API 31 and up.
     */
    private fun isWired(d: AudioDeviceInfo): Boolean {
        val usbHeadset = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            d.type == AudioDeviceInfo.TYPE_USB_HEADSET
        return d.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
            d.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
            usbHeadset
    }

    /** Nejlepší aktuální výstup: "bluetooth" > "wired" > "speaker". */
    private fun currentRoute(): String {
        val outputs = getAudioManager().getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        // The order sets priority: with a Bluetooth headset and wired headphones both connected
        // the result is "bluetooth", and with neither it is "speaker" whatever else is listed.
        if (outputs.any { isBluetooth(it) }) return "bluetooth"
        if (outputs.any { isWired(it) }) return "wired"
        return "speaker"
    }

    private fun routeMap(connected: Boolean, type: String): WritableMap = Arguments.createMap().apply {
        putBoolean("connected", connected)
        putString("type", type)
    }

    /** Ohlásí trasu jen tehdy, když se liší od naposledy ohlášené (i skok BT→kabel). */
    private fun emitRouteIfChanged() {
        val r = currentRoute()
        // Example: lastRoute is "wired" and a Bluetooth headset connects, so {connected: true,
        // type: "bluetooth"} is emitted; a later callback that still yields "bluetooth" emits
        // nothing.
        if (r == lastRoute) return
        lastRoute = r
        emit("audioRoute", routeMap(connected = r != "speaker", type = r))
    }

    /**
     * Zapne hlídání změny trasy zvuku:
     *  - AUDIO_BECOMING_NOISY = výstup se právě odpojuje (okamžitě ohlásíme odpojení).
     *  - AudioDeviceCallback = BT/kabel připojen/uvolněn (ohlásíme nový stav).
     */
    private fun startRouteWatch() {
        // Repeated calls from start() return here, so the receiver and callback are never
        // registered twice.
        if (noisyReceiver != null) return
        // Seeding with the current route means the device callback, which Android also calls at
        // registration for devices already present, stays quiet until the route really changes.
        lastRoute = currentRoute()

        // výstup spadl na reproduktor
        val noisy = object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent?) {
                if (intent?.action != AudioManager.ACTION_AUDIO_BECOMING_NOISY) return
                // Example: unplugging wired headphones emits {connected: false, type: "wired"};
                // setting lastRoute to "speaker" makes a later device-removed callback that
                // computes "speaker" see no change and emit nothing.
                val prev = lastRoute ?: "speaker"
                lastRoute = "speaker"
                emit("audioRoute", routeMap(connected = false, type = prev))
            }
        }
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        // From API 33 a receiver registered at runtime must state whether it is exported; this one
        // is not, and older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(noisy, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            ctx.registerReceiver(noisy, filter)
        }
        noisyReceiver = noisy

        // změna dostupných výstupů (připojení/odpojení sluchátka, ...)
        val cb = object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(added: Array<out AudioDeviceInfo>) = emitRouteIfChanged()
            override fun onAudioDevicesRemoved(removed: Array<out AudioDeviceInfo>) = emitRouteIfChanged()
        }
        getAudioManager().registerAudioDeviceCallback(cb, Handler(Looper.getMainLooper()))
        deviceCallback = cb
    }

    private fun stopRouteWatch() {
        noisyReceiver?.let {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored so the rest of the cleanup still runs.
            try { ctx.unregisterReceiver(it) } catch (_: IllegalArgumentException) {}
        }
        noisyReceiver = null
        deviceCallback?.let { getAudioManager().unregisterAudioDeviceCallback(it) }
        deviceCallback = null
        // Clearing the route makes the next startRouteWatch() seed it afresh instead of comparing
        // against a stale value.
        lastRoute = null
    }

    @ReactMethod
    fun audioOutputs(promise: Promise) {
        try {
            val outputs = getAudioManager().getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            // Only Bluetooth and wired outputs are named; the built-in speaker and other device
            // types are left out of the list.
            val names = Arguments.createArray().also { arr ->
                outputs.filter { isBluetooth(it) || isWired(it) }
                    .forEach { arr.pushString(it.productName.toString()) }
            }
            val out = Arguments.createMap().apply {
                putBoolean("bluetooth", outputs.any { isBluetooth(it) })
                putBoolean("wired", outputs.any { isWired(it) })
                putString("route", currentRoute())
                putArray("names", names)
            }
            promise.resolve(out)
        } catch (e: Throwable) {
            promise.reject("audio_outputs", e)
        }
    }

    /** Stav baterie (0–1, nabíjení, režim šetření) — diagnostika. */
    @ReactMethod
    fun batteryStatus(promise: Promise) {
        try {
            val bm = ctx.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val pct = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

            // A null receiver returns the sticky ACTION_BATTERY_CHANGED intent without registering
            // anything; if that intent is null, status stays -1 and charging is false.
            val intent = ctx.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
            val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

            val pm = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager

            val out = Arguments.createMap().apply {
                // The percentage becomes a fraction, e.g. 57 gives 0.57; any capacity outside
                // 0..100, such as a failed read, is reported as -1.0.
                putDouble("level", if (pct in 0..100) pct / 100.0 else -1.0)
                putBoolean("charging", charging)
                putBoolean("lowPowerMode", pm.isPowerSaveMode)
            }
            promise.resolve(out)
        } catch (e: Throwable) {
            promise.reject("battery_status", e)
        }
    }

    @ReactMethod
    fun start() {
        // Hlídání trasy zvuku se zapíná vždy, i když session už běží.
        startRouteWatch()

        // A second start() keeps the existing session instead of opening another.
        if (session != null) return

        val s = MediaSession(ctx, "melrivo-media-button")
        s.setCallback(object : MediaSession.Callback() {
            override fun onMediaButtonEvent(mediaButtonIntent: Intent): Boolean {
                val ev = mediaButtonIntent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                    ?: return super.onMediaButtonEvent(mediaButtonIntent)
                // Only the first key-down is handled, so one press emits once; key-up and
                // auto-repeat events from a held button go to the default handling.
                if (ev.action != KeyEvent.ACTION_DOWN || ev.repeatCount != 0) {
                    return super.onMediaButtonEvent(mediaButtonIntent)
                }
                return when (ev.keyCode) {
                    KeyEvent.KEYCODE_HEADSETHOOK -> { emitPress(); true }
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                    KeyEvent.KEYCODE_MEDIA_PLAY,
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> { emitPress(); true }
                    // Next and stop are treated like play/pause, so each of these keys produces
                    // the same single press event.
                    KeyEvent.KEYCODE_MEDIA_NEXT,
                    KeyEvent.KEYCODE_MEDIA_STOP -> { emitPress(); true }
                    else -> super.onMediaButtonEvent(mediaButtonIntent)
                }
            }
        })
        // Declaring these actions and a playing state at position 0 and speed 1 presents the
        // session as playing media, which the system considers when choosing where to deliver
        // media button events.
        s.setPlaybackState(
            PlaybackState.Builder()
                .setActions(
                    PlaybackState.ACTION_PLAY_PAUSE or
                        PlaybackState.ACTION_PLAY or
                        PlaybackState.ACTION_PAUSE or
                        PlaybackState.ACTION_SKIP_TO_NEXT or
                        PlaybackState.ACTION_STOP,
                )
                .setState(PlaybackState.STATE_PLAYING, 0L, 1f)
                .build(),
        )
        // The session receives media button events only while active; it is stored so stop() can
        // deactivate and release it.
        s.isActive = true
        session = s
    }

    @ReactMethod
    fun stop() {
        stopRouteWatch()
        session?.let { it.isActive = false; it.release() }
        session = null
    }

    // JS reload or destroy without stop(): release the session and the route watch.
    override fun invalidate() = stop()

    // ——— požadavky NativeEventEmitter ———
    @ReactMethod
    fun addListener(eventName: String) {}

    /**
     * Both are empty because emit() does not count listeners; it sends whenever a React instance
     * is active.
     */
    @ReactMethod
    fun removeListeners(count: Int) {}
}
