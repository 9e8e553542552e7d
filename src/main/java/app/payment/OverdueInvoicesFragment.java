/*
 * Overdue-invoices screen built on InvoicesBaseFragment, which sends getOverduedInvoices for this
 * type. This class adds a title showing the user's account debt and a pay button that opens
 * PayDebtDialogFragment. Each resume sets the toolbar title, logs a screen view and removes
 * toolbar elevation.
 */
package app.payment;

import app.session.GallevexData;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.gallevex.R;

import app.account.ScreenIndex;

@ScreenIndex(4)
public class OverdueInvoicesFragment extends InvoicesBaseFragment {

    public MaterialButton debtButton;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_overdue_invoices;
    }

    @Override
    public String getFragmentLogName() {
        return "OverduedInvoicesFragment";
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.getChildView(inflater, container, savedInstanceState);

        TextView debtTitleText = v.findViewById(R.id.pgo_txt_debt_title);
        String debtTitle = getString(R.string.account_debt) + ": ";
        // debtTitle already ends in ": " and one more space is added, so "Debt: " gives "Debt:  "
        // followed by the formatted amount.
        String debt = debtTitle + " " + GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(GallevexData.getGallevexUser().getAccountDebt());
        // color only the amount part
        Spannable spannable = new SpannableString(debt);
        // The span starts at debtTitle.length(), so it covers the extra space and the amount but
        // not the label.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.warning_amount)), debtTitle.length(), debt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        debtTitleText.setText(spannable, TextView.BufferType.SPANNABLE);

        debtButton = v.findViewById(R.id.pgo_btn_pay_account_debt);

        debtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new PayDebtDialogFragment().show(getParentFragmentManager(), "pgo_d_k");
            }
        });

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        setToolBarTitle(getString(R.string.menu_overdue_invoices));

        getHelper().getAnalytics().logScreenView("UnpaidDocuments", getFragmentLogName());

        getMainActivity().removeToolbarElevation();

    }

    @Override
    public void setLoading(boolean loading, boolean showProgress) {
        super.setLoading(loading, showProgress);

        // Shown once loading ends, whatever the reply was; nothing in this class hides it again.
        if (!loading) {
            debtButton.setVisibility(View.VISIBLE);
        }
    }


}
