/*
 * Holds shared static values and small helpers used across screens: a network check, toasts,
 * clipboard copy and read, a share chooser, a snackbar, and formatting and comparing dates. Both
 * date helpers use one static day-month-year formatter, so dates are handled at day precision and
 * the time of day plays no part. copyText, getClipboardText and share return early on a null
 * Context, while showToast and showSnackBar use it directly.
 */
package com.ralnefen.englishurdudictionary.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Constants {

    public static String dataProvider = "";
    public static String oProvider = "", subjectO = "gO3dOi*qYr$", subjectD = "$DiC$ti@rY&", subjectSEQ = "@iwso@#y0Y3", subjectSES = "Aiq@E!JOnw&";
    public static String marketLink2 = "https://play.google.com/store/apps/details?id=com.learnenglish.language.freespeakingbook.urdudictionarytranslator";
    public static int textcheck = 1;

    /**
     * Date Formatter Object
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * Returns true only when an active network exists and reports connected; a missing service, no
     * active network or any exception gives false.
     */
    public static boolean isNetworkConnected(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = null;
            if (cm != null)
                ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static void showToast(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        // Centres the short toast on screen instead of its usual place near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows "Copied!" when the clipboard service exists and an error toast when it does not; a
     * null context does nothing.
     */
    public static void copyText(Context context, String label, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Error. Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gets the clipboard text data.
     *
     * @return the clipboard text data
     */
    public static String getClipboardText(Context context) {

        String clipBoardText = "";

        if (context == null) {
            return clipBoardText;
        }

        ClipboardManager cmc = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        try {
            if (cmc != null) {
                // Takes the text of the first item of the primary clip; an empty clipboard makes
                // this chain throw, which the catch turns into a "copy text first" toast while the
                // method returns an empty string.
                clipBoardText = cmc.getPrimaryClip().getItemAt(0).getText().toString();
            } else {
                Toast.makeText(context, "Copy text first", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Please Copy text first", Toast.LENGTH_SHORT).show();
        }
        return clipBoardText;
    }

    public static void share(Context mCtx, String subject, String body) {
        if (mCtx == null) {
            return;
        }
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        i.putExtra(android.content.Intent.EXTRA_TEXT, body);
        // Wrapping the send intent in a chooser lists every app that accepts plain text under the
        // title "Share via".
        mCtx.startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * Get date without time
     *
     * @return - date
     */
    public static String getDateNow() {
        Calendar cal = Calendar.getInstance();
        Date currentDate = cal.getTime();
        return sdf.format(currentDate); // date format :> dd-MM-yyyy
    }

    /**
     * @param regDate registered date
     * @return whether the date is before the current date
     */
    public static boolean checkIsAfterDate(String regDate) {
        // Stays false when regDate can't be parsed, so bad input reads as not before today.
        boolean checkDate = false;
        try {
            Date registeredDate = sdf.parse(regDate);
            Calendar cal = Calendar.getInstance();
            Date toDate = cal.getTime();
            // Formatting today and parsing it back drops the time of day, so both dates are at
            // midnight; a regDate one day earlier gives compareTo below zero and true, while
            // today's own date gives zero and false.
            String currentDate = sdf.format(toDate);
            checkDate = registeredDate.compareTo(sdf.parse(currentDate)) < 0; // < 0 is before & >0 is after & 0 is on same time
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return checkDate;
    }

    public static void showSnackBar(Context mCtx, String message) {
        // mCtx must be an Activity, since the snackbar anchors on its content view.
        Snackbar.make(((Activity) mCtx).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

}
