package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK, whose served 3.x release needs a firebase-messaging that no
 * registry here serves. It keeps only what AppController calls and registers with no push server.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /**
         * Empty here; the real init starts the SDK and registers for push.
         */
        public void init() {
        }
    }
}
