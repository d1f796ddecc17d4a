/*
 * Stores two string values, under the keys "Subscription" and "Privacy", in a private
 * SharedPreferences file named after the app's package. Each getter returns an empty string when
 * its key has never been written.
 */
package com.teldaren.livevideocall.randomchat.model;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferanceData {
    public SharedPreferences sharedpref;

    public PreferanceData(Context context) {
        sharedpref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getSubscription() {
        return sharedpref.getString("Subscription", "");
    }
    public String getprivacy() {
        return sharedpref.getString("Privacy", "");
    }

    public void setSubscription(String session) {
        // apply() updates the in-memory values at once, so later reads in this process see the new
        // value, while the disk write happens in the background.
        sharedpref.edit().putString("Subscription", session).apply();
    }
    public void setprivacy(String session) {
        sharedpref.edit().putString("Privacy", session).apply();
    }
}
