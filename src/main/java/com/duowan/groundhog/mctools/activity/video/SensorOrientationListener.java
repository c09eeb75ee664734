/*
 * Forwards every sensor event to ScreenOrientationHelper.handleSensorEvent, which filters by
 * sensor type itself. Accuracy changes are ignored.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorOrientationListener implements SensorEventListener {
    final ScreenOrientationHelper owner;

    SensorOrientationListener(ScreenOrientationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        owner.handleSensorEvent(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
