/*
 * Parses a JSON object whose "data" array lists apps by app_name and app_package. It fills two
 * parallel arrays from it and hands them to AdConfig.showPromotion on StartActivity.
 */
package ads;

import com.android.volley.Response;
import com.teldaren.livevideocall.randomchat.ui.StartActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Shows the apps that get_promotion_apps.php promotes. */
public class PromotionResponseListener implements Response.Listener<String> {
    public final StartActivity activity;

    public PromotionResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray apps = new JSONObject(response).getJSONArray("data");
            String[] names = new String[apps.length()];
            String[] packages = new String[apps.length()];
            for (int i = 0; i < apps.length(); i++) {
                names[i] = apps.getJSONObject(i).getString("app_name");
                packages[i] = apps.getJSONObject(i).getString("app_package");
            }
            // An empty list shows no dialog at all.
            if (names.length > 0) {
                AdConfig.showPromotion(activity, names, packages);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key only prints the trace. No dialog appears, and any
            // entries already read are dropped.
            e.printStackTrace();
        }
    }
}
