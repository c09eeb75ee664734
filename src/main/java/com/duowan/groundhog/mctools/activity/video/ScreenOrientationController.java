/*
 * Turns device tilt into a requested screen orientation of portrait, landscape or reverse
 * landscape for the host activity. When an accelerometer exists, handleSensorEvent takes one event
 * in five, sorts it into a direction and, on a change, passes the matching flag to
 * updateOrientation, which requests it through applyDisplayMode and setDisplayMode. Without an
 * accelerometer, an OrientationEventListener only tracks lastOrientation and requests nothing.
 * enable and disable switch whichever source exists and are guarded by sensorRegistered, so
 * repeated calls do nothing. setDisplayModeWithFlags arms flags that shape how the next
 * sensor-driven change is handled.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

public class ScreenOrientationController extends OrientationHelper {

	private final String logTag = getClass().getName();
	private OrientationEventListener orientationListener;
	private boolean sensorRegistered = false;
	private int displayMode = ORIENTATION_PORTRAIT;
	private int currentOrientation = ORIENTATION_PORTRAIT;
	private int lastOrientation = ORIENTATION_PORTRAIT;
	/**
	 * Set by setDisplayModeWithFlags and cleared by the next updateOrientation call.
	 */
	private boolean skipNextRotation = false;
	/**
	 * Counts updateOrientation calls that took the skip or first-orientation branch in a row;
	 * reset to 0 by the other branch.
	 */
	private int settleCount = 0;
	private boolean firstOrientation = false;
	/**
	 * When set, the next updateOrientation records the orientation but does not request it.
	 */
	private boolean suppressNextChange = false;
	/**
	 * 临时变量
	 */
	float[] rawValues = new float[3];
	/**
	 * handleSensorEvent reassigns this to the event's own values array instead of copying into it.
	 */
	float[] sensorValues = new float[3];
	/**
	 * Set to -1 when a reading matches no direction.
	 */
	private int pendingDirection = -1;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private int sampleCounter = 0;
	/**
	 * Starts at -1 so the first matching reading always counts as a change.
	 */
	private int lastDirection = -1;
	/**
	 * While false, setDisplayMode and setDisplayModeWithFlags request nothing.
	 */
	private boolean enabled = true;

	public ScreenOrientationController(Activity activity){
		super(activity);
		// Makes the first two updateOrientation calls take the settle branch.
		firstOrientation = true;
	}

	@Override
	protected void setActivity(Activity activity) {
		super.setActivity(activity);

		Activity hostActivity = activityRef.get();
		if (hostActivity != null) {
			// Falls back to orientation events when there is no sensor service or no
			// accelerometer.
			sensorManager = (SensorManager) activityRef.get().getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager == null) {
				// no sensor service, fall back to orientation events
				createOrientationListener(hostActivity);
			} else {
				accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				if (accelerometer == null) {
					// no accelerometer, fall back to orientation events
					createOrientationListener(hostActivity);
				}
			}
		}
	}

	public void enable(){
		if (!sensorRegistered) {
			sensorRegistered = true;
			// The accelerometer listener is registered only when both the manager and the sensor
			// were found.
			if (sensorManager != null && accelerometer != null) {
				sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
			}

			if (orientationListener != null) {
				orientationListener.enable();
			}
		}
	}

	public void disable(){
		if (sensorRegistered) {
			sensorRegistered = false;

			if (orientationListener != null) {
				orientationListener.disable();
			}

			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorListener);
			}
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;

		if (enabled) {
			enable();
		} else {
			disable();
		}
	}

	public void setDisplayMode(int displayMode, boolean save){
		Activity currentActivity = activityRef.get();
		if (currentActivity != null) {
			if (enabled) {
				this.displayMode = displayMode;

				currentActivity.setRequestedOrientation(displayMode);
				Log.i(logTag, "method->setDisplayMode,mode: " + displayMode);
			}
		}
	}

	public void applyDisplayMode(int displayMode) {
		setDisplayMode(displayMode, true);
	}
	/**
	 * With useSensor, only ROTATION_270 gives reverse landscape and every other rotation gives
	 * landscape; without it the result is always portrait.
	 */
	public static int getTargetOrientation(Context context, boolean useSensor){
		int ori;
		if (useSensor) {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			switch (display.getRotation()) {
				case Surface.ROTATION_270:
					ori = ORIENTATION_REVERSE_LANDSCAPE;
					break;
				default:
					ori = ORIENTATION_LANDSCAPE;
					break;
			}
		} else {
			ori = ORIENTATION_PORTRAIT;
		}
		return ori;
	}

	public void setDisplayModeWithFlags(int displayMode, boolean save, boolean skipRotation, boolean ignoreSame) {
		Activity currentActivity = activityRef.get();
		if (currentActivity != null) {
			if (enabled) {
				this.suppressNextChange = ignoreSame;
				this.skipNextRotation = skipRotation;
				this.displayMode = displayMode;

				currentActivity.setRequestedOrientation(displayMode);
				Log.i(logTag, "method->setDisplayMode,mode: " + displayMode);
			}
		}
	}


	public void updateOrientation(int targetOrientation) {
		this.currentOrientation = targetOrientation;
		// Trace from construction: the first call keeps firstOrientation true and makes
		// settleCount 1; the second clears firstOrientation and makes it 2; the third takes the
		// else branch and resets it to 0.
		if (skipNextRotation || firstOrientation) {
			skipNextRotation = false;
			if (settleCount > 0) {
				firstOrientation = false;
			}
			settleCount++;
		} else {
			resetSensorState();
			settleCount = 0;
		}

		// currentOrientation is already stored above, so a suppressed change is still recorded.
		if (suppressNextChange) {
			suppressNextChange = false;
			return;
		}
		applyDisplayMode(targetOrientation);
	}

	private boolean isRotationDisabled(){
		return false;
	}

	private void resetSensorState() {
	}


	private void createOrientationListener(Activity activity){
		orientationListener = new OrientationEventListener(activity) {
			@Override
			public void onOrientationChanged(int degree) {
				if (!isReversePortrait(degree)) {
					// Also drops an exact reading of 0 and OrientationEventListener's -1 value for
					// an unknown orientation.
					if (degree > 0) {
						currentOrientation = getOrientation(degree);

						if (lastOrientation != currentOrientation && currentOrientation != OrientationHelper.ORIENTATION_UNKNOWN) {
							lastOrientation = currentOrientation;

							isRotationDisabled();
						}
					}
				}
			}
		};
		// Starts off; enable() switches it on.
		orientationListener.disable();
	}

	/**
	 * Any direction other than 0 or 2, including 1, maps to landscape.
	 */
	private int toOrientationFlag(int direction) {
		switch (direction) {
			case 0:
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			case 2:
				return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			default:
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
	}

	SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			handleSensorEvent(event);
		}

	};

	private void handleSensorEvent(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}

		// Skips four events, then handles the fifth and resets the count.
		if (sampleCounter < 4) {
			sampleCounter++;
			return;
		}
		sampleCounter = 0;

		sensorValues = event.values;

		// Portrait is tested first, then landscape when x is above 4 and reverse landscape when x
		// is below -4; for example, values (6, 1, 5) match only goLand and give direction 1.
		boolean goPor = (sensorValues[0] >= -4 && sensorValues[0] < 4) &&
				(sensorValues[1] > 5 && sensorValues[2] <= 9);
		boolean goLand = (sensorValues[0] > 4) && (sensorValues[1] >= -3 && sensorValues[1] <= 3) &&
				(sensorValues[2] <= 7);

		boolean goRPor = (sensorValues[0] < -4) && (sensorValues[1] >= -3 && sensorValues[1] <= 3) &&
				(sensorValues[2] <= 7);
		// 0: portrait, 1: landscape, 2: reverse landscape
		if (goPor) {
			pendingDirection = 0;
		} else if (goLand) {
			pendingDirection = 1;
		} else if (goRPor) {
			pendingDirection = 2;
		} else {
			// lastDirection is kept, so the next reading in the same direction is still treated as
			// unchanged.
			pendingDirection = -1;
			return;
		}

		int direction = pendingDirection;
		if (direction == lastDirection) {
			// A repeated direction clears a pending suppress, so it cannot swallow a later real
			// change.
			suppressNextChange = false;
			return;
		}

		lastDirection = direction;

		int targetOrientation = toOrientationFlag(direction);


		updateOrientation(targetOrientation);
	}

}
