/*
 * Drives the MediaButton native module in a freshly started app. Media keys go into the module's
 * own MediaSession through its hidden dispatch method, and output devices and broadcasts come from
 * Robolectric's shadows. What the module emits is read back from the stub context's list of JS
 * events. Each test checks events or promise results after a start, a stop or a host reload. Since
 * press reads the module's session field, each test that presses calls start first.
 */
package com.melrivo

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.view.KeyEvent
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class MediaButtonModuleTest {

    /**
     * Each test gets a new instance and so a new app start, and the module is looked up by the
     * name JS uses.
     */
    private val context: ReactContext = startApp()
    private val module = context.getNativeModule("MediaButton") as MediaButtonModule
    private val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Runs the tasks queued on the main looper, so broadcasts and callbacks posted there reach the
     * module before anything is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The events JS got since the last call, as (name, body as a plain map). */
    private fun takeEvents(): List<Pair<String, Map<String, Any?>?>> {
        // Idling first lets events emitted from main-looper tasks land in the list, and clearing
        // it afterwards means each call returns only what came since the last one.
        idle()
        val events = context.jsEvents.map { it.key to (it.value as WritableMap?)?.toHashMap() }
        context.jsEvents.clear()
        return events
    }

    private fun press(keyCode: Int, action: Int = KeyEvent.ACTION_DOWN, repeat: Int = 0) {
        // Reads the module's private session by its field name, so renaming that field breaks
        // every press.
        val session = ReflectionHelpers.getField<MediaSession>(module, "session")
        val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(0L, 0L, action, keyCode, repeat))
        val sender = MediaSessionManager.RemoteUserInfo("android", Process.myPid(), Process.myUid())
        // Calls MediaSession's hidden dispatchMediaButton with this process as sender, so the key
        // goes through the session's own dispatch path rather than a direct call into the module.
        ReflectionHelpers.callInstanceMethod<Any>(
            session, "dispatchMediaButton",
            ClassParameter.from(MediaSessionManager.RemoteUserInfo::class.java, sender),
            ClassParameter.from(Intent::class.java, intent),
        )
    }

    /**
     * The builder sets no name, so the port's mName field is written directly; audioOutputs
     * reports these names, e.g. Buds and Wired.
     */
    private fun device(type: Int, name: String): AudioDeviceInfo =
        AudioDeviceInfoBuilder.newBuilder().setType(type).build().also {
            ReflectionHelpers.setField(it.port, "mName", name)
        }

    private fun route(connected: Boolean, type: String) =
        "audioRoute" to mapOf("connected" to connected, "type" to type)

    @Test
    fun mediaButtonEmitsOncePerClick() {
        module.start()
        // A down press of the hook key and one of next each give one mediaButton event with no
        // body.
        press(KeyEvent.KEYCODE_HEADSETHOOK)
        press(KeyEvent.KEYCODE_MEDIA_NEXT)
        assertEquals(listOf("mediaButton" to null, "mediaButton" to null), takeEvents())

        // A key up, a repeated down (repeat = 1) and a volume key each give no event.
        press(KeyEvent.KEYCODE_HEADSETHOOK, action = KeyEvent.ACTION_UP)
        press(KeyEvent.KEYCODE_HEADSETHOOK, repeat = 1)
        press(KeyEvent.KEYCODE_VOLUME_UP)
        assertEquals(emptyList<Any>(), takeEvents())

        // Presses still arrive after stop followed by start, so the module can be started again.
        module.stop()
        module.start()
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertEquals(listOf("mediaButton" to null), takeEvents())
    }

    @Test
    fun audioRouteReportsChangesOfTheBestRoute() {
        val shadow = shadowOf(audio)
        module.start()
        assertEquals(emptyList<Any>(), takeEvents())

        // The true flag notifies the registered device callbacks, which is what makes these
        // changes show up as events.
        shadow.addOutputDevice(device(AudioDeviceInfo.TYPE_WIRED_HEADSET, "Wired"), true)
        val bluetooth = device(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, "Buds")
        shadow.addOutputDevice(bluetooth, true)
        // Adding wired headphones while Bluetooth is present gives no event, since the best route
        // stays bluetooth; so four device changes yield three events, and Bluetooth ranks above
        // wired.
        shadow.addOutputDevice(device(AudioDeviceInfo.TYPE_WIRED_HEADPHONES, "Phones"), true)
        shadow.removeOutputDevice(bluetooth, true)
        assertEquals(
            listOf(route(true, "wired"), route(true, "bluetooth"), route(true, "wired")),
            takeEvents(),
        )

        // The becoming-noisy broadcast reports the route as disconnected but keeps its type, wired
        // here.
        context.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertEquals(listOf(route(false, "wired")), takeEvents())

        // After stop, neither a device change nor the broadcast reaches JS.
        module.stop()
        shadow.addOutputDevice(bluetooth, true)
        context.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertEquals(emptyList<Any>(), takeEvents())
    }

    @Test
    fun reloadReleasesTheSessionAndTheRouteWatch() {
        module.start()
        val session = ReflectionHelpers.getField<MediaSession>(module, "session")
        val app = context.applicationContext as MainApplication
        // Reload destroys the old context, which invalidates its modules, then starts a new
        // context whose module is started as well.
        app.reactHost.reload("reload")
        (app.reactHost.currentReactContext!!.getNativeModule("MediaButton") as MediaButtonModule).start()

        // The old session is inactive, and one receiver and one device callback remain, those of
        // the new module, so invalidate released both of the old ones.
        assertFalse(session.isActive)
        assertEquals(1, shadowOf(app).registeredReceivers.size)
        assertEquals(1, ReflectionHelpers.getField<Set<Any>>(shadowOf(audio), "audioDeviceCallbacks").size)
    }

    @Test
    fun audioOutputsListsBluetoothAndWiredOutputs() {
        // The cast needs the promise to be resolved before audioOutputs returns, as resolved reads
        // the result straight after the call.
        fun outputs() = (resolved(module::audioOutputs) as WritableMap).toHashMap()
        val shadow = shadowOf(audio)
        val bluetooth = device(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, "Buds")
        val wired = device(AudioDeviceInfo.TYPE_WIRED_HEADSET, "Wired")
        // With false no callback is notified; the results below show that audioOutputs reflects
        // the devices present when it is called.
        shadow.addOutputDevice(device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, "Speaker"), false)
        shadow.addOutputDevice(bluetooth, false)
        shadow.addOutputDevice(wired, false)
        // The speaker is left out of the names and the flags, and Bluetooth wins route over wired.
        assertEquals(
            mapOf("bluetooth" to true, "wired" to true, "route" to "bluetooth", "names" to listOf("Buds", "Wired")),
            outputs(),
        )

        shadow.removeOutputDevice(bluetooth, false)
        shadow.removeOutputDevice(wired, false)
        // With only the speaker left, both flags are false, names is empty and route falls back to
        // speaker.
        assertEquals(
            mapOf("bluetooth" to false, "wired" to false, "route" to "speaker", "names" to listOf<String>()),
            outputs(),
        )
    }

    @Test
    fun batteryStatusReadsLevelChargingAndPowerSave() {
        fun status() = (resolved(module::batteryStatus) as WritableMap).toHashMap()
        // With no capacity set the level reads -1.0, and neither charging nor power save is
        // reported.
        assertEquals(mapOf("level" to -1.0, "charging" to false, "lowPowerMode" to false), status())

        // A capacity of 57 comes back below as level 0.57, a fraction of one.
        shadowOf(context.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57)
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        // The broadcast is sent sticky, so a later battery query still finds the last status.
        fun battery(status: Int) = context.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
        )
        battery(BatteryManager.BATTERY_STATUS_CHARGING)
        assertEquals(mapOf("level" to 0.57, "charging" to true, "lowPowerMode" to true), status())

        // A full battery counts as charging too.
        battery(BatteryManager.BATTERY_STATUS_FULL)
        assertEquals(true, status()["charging"])
    }
}
