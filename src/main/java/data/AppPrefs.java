/*
 * Reads and writes the user's gender, interest and code as strings in the preferences that
 * PreferanceData opened. Each setter saves with apply(), which writes in the background, and each
 * getter returns an empty string for a key that was never set.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldaren.livevideocall.randomchat.model.PreferanceData;

/**
 * The app's stored choices, in the same preferences file and keys as PreferanceData.
 */
public class AppPrefs extends PreferanceData {
    public SharedPreferences preferences;

    public AppPrefs(Context context) {
        super(context);
        preferences = sharedpref;
    }

    public String getGender() {
        return preferences.getString("Gender", "");
    }

    public void setGender(String gender) {
        preferences.edit().putString("Gender", gender).apply();
    }

    public void setInterest(String interest) {
        preferences.edit().putString("interest", interest).apply();
    }

    public String getCode() {
        return preferences.getString("Code", "");
    }
}
