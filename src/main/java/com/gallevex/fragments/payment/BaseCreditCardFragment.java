/*
 * Base screen for paying by credit card. It inflates the card form, can show the amount on the pay
 * button, and on a tap checks the card fields before handing off to startPaymentHandling, which
 * subclasses implement. onCreate reads amountToCharge from the "amountToCharge" argument.
 * showAmount must be set before the view is built, because getChildView reads it only once. Back
 * pops this fragment.
 */
package com.gallevex.fragments.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.BackPressHandler;

import app.session.GallevexData;

import app.ui.fragments.BaseFragment;

import com.gallevex.R;
import com.gallevex.view.CreditCardView;

/**
 * Klasa formularza payment creditCard.
 */
public abstract class BaseCreditCardFragment extends BaseFragment implements BackPressHandler {

    /**
     * Assigned in getChildView, so it is null until the view exists; the pay listener reads it.
     */
    public CreditCardView creditCardView;
    public Button payButton;

    public boolean showAmount;
    public double amountToCharge;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mirror = inflater.inflate(R.layout.fragment_credit_card_info, container, false );
        creditCardView = (CreditCardView) mirror.findViewById(R.id.card);

        payButton = (Button)mirror.findViewById(R.id.btn_credit_card_pay);
        payButton.setOnClickListener(payClickListener);

        // With showAmount, the button reads the continue text, a colon and the formatted amount,
        // and the card number field is emptied.
        if(showAmount) {
            payButton.setText(getString(R.string.pgo_mp_continue) + ": " + GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(amountToCharge));
            creditCardView.cardNumberField.setText("");
        }

        return mirror;
    }

    @Override
    public String getFragmentLogName() {
        return "BaseCreditCardFr";
    }

    @Override
    public boolean onBackPressed() {
        // Always handles back itself by popping this fragment and returning true.
        getFragmentChanger().popFragment();
        return true;
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if( getArguments() != null)
        {
            // Without arguments, amountToCharge keeps its default of 0.
            this.amountToCharge =  getArguments().getDouble("amountToCharge");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().removeToolbarElevation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDrawerLock(true);
        setTitle(R.string.mp_method_prepaid_credit_card);
    }

    public View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Invalid fields stop here, before any loading state or button change.
            if(!creditCardView.isAllFieldsDataValid())
                return;

            // rozpocznij handling.
            setLoading(true);
            // Disabled before startPaymentHandling so a second tap cannot start another payment;
            // nothing in this class turns it back on.
            payButton.setEnabled(false);


            startPaymentHandling();
        }


    };

    public abstract void startPaymentHandling();
}
