/*
 * Fills one inflated menu item with a single account package: name, optional description, status
 * text, start and end times, and a charge section that is shown only for active packages. The
 * constructor saves the label's original text, and setData puts it back for active packages
 * because the inactive branch overwrites that label.
 */
package app.ui.sidemenu;

import app.session.GallevexData;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.model.business.AccountPackage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountPackageView extends LinearLayout
{
	public TextView nameView;
	public TextView descriptionView;
	public TextView statusView;
	public TextView startDateView;
	public TextView endDateView;
	public TextView chargeView;
	public ViewGroup chargeLayout;
	/**
	 * Label text as defined in the layout, read once in the constructor before any setData call
	 * can replace it with the last-charged string.
	 */
	private CharSequence nextChargeLabelText;

	public AccountPackageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    inflate(context, R.layout.menu_item_gallevex_merchandise, this);
	    nameView = (TextView) findViewById(R.id.tvName);
        descriptionView = (TextView) findViewById(R.id.tvDescription);
        statusView = (TextView) findViewById(R.id.tvStatus);
        startDateView = (TextView) findViewById(R.id.tvStartTime);
        endDateView = (TextView) findViewById(R.id.tvEndTime);
        chargeView = (TextView) findViewById(R.id.tvMonthlyCharge);
        chargeLayout = (ViewGroup) findViewById(R.id.layoutPowerCharge);
        // Must run after inflate so the label exists; whatever text the layout gives it becomes
        // the text restored for active packages.
        nextChargeLabelText = ((TextView) findViewById(R.id.tvMonthlyChargeLabel)).getText();
	}
	
	public void setData(AccountPackage data){
	    nameView.setText(data.name);
	    descriptionView.setText(data.description);
	    // TextUtils.isEmpty is true for both null and "", so either removes the description row
	    // from the layout instead of leaving a blank gap.
	    descriptionView.setVisibility(TextUtils.isEmpty(data.description)? View.GONE:View.VISIBLE);
	    statusView.setText(data.getStatusText(getContext()));
	    
	    // Times are given in seconds
	    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
        // The 1000L literal makes the multiplication long, so a large seconds value cannot
        // overflow int; for example 86,400 s becomes 86,400,000 ms. SimpleDateFormat formats in
        // the device's default time zone.
        Date resultdate = new Date(data.start_time*1000L);
        startDateView.setText(sdf.format(resultdate));
        sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
        resultdate = new Date(data.end_time*1000L);
        endDateView.setText(sdf.format(resultdate));
        
        // Active packages show the next charge formatted with the current user's currency symbol
        // and get the original label back, since a view filled earlier with an inactive package
        // may hold the last-charged label.
        if (data.isActive()){
            chargeLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvMonthlyChargeLabel)).setText(nextChargeLabelText);
            chargeView.setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(data.nextChargeAmount));
        }
        else
        {
            TextView nextChargeLabel = (TextView) findViewById(R.id.tvMonthlyChargeLabel);
            // The label is switched to the last-charged text even though the charge layout is
            // hidden right after.
            nextChargeLabel.setText(R.string.gallevex_tv_last_charged_amount_txt);
            
            chargeLayout.setVisibility(View.GONE);
        }
	}

}
