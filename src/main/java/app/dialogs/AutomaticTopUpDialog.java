/*
 * Dialog offering two ways to pay a prepaid top-up of the amount passed in the arguments. Both
 * buttons dismiss the dialog, log the same card-selected analytics event and open the prepaid
 * credit card view with that amount. They differ only in the third flag, true for the automatic
 * button and false for the one-time button. After the view exists, the window is widened to 90% of
 * the screen.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.gallevex.fragments.payment.PaymentNavigator;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;

public class AutomaticTopUpDialog extends BaseDialogFragment {
    /**
     * Stays 0.0 when there are no arguments or the key is absent, since getDouble defaults to 0.0.
     */
    public double amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            amount = getArguments().getDouble("amountToCharge");
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the window size comes from BaseDialogFragment and
        // setWidthPercent.
        final View view = View.inflate(getActivity(), R.layout.dialog_automatic_top_up, null);

        final MaterialButton newCardButton1 = view.findViewById(R.id.top_up_card_automatic);
        final MaterialButton newCardButton2 = view.findViewById(R.id.top_up_card_once);

        newCardButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Prepaid_CardSelected);
                // The second flag is false and the third is true, which marks the automatic
                // choice.
                PaymentNavigator.showPrePaidCreditCardView(amount, false, true, getMainActivity());
            }
        });

        newCardButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Prepaid_CardSelected);
                // Same call as the automatic button except for the third flag, false for a single
                // charge.
                PaymentNavigator.showPrePaidCreditCardView(amount, false, false, getMainActivity());
            }
        });

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog window already exists by onViewCreated, which setWidthPercent needs.
        setWidthPercent(90);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("AutomaticTopUpPopup", "AutomaticTopUpDialogFragment");
    }
}
