/*
 * Just closes the rate dialog and writes no "RateShow" flag, unlike RateNowListener.
 */
package ads;

import rate.RateDialog;

public class RateLaterListener implements RateDialog.Listener {
    @Override
    public void onClick(RateDialog dialog) {
        dialog.dismiss();
    }
}
