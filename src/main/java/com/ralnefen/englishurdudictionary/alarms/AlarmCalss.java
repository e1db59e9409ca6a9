/*
 * Schedules broadcasts to AlarmReceiver through AlarmManager: a daily repeating wake-up alarm at
 * 20:00 under request code alarmId, its cancellation, and a one-shot alarm five minutes ahead
 * under notifID. A PendingIntent is matched by its request code together with the AlarmReceiver
 * target, so cancelAlarm can only remove the daily alarm because it rebuilds the same code and
 * target that setAlarmEveryDay used.
 */
package com.ralnefen.englishurdudictionary.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmCalss {
    /**
     * Request codes that keep the daily and the one-shot PendingIntents apart; each is also sent
     * to the receiver as the "ID" extra string.
     */
    static int alarmId = 1212;
    static int notifID = 1234;

    public static void setAlarmTime(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // HOUR is the 12-hour field, so 8 with PM gives 20:00:00.000 today.
        calendar.set(Calendar.AM_PM, Calendar.PM);
        // If that time has passed, e.g. now is 21:30, the first trigger moves to 20:00 tomorrow; a
        // start time in the past would make the alarm fire at once.
        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY); // Add 24 hours
        }
        setAlarmEveryDay(context, calendar);
    }

    private static void setAlarmEveryDay(Context context, Calendar calendar) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("ID", String.valueOf(alarmId));
        // Unique pending intent for each alarm
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    public static void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("ID", String.valueOf(alarmId));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    public static void setAlarmForNewApp(Context context) {
        Calendar calendar = Calendar.getInstance();
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("ID", String.valueOf(notifID));
        // Unique pending intent for each alarm
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A single non-repeating trigger; FLAG_CANCEL_CURRENT above replaces any earlier pending
        // one-shot, so calling this again restarts the countdown.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 300000L, pendingIntent); // 5 minutes
    }

}
