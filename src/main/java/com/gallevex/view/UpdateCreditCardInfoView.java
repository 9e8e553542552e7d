package com.gallevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.gallevex.R;

import app.dialogs.ReplaceCardDialog;

/**
 * Map banner shown while the stored card has to be replaced (the map screen sets its visibility).
 * Tapping it opens the replace-card dialog.
 */
public class UpdateCreditCardInfoView extends LinearLayout {

    public UpdateCreditCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_update_credit_card_info, this, true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a FragmentActivity context, as the other map banners do.
                new ReplaceCardDialog().show(((FragmentActivity) getContext()).getSupportFragmentManager(), "pgo_d_p");
            }
        });
    }
}
