/*
 * Shows a debt banner whose title comes from the session user; tapping the banner opens a debt
 * dialog, and the close button hides it until the end of the current day. saveHiddenUntilEndOfDay
 * writes that deadline to default shared preferences and canBeShownToday reads the same key, so
 * callers check the static method before showing the view.
 */
package com.gallevex.view;

import app.payment.DebtDialogFragment;
import app.session.GallevexData;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gallevex.R;
import com.gallevex.model.user.DebtSeverityLevel;

import java.util.Calendar;

public class AccountDebtInfoView extends LinearLayout {

    public TextView debtTitleView;
    public ImageView closeButton;

    public AccountDebtInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called once from the constructor; GallevexData.getGallevexUser() must return a user here,
     * because its debt title and severity level are read without a null check.
     */
    public final void initView() {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_account_debt_info, this, true);
        debtTitleView = findViewById(R.id.debt_title);
        debtTitleView.setText(GallevexData.getGallevexUser().debt_title);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebtDialogFragment debtDialogFragment = new DebtDialogFragment();
                // The cast assumes the view is hosted by a FragmentActivity; any other context
                // throws ClassCastException when the banner is tapped.
                debtDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "pgo_d_j");
            }
        });
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                dismissForToday(AccountDebtInfoView.this);
            }
        });
        setDebtSeverityLevel(GallevexData.getGallevexUser().getDebtSeverityLevel());
    }

    private void setDebtSeverityLevel(DebtSeverityLevel debtSeverityLevel) {

    }

    public static void dismissForToday(AccountDebtInfoView instance) {
        instance.saveHiddenUntilEndOfDay();
    }

    /**
     * Stores the last millisecond of today in local time, e.g. a close at 14:00 stores
     * 23:59:59.999 of that day, so canBeShownToday stays false until midnight passes.
     */
    public final void saveHiddenUntilEndOfDay() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long endOfDay = cal.getTimeInMillis();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        prefs.edit().putLong("pgo_r_2", endOfDay).apply();
    }

    public static boolean canBeShownToday(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long hiddenUntil = prefs.getLong("pgo_r_2", 0L);
        // With nothing stored the default 0 makes this true, so the banner can show until it is
        // first closed.
        return (System.currentTimeMillis() > hiddenUntil);
    }

}
