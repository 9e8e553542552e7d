/*
 * Shows a dialog with no title that cannot be cancelled. It tells the user about an account debt
 * using the debt text held on the current user, and offers three ways out. Cancel only dismisses
 * it. Pay opens PayDebtDialogFragment and then dismisses. The unpaid-documents button asks the
 * main activity to show OverdueInvoicesFragment before dismissing. Each resume logs a screen view,
 * and the width is set to 90 percent once the view exists.
 */
package app.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.gallevex.R;

import app.dialogs.BaseDialogFragment;
import app.session.GallevexData;

public class DebtDialogFragment extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Back presses and outside touches do not close it, so one of the three buttons is the
        // only way out.
        setCancelable(false);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_account_debt, container, false);
        //set message
        ((TextView) v.findViewById(R.id.pgo_txt_message)).setText(GallevexData.getGallevexUser().debt_body);

        ((MaterialButton) v.findViewById(R.id.pgo_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ((MaterialButton) v.findViewById(R.id.pgo_btn_pay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay dialog is shown through the parent fragment manager, not this dialog's
                // own one, and is shown before this dialog dismisses itself.
                new PayDebtDialogFragment().show(getParentFragmentManager(), "pgo_d_k");
                dismiss();
            }
        });

        ((MaterialButton) v.findViewById(R.id.pgo_btn_unpaid_docs)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().getFragmentChanger().showFragment(new OverdueInvoicesFragment(), true);
                dismiss();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("DebtPopup", "AccountDebtDialogFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWidthPercent(90);

    }
}
