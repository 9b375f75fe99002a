/*
 * Tracks gamepad state per input device id. The constructor creates entries for the gamepads
 * already attached, and the InputDeviceListener methods add, refresh or drop entries as devices
 * come and go. onKey records each button as up or down, and onGenericMotion copies the eight
 * stick, hat and trigger axes. Both return false for events from other sources, leaving those
 * events to the caller.
 */
package com.selrarix.input;

import android.hardware.input.InputManager;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Keeps the state of the connected gamepads: buttons held and stick positions, per device.
 * Events that do not come from a gamepad or joystick are left to the activity.
 */
public class GamepadSystem implements InputManager.InputDeviceListener {
    /**
     * The order fixes the slots of Gamepad.axes: axes[i] holds AXES[i], so axes[4] is the hat X
     * value.
     */
    static final int[] AXES = {MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ,
            MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y, MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_RTRIGGER};

    static class Gamepad {
        /**
         * Keyed by key code; the value is true after a down event and false after any other
         * action.
         */
        final SparseArray<Boolean> buttons = new SparseArray<Boolean>();
        final float[] axes = new float[AXES.length];
    }

    private final InputManager m_inputManager;
    final SparseArray<Gamepad> m_gamepads = new SparseArray<Gamepad>();

    public GamepadSystem(InputManager inputManager) {
        m_inputManager = inputManager;
        for (int id : inputManager.getInputDeviceIds()) {
            onInputDeviceAdded(id);
        }
    }

    private static boolean isGamepad(int sources) {
        // A source counts only when all bits of the gamepad class or of the joystick class are
        // present.
        return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }

    /**
     * Creates the entry on first use, so an event from a device that was never announced still
     * gets state.
     */
    private Gamepad gamepad(int deviceId) {
        Gamepad pad = m_gamepads.get(deviceId);
        if (pad == null) {
            pad = new Gamepad();
            m_gamepads.put(deviceId, pad);
        }
        return pad;
    }

    public boolean onKey(int keyCode, KeyEvent event) {
        if (!isGamepad(event.getSource())) {
            return false;
        }
        gamepad(event.getDeviceId()).buttons.put(keyCode, event.getAction() == KeyEvent.ACTION_DOWN);
        return true;
    }

    public boolean onGenericMotion(MotionEvent event) {
        // Only move events are taken; other motion actions return false.
        if (!isGamepad(event.getSource()) || event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        Gamepad pad = gamepad(event.getDeviceId());
        for (int i = 0; i < AXES.length; i++) {
            pad.axes[i] = event.getAxisValue(AXES[i]);
        }
        return true;
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        InputDevice device = m_inputManager.getInputDevice(deviceId);
        if (device != null && isGamepad(device.getSources())) {
            gamepad(deviceId);
        }
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        // A later event from the same id starts again with empty state.
        m_gamepads.remove(deviceId);
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        // Existing state survives, since gamepad() only creates entries that are missing.
        onInputDeviceAdded(deviceId);
    }
}
