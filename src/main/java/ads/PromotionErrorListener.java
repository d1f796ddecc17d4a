/*
 * Shows a failed Volley request's message as a short toast, using the StartActivity passed in as
 * the toast's context.
 */
package ads;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldaren.livevideocall.randomchat.ui.StartActivity;

public class PromotionErrorListener implements Response.ErrorListener {
    public final StartActivity activity;

    public PromotionErrorListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
