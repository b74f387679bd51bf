/*
 * Lets JavaScript track how far the device has turned about the vertical axis by integrating
 * gyroscope readings projected onto the latest gravity vector. start() resets the shared angle,
 * timestamp and gravity flag, then registers both sensors; onSensorChanged updates that state
 * under the object lock, and getYawDeg reads it in degrees. Gyroscope samples are ignored until a
 * gravity sample has arrived. stop() and invalidate() unregister every listener.
 */
package eu.melrivo.motionyaw;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class MotionYawModule extends ReactContextBaseJavaModule implements SensorEventListener {

  private final SensorManager sensors;
  private final Sensor gyro, gravity;

  private double netRad = 0.0;
  private long lastNs = 0;
  private final float[] g = new float[3];
  private boolean haveGravity = false;

  MotionYawModule(ReactApplicationContext ctx) {
    super(ctx);
    sensors = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
    gyro   = sensors != null ? sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE) : null;
    gravity = sensors != null ? sensors.getDefaultSensor(Sensor.TYPE_GRAVITY) : null;
  }

  @Override public String getName() { return "MotionYaw"; }

  @ReactMethod public void isAvailable(Promise p) {
    p.resolve(sensors != null && gyro != null && gravity != null);
  }

  @ReactMethod public void start() {
    if (sensors == null || gyro == null || gravity == null) return;
    // Resetting lastNs to zero makes the first gyroscope sample after start only record its
    // timestamp, so the angle always starts from zero.
    synchronized (this) { netRad = 0.0; lastNs = 0; haveGravity = false; }
    sensors.registerListener(this, gravity, SensorManager.SENSOR_DELAY_GAME);
    sensors.registerListener(this, gyro,    SensorManager.SENSOR_DELAY_GAME);
  }

  @ReactMethod public void stop() {
    if (sensors != null) sensors.unregisterListener(this);
  }

  // A JS reload or destroy without stop() must not leave the sensors registered.
  @Override public void invalidate() { stop(); }

  @ReactMethod public void getYawDeg(Promise p) {
    synchronized (this) { p.resolve(Math.toDegrees(netRad)); }
  }

  @Override public void onSensorChanged(SensorEvent ev) {
    synchronized (this) {
      if (ev.sensor.getType() == Sensor.TYPE_GRAVITY) {
        // Keep the latest gravity vector as the vertical reference.
        g[0] = ev.values[0];
        g[1] = ev.values[1];
        g[2] = ev.values[2];
        haveGravity = true;
        return;
      }
      if (ev.sensor.getType() != Sensor.TYPE_GYROSCOPE || !haveGravity) return;

      double len = Math.sqrt(g[0]*g[0] + g[1]*g[1] + g[2]*g[2]);
      // Samples are skipped while the stored gravity vector is shorter than 4, which also keeps
      // the division below away from a near-zero length.
      if (len < 4.0) return;
      // Angular velocity projected onto the gravity axis, i.e. rotation about vertical.
      double wDotGhat = (ev.values[0]*g[0] + ev.values[1]*g[1] + ev.values[2]*g[2]) / len;

      if (lastNs > 0) {
        // Nanosecond timestamps become seconds; for example 0.2 rad/s over samples 20 ms apart
        // adds 0.004 rad. Gaps of 0.5 s or more, or non-positive gaps, add nothing, but the
        // timestamp still advances.
        double dt = (ev.timestamp - lastNs) / 1e9;
        if (dt > 0 && dt < 0.5) netRad += wDotGhat * dt;
      }
      lastNs = ev.timestamp;
    }
  }

  @Override public void onAccuracyChanged(Sensor s, int a) {}
}
