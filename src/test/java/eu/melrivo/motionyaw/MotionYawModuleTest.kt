/*
 * Tests the MotionYaw module against sensors added to Robolectric's SensorManager before the app
 * starts. Events are sent straight to the registered listeners, with millisecond timestamps turned
 * into nanoseconds. The yaw is read back through the promise helper. One test follows integration,
 * stop, restart and reload; the other checks the module without a gravity sensor.
 */
package eu.melrivo.motionyaw

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.melrivo.MainApplication
import com.melrivo.resolved
import com.melrivo.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class MotionYawModuleTest {

    private val sensors =
        RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private fun addSensor(type: Int): Sensor =
        SensorBuilder.newBuilder().setType(type).setName("sensor $type").build()
            .also { shadowOf(sensors).addSensor(it) }

    private fun motionYaw() = startApp().getNativeModule("MotionYaw") as MotionYawModule

    @Test
    fun integratesTheTurnAboutGravity() {
        val gyro = addSensor(Sensor.TYPE_GYROSCOPE)
        val gravity = addSensor(Sensor.TYPE_GRAVITY)
        val module = motionYaw()
        fun send(sensor: Sensor, x: Float, y: Float, z: Float, ms: Long = 0) = shadowOf(sensors)
            .sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, floatArrayOf(x, y, z)).setTimestamp(ms * 1_000_000).build()
            )
        fun yawDeg() = resolved(module::getYawDeg) as Double

        assertEquals(true, resolved(module::isAvailable))
        module.start()
        send(gravity, 0f, 0f, 9.81f)
        // Six samples at 1 rad/s, 20 ms apart: the first seeds the time, five steps add 0.1 rad.
        for (i in 1..6) send(gyro, 0f, 0f, 1f, ms = 20L * i)
        // After a 500 ms gap, and again after a gravity reading of 3 instead of about 9.81, the
        // next gyro sample leaves the yaw at 0.1 rad, as the assertion checks.
        send(gyro, 0f, 0f, 1f, ms = 620)
        send(gravity, 0f, 0f, 3f)
        send(gyro, 0f, 0f, 1f, ms = 640)
        assertEquals(Math.toDegrees(0.1), yawDeg(), 1e-4)

        // Stop unregisters the listener but keeps the yaw; start registers it again and resets the
        // yaw to zero.
        module.stop()
        assertFalse(shadowOf(sensors).hasListener(module))
        assertEquals(Math.toDegrees(0.1), yawDeg(), 1e-4)
        module.start()
        assertTrue(shadowOf(sensors).hasListener(module))
        assertEquals(0.0, yawDeg(), 0.0)

        (RuntimeEnvironment.getApplication() as MainApplication).reactHost.reload("reload")
        // Reload invalidates the old module, which unregisters it even though it was started.
        assertFalse(shadowOf(sensors).hasListener(module))
    }

    @Test
    fun isUnavailableWithoutGravity() {
        addSensor(Sensor.TYPE_GYROSCOPE)
        val module = motionYaw()

        // Without a gravity sensor the module reports itself unavailable, and start registers no
        // listener.
        assertEquals(false, resolved(module::isAvailable))
        module.start()
        assertFalse(shadowOf(sensors).hasListener(module))
    }
}
