/*
 * Shows the signed-up user's business accounts in a vertical list with a snap helper, so the item
 * that scrolling stops on becomes the selected account. The continue button shows a non-cancelable
 * progress dialog, then sends the stored code with the selected account id, or -1, through the
 * base class's sendCode. Accounts and the title choice come from GallevexData's user, and onStop
 * dismisses any dialog still open. Views, adapter and snap helper are created in onCreateView, so
 * the scroll and click handlers rely on that having run.
 */
package app.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.fenronor.jedai.fenronor_api.FenronorApi;
import com.gallevex.model.business.BusinessAccount;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;

import app.fragment.AnalyticsManager;
import app.session.GallevexData;
import app.ui.account.BusinessAccountAdapter;

/**
 * Login fragment that lets the user pick one of the business accounts of the signed up user
 * (or none) before the code is sent.
 */
public class BusinessAccountFragment extends BaseLoginFragment {

    /**
     * Static accessors let the anonymous listeners below reach the adapter and the snap position
     * through an explicit fragment reference.
     */
    public static BusinessAccountAdapter getAccountsAdapter(BusinessAccountFragment fragment) {
        return fragment.accountsAdapter;
    }

    public static int getSnapPosition(BusinessAccountFragment fragment) {
        return fragment.findSnapPosition();
    }

    public Button continueButton;
    public RecyclerView accountList;
    public LinearSnapHelper snapHelper;
    public LinearLayoutManager layoutManager;
    public BusinessAccountAdapter accountsAdapter;
    public ProgressDialog loadingDialog;

    /**
     * @return the adapter position of the currently snapped item.
     */
    public final int findSnapPosition() {
        // Needs onCreateView to have set snapHelper and layoutManager; the view the helper would
        // align is mapped back to its adapter position.
        final View snapView = snapHelper.findSnapView(layoutManager);
        return layoutManager.getPosition(snapView);
    }

    @Override
    public AnalyticsManager getHelper() {
        return AnalyticsManager.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh creation, so the page-view event is traced once and not
        // again when the fragment is recreated from saved state.
        if (savedInstanceState == null) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(),
                    GeneralAnalytics.AnalyticsEvent.VIEW_SIGNUP_ACCOUNTS_PAGE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_login_business_accounts, container, false);
        continueButton = root.findViewById(R.id.button_sign_in);
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the non-cancelable loading dialog before the code is sent; within this
                // class only onStop or a call to setLoading(false) dismisses it.
                BusinessAccountFragment.this.setLoading(true);
                final BusinessAccount selectedAccount =
                        getAccountsAdapter(BusinessAccountFragment.this).getSelectedItem();
                // The flag is written on every tap, before either branch, and apply() stores it
                // asynchronously.
                PreferenceManager.getDefaultSharedPreferences(BusinessAccountFragment.this.getContext()).edit().putBoolean("pgo_t", true).apply();
                // With nothing selected, -1 is sent as the account id, which is the "none" choice.
                // The two branches report onboarding to FenronorApi through different calls.
                if (selectedAccount != null) {
                    sendCode(GallevexData.getCode(), selectedAccount.account_id);
                    FenronorApi.markAsCompletedOnboarding();
                } else {
                    sendCode(GallevexData.getCode(), -1);
                    FenronorApi.onboardingCompleted();
                }
            }
        });
        accountList = root.findViewById(R.id.user_accounts_list);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        accountList.setLayoutManager(layoutManager);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(accountList);
        accountList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only once scrolling settles is the snapped position made the selected one, and
                // notifyDataSetChanged rebinds every row with the new selection.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getAccountsAdapter(BusinessAccountFragment.this).setSelectedPosition(BusinessAccountFragment.getSnapPosition(BusinessAccountFragment.this));
                    getAccountsAdapter(BusinessAccountFragment.this).notifyDataSetChanged();
                }
            }
        });

        accountsAdapter = new BusinessAccountAdapter(this, GallevexData.getGallevexUser().accounts);
        // The same user flag decides both whether the adapter allows creating an account and which
        // title is shown below.
        accountsAdapter.allowToCreateNewAccount(GallevexData.getGallevexUser().canCreateNewAccountDuringSignup());
        accountList.setAdapter(accountsAdapter);
        accountsAdapter.notifyDataSetChanged();

        final TextView title = root.findViewById(R.id.fragment_title);
        if (GallevexData.getGallevexUser().canCreateNewAccountDuringSignup()) {
            title.setText(getString(R.string.accounts_list_title_account_management));
        } else {
            title.setText(getString(R.string.accounts_list_title));
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, unlike the trace in onCreate.
        getHelper().getAnalytics().logScreenView("SignupAccountSelection", "LoginBusinessAccountsFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The finally clears the field even if dismiss throws, so the next setLoading(true) builds
        // a new dialog.
        try {
            final Dialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } finally {
            loadingDialog = null;
        }
    }

    /**
     * Synchronized on the fragment; true shows a dialog unless one is already showing, false
     * dismisses and clears it.
     */
    public synchronized void setLoading(final boolean loading) {


        if (loading) {
            // A dialog that exists but is no longer showing is replaced by a new one, not reshown.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new ProgressDialog(this.getActivity());
                loadingDialog.setMessage(this.getResources().getString(R.string.loading_generic_message));
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        } else {
            // While the activity is finishing the reference is kept and left for onStop to dismiss
            // and clear.
            if (loadingDialog != null && !getActivity().isFinishing()) {
                try {
                    loadingDialog.dismiss();
                } finally {
                    loadingDialog = null;
                }
            }
        }

    }
}
