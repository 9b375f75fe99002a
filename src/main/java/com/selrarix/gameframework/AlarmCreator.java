package com.selrarix.gameframework;

/**
 * Schedules local notifications for the game; this shell offers none (GameActivity.getAlarmCreator).
 */
public class AlarmCreator {
}
