/*
 * Lets the user pick a prepaid top-up amount and a payment method, then starts the matching
 * payment flow. onCreate caches the session user, and getChildView builds everything from that
 * user's sysInformation: cards and disabled methods that depend on the mode, the auto top-up text,
 * and the list of amounts stepping from minimum to maximum. A shared listener keeps the three
 * method radios exclusive, highlights the chosen one and shows the auto top-up area only for card.
 * The submit listener reads the selected amount and routes by the checked radio. The selected
 * amount survives recreation through the saved state bundle.
 */
package com.gallevex.fragments.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialogs.AutomaticTopUpDialog;

import app.session.GallevexData;

import app.ui.fragments.BaseFragment;

import com.google.android.material.card.MaterialCardView;
import com.gallevex.R;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.view.HorizontalNumberPicker;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SelectPrepaidPaymentFormFragment extends BaseFragment{

    /**
     * "#.##" prints at most two decimals and drops trailing zeros: 10.0 gives "10", 12.5 gives
     * "12.5" and 3.456 gives "3.46".
     */
    public static final NumberFormat amountFormat = new DecimalFormat("#.##");

    public RadioButton bankTransferRadio;
    public RadioButton blikRadio;
    public RadioButton cardRadio;
    public HorizontalNumberPicker<PaymentAmountItem> amountPicker;
    public Button confirmFormButton;
    public ViewGroup autoTopUpContainer;
    public CheckBox autoTopUpBox;
    public RadioGroup methodsGroup;

    /**
     * Set in onCreate, which runs before getChildView reads it; every view built here depends on
     * its sysInformation.
     */
    public GallevexUser gallevexUser;

    @Override
    public View getChildView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_select_payment_method_form, container, false);

        autoTopUpContainer = root.findViewById(R.id.auto_top_up_container);
        confirmFormButton = root.findViewById(R.id.btn_select_payment_method_form_confirm);

        // The picker shows each item's label, so the list built at the end of getChildView decides
        // what the user sees.
        amountPicker = (HorizontalNumberPicker<PaymentAmountItem>) root.findViewById(R.id.pgo_st_prepaid_method);
        amountPicker.setFormatter(new HorizontalNumberPicker.ValueFormatter<PaymentAmountItem>() {
            @Override
            public String toString(PaymentAmountItem value) {
                return value.label;
            }
        });

        confirmFormButton.setOnClickListener(submitListener);

        bankTransferRadio = root.findViewById(R.id.radio_bank_transfer);
        blikRadio = root.findViewById(R.id.radio_blik);
        cardRadio = root.findViewById(R.id.radio_card);

        MaterialCardView activateRechargeCard = root.findViewById(R.id.activateCard_automaticRecharge);
        MaterialCardView automaticRechargeCard = root.findViewById(R.id.automaticRecharge_view);
        MaterialCardView amountLockedCard = root.findViewById(R.id.amount_locked_card_view);

        // Modes 1 and 4 show the two automatic recharge cards. Mode 4 also disables bank transfer
        // and blik and appends the Zablokowane_przez_eDesk string to their text, which leaves card
        // as the only choice. Other modes leave these cards as the layout defines them.
        if(gallevexUser.sysInformation.prepaidMode == 1 || gallevexUser.sysInformation.prepaidMode == 4)  {
            activateRechargeCard.setVisibility(View.VISIBLE);
            automaticRechargeCard.setVisibility(View.VISIBLE);
        }
        if (gallevexUser.sysInformation.prepaidMode == 4) {
            activateRechargeCard.setVisibility(View.VISIBLE);
            automaticRechargeCard.setVisibility(View.VISIBLE);
            bankTransferRadio.setText(bankTransferRadio.getText() + " - " + getString(R.string.Zablokowane_przez_eDesk));
            blikRadio.setText(blikRadio.getText() + " - " + getString(R.string.Zablokowane_przez_eDesk));
            bankTransferRadio.setEnabled(false);
            blikRadio.setEnabled(false);
        }

        // Acts only for the radio that just became checked. It first sets the submit text, then
        // for each of the three radios either highlights it with chosen_radio_button or unchecks
        // it and resets its background to 0, which is transparent. The auto top-up container is
        // visible only while card is chosen. Unchecking the others re-enters this listener with b
        // false, which does nothing. A new method needs both a highlight branch and an uncheck
        // branch here.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    updateSubmitButton(compoundButton.getId());
                    if (R.id.radio_card == compoundButton.getId())
                    {
                        cardRadio.setBackgroundColor(getContext().getColor(R.color.chosen_radio_button));
                        autoTopUpContainer.setVisibility(View.VISIBLE);
                    }

                    if (R.id.radio_card != compoundButton.getId())
                    {
                        cardRadio.setChecked(false);
                        cardRadio.setBackgroundColor(0);
                        autoTopUpContainer.setVisibility(View.GONE);
                    }

                    if (R.id.radio_bank_transfer == compoundButton.getId())
                        bankTransferRadio.setBackgroundColor(getContext().getColor(R.color.chosen_radio_button));

                    if (R.id.radio_bank_transfer != compoundButton.getId())
                    {
                        bankTransferRadio.setChecked(false);
                        bankTransferRadio.setBackgroundColor(0);
                    }

                    if (R.id.radio_blik == compoundButton.getId())
                        blikRadio.setBackgroundColor(getContext().getColor(R.color.chosen_radio_button));

                    if (R.id.radio_blik != compoundButton.getId())
                    {
                        blikRadio.setChecked(false);
                        blikRadio.setBackgroundColor(0);
                    }
                }
            }
        };
        cardRadio.setOnCheckedChangeListener(onCheckedChangeListener);
        bankTransferRadio.setOnCheckedChangeListener(onCheckedChangeListener);
        blikRadio.setOnCheckedChangeListener(onCheckedChangeListener);

        methodsGroup = root.findViewById(R.id.payment_methods_bg);
        // Called after the listeners are attached, so card starts selected with its highlight, the
        // auto top-up area and the button text already applied by the listener.
        methodsGroup.check(R.id.radio_card);

        autoTopUpBox = root.findViewById(R.id.isAutomatic_Checkbox);

        TextView txt_automaticRefill_description = root.findViewById(R.id.text_value_auto);
        // {0} becomes the minimum prepaid amount plus the currency symbol, and {1} becomes the
        // symbol alone; a minimum of 20.0 makes {0} read "20" followed by a space and the symbol.
        txt_automaticRefill_description.setText(getText(R.string.fuel_mystation_postpaid_select_prepaid_method_automatic_refill)
                .toString().replace("{0}", amountFormat.format(gallevexUser.sysInformation.minPrepaidAmount) + " " + gallevexUser.sysInformation.currencySymbol)
                .replace("{1}", gallevexUser.sysInformation.currencySymbol) );

        LinearLayout activateView_automaticRecharge = root.findViewById(R.id.activateView_automaticRecharge);
        activateView_automaticRecharge.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Tapping the whole row toggles the checkbox; the analytics event is sent only
                // when the box ends up checked, not when it is unchecked.
                autoTopUpBox.toggle();
                if (autoTopUpBox.isChecked()) {
                    GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Prepaid_AutoTopUpSelected);
                }
            }
        });

        // wygeneruj liste.
        final List<PaymentAmountItem> paymentItems = new ArrayList<>();
        // Builds one item per step from minPrepaidAmount up to and including maxPrepaidAmount:
        // with min 10, max 30 and step 10 the labels are "10", "20" and "30", each followed by the
        // symbol. stepPrepaid must be positive for the loop to end, and a minimum above the
        // maximum gives an empty list.
        final BigDecimal stepValue = BigDecimal.valueOf(gallevexUser.sysInformation.stepPrepaid);
        final BigDecimal maxValue = BigDecimal.valueOf(gallevexUser.sysInformation.maxPrepaidAmount);
        for(BigDecimal value = BigDecimal.valueOf(gallevexUser.sysInformation.minPrepaidAmount); value.compareTo(maxValue) <= 0; value = value.add(stepValue) ){
            double amount = value.doubleValue();
            paymentItems.add(new PaymentAmountItem(amount, amountFormat.format(amount) + " " + gallevexUser.sysInformation.currencySymbol));
        }
        amountPicker.setItems(paymentItems);

        return root;
    }

    /**
     * Card shows the pgo_u_back_to_select_m text and any other method shows the continue text. The
     * method listener calls it with the id of the radio that was just checked.
     */
    public final void updateSubmitButton(int compoundButtonId) {
        if (compoundButtonId == R.id.radio_card) {
            confirmFormButton.setText(R.string.pgo_u_back_to_select_m);
        } else {
            confirmFormButton.setText(R.string.pgo_mp_continue);
        }
    }


    @Override
    public String getFragmentLogName() {
        return "SelectPrepaidPaymentFormFragment";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(savedInstanceState != null)
        {
            // Restores the amount saved in onSaveInstanceState by scrolling the picker to it; this
            // runs after getChildView has filled the picker.
            if(savedInstanceState.containsKey(EXTRA_SelectedAmountItem) && savedInstanceState.getSerializable(EXTRA_SelectedAmountItem) != null)
                amountPicker.smoothScrollTo((PaymentAmountItem) savedInstanceState.getSerializable(EXTRA_SelectedAmountItem));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached before any view is built. The analytics event is sent only on first creation, not
        // when the fragment is recreated with saved state.
        gallevexUser = GallevexData.getGallevexUser();

        if (savedInstanceState == null)
            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.VIEW_PREPAID_CODE_PAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, unlike the event sent once in onCreate.
        getHelper().getAnalytics().logScreenView("PrepaidSelect", "SelectPrepaidPaymentFormFragment");
        getMainActivity().removeToolbarElevation();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // PaymentAmountItem is Serializable, which lets the whole selected item be stored in the
        // bundle.
        outState.putSerializable(EXTRA_SelectedAmountItem, amountPicker.getSelectedValue());
    }

    private static final String EXTRA_SelectedAmountItem = "SelectPrePaidPaymentFormFragment.EXTRA_SelectedAmountItem";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDrawerLock(true);
        setTitle(R.string.pgo_mp_prepaid_pay);
    }

    /**
     * One picker entry: amount is what gets charged, and label is the formatted text the picker
     * shows.
     */
    public static class PaymentAmountItem implements Serializable
    {
        public double amount;
        public String label;

        public PaymentAmountItem(double amount, String label) {
            this.amount = amount;
            this.label = label;
        }
    }



    /**
     * Reads the picker's selected amount and branches on the checked method. Card with auto top-up
     * checked goes straight to the prepaid card view. Card without it opens AutomaticTopUpDialog
     * and passes the amount under "amountToCharge". Bank transfer and blik both open the fast
     * payment view and differ only in the second argument.
     */
    public View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PaymentAmountItem amountSelect = amountPicker.getSelectedValue();

            double amount = amountSelect.amount;

            if(cardRadio.isChecked()) {
                if (autoTopUpBox.isChecked()) {
                    GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Prepaid_CardSelected);
                    PaymentNavigator.showPrePaidCreditCardView(amount, false, true, getMainActivity());
                } else {
                    AutomaticTopUpDialog automaticTopUpDialog = new AutomaticTopUpDialog();
                    Bundle bundle = new Bundle(1);
                    bundle.putDouble("amountToCharge", amount);
                    automaticTopUpDialog.setArguments(bundle);
                    automaticTopUpDialog.show(getParentFragmentManager(), "pgo_d_t");
                }
            } else if(bankTransferRadio.isChecked()) {
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Prepaid_BankTransfer);
                PaymentNavigator.showFastPaymentView(amount, false, false, getMainActivity());
            } else if(blikRadio.isChecked()) {
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Prepaid_Blik);
                PaymentNavigator.showFastPaymentView(amount, true, false, getMainActivity());
            }
        }
    };
}
