/*
 * Handles each alarm broadcast by reloading every dictionary row into the shared
 * AppController.allRecords list, picking one at random, saving it through SettingsSharedPref, and
 * posting a notification that opens DetailActivity with a back stack. onReceive sets the context
 * and prefs fields first and calls getAllRecords before showNotification, because showNotification
 * reads those fields and needs the list filled.
 */
package com.ralnefen.englishurdudictionary.alarms;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.ralnefen.englishurdudictionary.R;
import com.ralnefen.englishurdudictionary.activities.DetailActivity;
import com.ralnefen.englishurdudictionary.databse.DatabaseAccess;
import com.ralnefen.englishurdudictionary.helper.AppController;
import com.ralnefen.englishurdudictionary.helper.SettingsSharedPref;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    private CharSequence message;
    AppController controller;
    Context context;

    SettingsSharedPref prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The cast requires the application object to be an AppController.
        controller = (AppController) context.getApplicationContext();

        prefs = new SettingsSharedPref(context);
        getAllRecords();
        showNotification();
    }

    public void showNotification() {
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.noti_heading))
                .setContentText(context.getResources().getString(R.string.noti));

        Intent notificationIntent = new Intent(context, DetailActivity.class);

        Random rand = new Random();

        // n is any index of the list that getAllRecords has just loaded.
        int n = rand.nextInt(AppController.allRecords.size());

        prefs.saveWord(AppController.allRecords.get(n).getId_() + "", AppController.allRecords.get(n).getWords(), AppController.allRecords.get(n).getMeaning());

        notificationIntent.putExtra("NOTIFICATION", true);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared for DetailActivity in the manifest, so Back from the
        // opened screen goes to its parent.
        stackBuilder.addParentStack(DetailActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent across notifications
        // and refreshes its extras each time.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The fixed id 1212 makes each new notification replace the previous one if it is still
        // shown.
        mNotifyManager.notify(1212, mBuilder.build());

    }

    private void getAllRecords() {
        // Cleared first so repeated alarms do not append a second copy of every row.
        AppController.allRecords.clear();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
        // The connection is opened only for this read and closed right after it.
        databaseAccess.open();
        AppController.allRecords.addAll(databaseAccess.getAllRecords());
        databaseAccess.close();
    }

}
