package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

/**
 * Screen off by the proximity sensor (turnOffScreen = SENSOR): the wake lock is held while the sensor
 * reads near and released when it reads far. AutoService fills the sensor fields.
 */
public final class ProximitySensorManager {
    public final Context context;
    public final SharedPreferences prefs;
    public SensorManager sensorManager;
    public Sensor proximitySensor;
    public PowerManager.WakeLock wakeLock;
    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.values[0] < proximitySensor.getMaximumRange()) {
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            } else if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public ProximitySensorManager(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }
}
