package ads;

import rate.RateDialog;

/** Opens the store page and remembers it, so the rate dialog is not offered again. */
public class RateNowListener implements RateDialog.Listener {
    @Override
    public void onClick(RateDialog dialog) {
        AdConfig.prefs.edit().putInt("RateShow", 1).apply();
        AdConfig.openUrl(dialog.builder.context, dialog.builder.storeUrl);
        dialog.dismiss();
    }
}
