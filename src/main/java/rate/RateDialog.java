/*
 * Builds a rate-the-app dialog from a RateDialogBuilder whose public fields the caller fills
 * before construction. The style picks the theme, the message fills the text and the color becomes
 * the rate-now button's background. Each of the two buttons calls its own listener with the dialog
 * itself.
 */
package rate;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldaren.livevideocall.randomchat.R;

/** Asks the user to rate the app: rate now or later. */
public class RateDialog extends Dialog {

    public interface Listener {
        void onClick(RateDialog dialog);
    }

    public static class RateDialogBuilder {
        public final Context context;
        // 1: white with rounded corners
        public int style;
        public String message;
        public int colorRes;
        public String storeUrl;
        public Listener rateNowListener;
        public Listener rateLaterListener;

        public RateDialogBuilder(Context context) {
            this.context = context;
        }
    }

    public final RateDialogBuilder builder;

    public RateDialog(Context context, RateDialogBuilder builder) {
        // Style 1 picks the rounded white theme; any other value passes 0, so Dialog falls back to
        // the context's default dialog theme.
        super(context, builder.style == 1 ? R.style.ThemeWithCornersWhite : 0);
        this.builder = builder;
        setContentView(R.layout.dialog_rate);
        ((TextView) findViewById(R.id.rate_message)).setText(builder.message);
        TextView rateNow = findViewById(R.id.rate_now);
        rateNow.setBackgroundColor(ContextCompat.getColor(context, builder.colorRes));
        rateNow.setOnClickListener(v -> builder.rateNowListener.onClick(this));
        findViewById(R.id.rate_later).setOnClickListener(v -> builder.rateLaterListener.onClick(this));
    }
}
