/*
 * Turns accelerometer readings into requested screen orientations for the host activity. Once
 * setActivity has found the sensor service and accelerometer, enable registers
 * SensorOrientationListener, which hands each event to handleSensorEvent. That method samples the
 * readings, classifies the tilt, drops repeats and passes the mapped value through
 * applyOrientation, setMode and setDisplayMode to setRequestedOrientation. When the service or
 * sensor is missing, an InnerOrientationListener is built disabled and enable switches it on
 * instead. The started flag stops enable and disable from acting twice, and rotationAllowed gates
 * every request.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

public class ScreenOrientationHelper extends OrientationMapper {

    private final String logTag = getClass().getName();
    private boolean started = false;
    private int displayMode = ORIENTATION_SENSOR;
    private OrientationEventListener orientationListener;

    /**
     * These are package-visible so InnerOrientationListener can write them, and applyOrientation
     * also stores each requested value in currentOrientation.
     */
    int currentOrientation = ORIENTATION_SENSOR, lastOrientation = ORIENTATION_SENSOR;
    /**
     * skipOnce, counter and initial decide in applyOrientation whether counter is reset or
     * advanced. A set suppressRotate makes the next applyOrientation skip its request once.
     */
    private boolean skipOnce = false;
    private int counter = 0;
    private boolean initial = false;
    private boolean suppressRotate = false;

    private SensorManager sensorManager;
    float[] lastValues = new float[3];
    float[] sensorValues = new float[3];
    private Sensor accelerometer;
    /**
     * Holds the last tilt class passed on. It starts at -1, so the first recognised class always
     * counts as a change.
     */
    private int sensorOrientation = -1;
    private int sampleCount = 0;
    private int lastSensorOrientation = -1;
    private boolean rotationAllowed = true;

    SensorEventListener sensorListener = new SensorOrientationListener(this);

    public ScreenOrientationHelper(Activity activity) {
        super(activity);
        initial = true;
    }

    /**
     * With landscape set, the result is reverse landscape only when the default display is rotated
     * 270 degrees, and plain landscape for any other rotation. Without it, the sensor-driven value
     * comes back and the window service is never queried.
     */
    public static int getDisplayOrientation(Context context, boolean landscape) {
        if (landscape) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_270:
                    return ORIENTATION_REVERSE_LANDSCAPE;

                default:
                    return ORIENTATION_LANDSCAPE;

            }

        }
        return ORIENTATION_SENSOR;
    }


    void handleSensorEvent(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        // Only every fifth sample is evaluated
        if (sampleCount < 4) {
            sampleCount++;
            return;
        }

        sampleCount = 0;

        sensorValues = event.values;

        // Classify the tilt: 0 portrait, 1 landscape, 2 reverse landscape
        if (sensorValues[0] >= -4 && sensorValues[0] < 4 && sensorValues[1] > 5 && sensorValues[2] <= 9) {
            sensorOrientation = 0;
        } else if (sensorValues[0] > 4 && sensorValues[1] >= -3 && sensorValues[1] <= 3 && sensorValues[2] <= 7) {
            sensorOrientation = 1;
        } else if (sensorValues[0] < -4 && sensorValues[1] >= -3 && sensorValues[1] <= 3 && sensorValues[2] <= 7) {
            sensorOrientation = 2;
        } else {
            // An unrecognised tilt, such as lying flat, returns without touching
            // lastSensorOrientation. So going from landscape to flat and back to landscape
            // requests nothing new.
            sensorOrientation = -1;
            return;
        }

        // A repeat of the last class also drops any pending suppressRotate, so a suppression armed
        // through setDisplayModeWithFlags only covers the next evaluated sample.
        if (sensorOrientation == lastSensorOrientation) {
            suppressRotate = false;
            return;
        }

        lastSensorOrientation = sensorOrientation;
        int rotation = mapToRotation(sensorOrientation);
        applyOrientation(rotation);

    }

    private void initFallbackListener(Activity activity) {
        orientationListener = new InnerOrientationListener(this, activity);
        orientationListener.disable();
    }

    final boolean isOrientationLocked() {
        return false;
    }

    private void resetCounter() {
    }


    // Maps the tilt class to a requested screen orientation value
    private int mapToRotation(int orientation) {
        // Example: class 0 gives 1 (portrait for setRequestedOrientation) and class 2 gives 8
        // (reverse landscape), while class 1 or anything else falls through to 0 (landscape).
        switch (orientation) {
            default:
                return 0;
            case 0:
                return 1;
            case 2:
                return 8;
        }
    }

    public void enable() {
        if (started) {
            return;
        }
        started = true;

        if (sensorManager != null && accelerometer != null) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }

        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    public void setDisplayMode(int mode, boolean disableDetectorOnHorizontal) {
        Activity a = activityRef.get();
        if (a == null || !rotationAllowed) {
            return;
        }

        displayMode = mode;

        a.setRequestedOrientation(mode);

        Log.i(logTag, "method->setDisplayMode,mode: " + mode);
    }

    /**
     * Works like setDisplayMode but first arms skipOnce and suppressRotate for the next
     * applyOrientation call. When the request is dropped, both flags keep their old values.
     */
    public void setDisplayModeWithFlags(int mode, boolean disableDetectorOnHorizontal, boolean skipOnce, boolean suppressRotate) {
        Activity a = activityRef.get();
        if (a == null || !rotationAllowed) {
            return;
        }

        this.suppressRotate = suppressRotate;
        this.skipOnce = skipOnce;
        displayMode = mode;

        a.setRequestedOrientation(mode);

        Log.i(logTag, "method->setDisplayMode,mode: " + mode);
    }

    @Override
    protected void setActivity(Activity activity) {
        super.setActivity(activity);
        Activity a = activityRef.get();
        if (a != null) {
            // A missing sensor service and a missing accelerometer both switch to the angle-based
            // fallback listener.
            sensorManager = (SensorManager) activityRef.get().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                initFallbackListener(a);
                return;
            }

            accelerometer = sensorManager.getDefaultSensor(
                    Sensor.TYPE_ACCELEROMETER);
            if (accelerometer == null) {
                initFallbackListener(a);
            }
        }
    }

    /**
     * Allowing rotation also starts listening and disallowing it stops listening, so callers need
     * not call enable or disable themselves.
     */
    public void setRotationAllowed(boolean rotationAllowed) {
        this.rotationAllowed = rotationAllowed;
        if (rotationAllowed) {
            enable();
        } else {
            disable();
        }
    }

    public void disable() {
        if (!started) {
            return;
        }
        started = false;

        if (orientationListener != null) {
            orientationListener.disable();
        }

        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public void setMode(int mode) {
        setDisplayMode(mode, true);
    }

    /**
     * Example after construction, with initial true: the first call moves counter from 0 to 1, and
     * the second clears initial and moves counter to 2. Later calls without skipOnce reset counter
     * to 0. Separately, a set suppressRotate is cleared and swallows this one request instead of
     * calling setMode.
     */
    public void applyOrientation(int orientation) {
        currentOrientation = orientation;
        if (!skipOnce && !initial) {
            resetCounter();
            counter = 0;
        } else {
            skipOnce = false;
            if (counter > 0) {
                initial = false;
            }
            counter++;
        }

        if (suppressRotate) {
            suppressRotate = false;
        } else {
            setMode(orientation);
        }


    }


}
