/*
 * Decides whether the current user must first set up payment or add a vehicle, and if so shows an
 * AlertDialog that leads to the matching form. The payment check runs before the vehicle check, so
 * a user lacking both sees only the payment prompt. The single static method reads the session
 * user from GallevexData and opens the next screen through the activity's fragment changer.
 */
package callerix;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.driver.VehicleFragment;
import app.session.GallevexData;
import com.gallevex.MainActivityV2;
import com.gallevex.R;
import com.gallevex.fragments.payment.ConfigurePaymentFormFragment;
import com.belnenor.pangousa.app.analytics.AnalyticsTracker;

public class PremiumAccessChecker
{
    /**
     * Returns true whenever it has shown a dialog, and false only when the user can park and
     * carsStatus holds at least one entry.
     */
    public static boolean showPremiumAccessInfo(final MainActivityV2 activity)
    {
        if(!GallevexData.getGallevexUser().canPark())
        {
            // Only the payment branch logs a screen view; the vehicle prompt below sends no
            // analytics event.
            new AnalyticsTracker(activity).logScreenView("FirstPayPopup", "PremiumAccessChecker");

            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.zuza_paymentonfirs_longtitle))
                    .setMessage(activity.getString(R.string.zuza_paymentonfirs_longinfo))
                    .setPositiveButton(activity.getString(R.string.common_fillform), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Fragment addPaymentNewFragment = new ConfigurePaymentFormFragment();
                            Bundle args = new Bundle(1);
                            args.putBoolean("EXTRA_AllowToBeDismissed", true);
                            addPaymentNewFragment.setArguments(args);

                            activity.getFragmentChanger().showFragment(addPaymentNewFragment, true);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(activity.getString(R.string.common_cancel), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    }).create().show();

            // True means a prompt was shown, even though the payment form opens only if the user
            // taps the positive button.
            return true;
        }
        else if(!(GallevexData.getGallevexUser().carsStatus == null || GallevexData.getGallevexUser().carsStatus.isEmpty()))
            return false;

        // Reached only when the user can park but carsStatus is null or empty, so a user with no
        // vehicles is asked to add one.
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.zuza_firstcar_quickaccesspopup_title))
                .setMessage(activity.getString(R.string.zuza_firstcar_quickaccesspopup_info))
                .setPositiveButton(activity.getString(R.string.common_addvehicle), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        activity.getFragmentChanger().showFragment(new VehicleFragment(), true);

                        dialog.dismiss();
                    }
                }).setNegativeButton(activity.getString(R.string.common_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).create().show();

        return true;
    }
}
