/*
 * Builds the shared premium incentive screen: it inflates one layout, wires five collapsible
 * sections, fills the price, VAT and free-trial texts from the session user, and hooks up the mail
 * and video buttons. getChildView assigns the fields the toggle listeners read, then calls
 * updateLayout so subclasses can hide parts of the finished view. onResume puts the premium logo
 * on the toolbar each time the screen returns.
 */
package callerix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.session.GallevexData;
import app.ui.fragments.BaseFragment;
import com.gallevex.R;
import com.gallevex.utils.HtmlTextHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class PremiumIncentiveFragment extends BaseFragment {
    /**
     * Section views are kept in fields because the toggle listeners, created with the fragment,
     * read them at click time; they stay null until getChildView assigns them.
     */
    public TextView firstDetailsView;
    public TextView secondDetailsView;
    public TextView thirdDetailsView;
    public TextView fourthDetailsView;
    public TextView fifthDetailsView;
    public TextView secondVideoLink;
    public TextView firstVideoLink;
    public ImageView firstArrow, secondArrow, thirdArrow, fourthArrow, fifthArrow;
    public TextView monthlyPriceView;

    /**
     * The details visibility flips first, then the video link and arrow icon follow the new state,
     * so the link shows only while the section is open and the arrow shows the collapse icon.
     */
    public View.OnClickListener firstToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            firstDetailsView.setVisibility(firstDetailsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            firstVideoLink.setVisibility(firstDetailsView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            firstArrow.setImageResource(firstDetailsView.getVisibility() == View.VISIBLE ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        }
    };

    public View.OnClickListener secondToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            secondDetailsView.setVisibility(secondDetailsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            secondVideoLink.setVisibility(secondDetailsView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            secondArrow.setImageResource(secondDetailsView.getVisibility() == View.VISIBLE ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        }
    };
    /**
     * Sections three to five have no video link, so only their details and arrow change.
     */
    public View.OnClickListener thirdToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            thirdDetailsView.setVisibility(thirdDetailsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            thirdArrow.setImageResource(thirdDetailsView.getVisibility() == View.VISIBLE ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        }
    };
    public View.OnClickListener fourthToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fourthDetailsView.setVisibility(fourthDetailsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            fourthArrow.setImageResource(fourthDetailsView.getVisibility() == View.VISIBLE ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        }
    };

    public View.OnClickListener fifthToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fifthDetailsView.setVisibility(fifthDetailsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            fifthArrow.setImageResource(fifthDetailsView.getVisibility() == View.VISIBLE ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        }
    };
    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium_incentive, container, false);
        // The partners section appears only when affiliation is enabled for the user.
        view.findViewById(R.id.premiumSectionPartners).setVisibility(GallevexData.getGallevexUser().isAffiliationEnabled() ? View.VISIBLE : View.GONE);
        TextView firstTitle = view.findViewById(R.id.firstTitle);
        firstVideoLink = view.findViewById(R.id.firstTitleVideoLink);
        firstDetailsView = view.findViewById(R.id.firstDeatils);
        firstTitle.setOnClickListener(firstToggleListener);
        firstArrow = view.findViewById(R.id.firstSelect);
        firstArrow.setOnClickListener(firstToggleListener);
        // Every section starts collapsed with its link hidden, which the toggle listeners treat as
        // the closed state.
        firstDetailsView.setVisibility(View.GONE);
        firstVideoLink.setVisibility(View.GONE);


        TextView secondTitle = view.findViewById(R.id.secondTitle);
        secondVideoLink = view.findViewById(R.id.secondTitleVideoLink);
        secondDetailsView = view.findViewById(R.id.secondDetails);
        secondTitle.setOnClickListener(secondToggleListener);
        secondArrow = view.findViewById(R.id.secondSelect);
        secondArrow.setOnClickListener(secondToggleListener);
        secondDetailsView.setVisibility(View.GONE);
        secondVideoLink.setVisibility(View.GONE);



        TextView thirdTitle = view.findViewById(R.id.thirdTitle);
        thirdDetailsView = view.findViewById(R.id.thirdDetails);
        thirdTitle.setOnClickListener(thirdToggleListener);
        thirdArrow = view.findViewById(R.id.thirdSelect);
        thirdArrow.setOnClickListener(thirdToggleListener);
        thirdDetailsView.setVisibility(View.GONE);

        TextView fourthTitle = view.findViewById(R.id.fourthTitle);
        fourthDetailsView = view.findViewById(R.id.fourthDetails);
        fourthTitle.setOnClickListener(fourthToggleListener);
        fourthArrow = view.findViewById(R.id.fourthSelect);
        fourthArrow.setOnClickListener(fourthToggleListener);
        fourthDetailsView.setVisibility(View.GONE);

        TextView fifthTitle = view.findViewById(R.id.fifthTitle);
        fifthDetailsView = view.findViewById(R.id.fifthDetails);
        fifthTitle.setOnClickListener(fifthToggleListener);
        fifthArrow = view.findViewById(R.id.fifthSelect);
        fifthArrow.setOnClickListener(fifthToggleListener);
        fifthDetailsView.setVisibility(View.GONE);

        // The bundled terms URL is the default; a non-empty URL from the user's system information
        // replaces it.
        String termsOfServiceURL = getString(R.string.common_termsofserivce_url);
        if(GallevexData.getGallevexUser() != null && !TextUtils.isEmpty(GallevexData.getGallevexUser().sysInformation.TermsOfServiceURL))
            termsOfServiceURL = GallevexData.getGallevexUser().sysInformation.TermsOfServiceURL;

        TextView tosTextView = (TextView) view.findViewById(R.id.termsOfServiceTextView);
        // The {0} placeholder in the extension text is replaced by the chosen URL before the text
        // is rendered as HTML.
        HtmlTextHelper.setHtmlText(tosTextView, getString( R.string.tos_manualExtension).replace("{0}", termsOfServiceURL));
        // LinkMovementMethod makes the link inside the HTML text respond to taps.
        tosTextView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView infoTextView = view.findViewById(R.id.premium_info_text);
        TextView noteTextView = view.findViewById(R.id.premium_note_text);

        monthlyPriceView = view.findViewById(R.id.priceTextView);
        // The price is shown without VAT; the VAT text goes into its own label.
        monthlyPriceView.setText(GallevexData.getGallevexUser().getPremiumMonthlyPriceWithoutVat());
        TextView vatLabelTextView = view.findViewById(R.id.priceVatLabelTextView);

        // A null or empty VAT text hides the label rather than leaving a blank line.
        String vatLabel = GallevexData.getGallevexUser().getPremiumMonthlyVatText();
        if(TextUtils.isEmpty(vatLabel))
            vatLabelTextView.setVisibility(View.GONE);
        else {
            vatLabelTextView.setText(vatLabel);
            vatLabelTextView.setVisibility(View.VISIBLE);
        }


        View btnMail = view.findViewById(R.id.btnSendMail);
        // The business label is shown only for business accounts.
        view.findViewById(R.id.businessLabel).setVisibility(GallevexData.getGallevexUser().isBusinessAccount() ? View.VISIBLE : View.GONE);
        btnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Builds a mailto intent whose subject carries the user's account number, and lets
                // the user pick the mail app through a chooser.
                Intent share = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","business@company.example", null));
                share.putExtra(Intent.EXTRA_SUBJECT, "Account #" + GallevexData.getGallevexUser().account_num);
                startActivity(Intent.createChooser(share, "ExamplePlus"));
            }
        });
        // Long.MIN_VALUE from this getter is treated as no free trial month; any other value is
        // read as milliseconds for the trial end date below.
        long freeTrialMonthDate = GallevexData.getGallevexUser().getPremiumFreeMonthTrialEndDate();
        TextView toLabelTextView = view.findViewById(R.id.availableLabel);
        TextView toValueTextView = view.findViewById(R.id.availableValue);
        TextView linktoVideo = view.findViewById(R.id.instruction);


        // Each video button opens its fixed link with ACTION_VIEW, leaving the choice of app to
        // the system.
        linktoVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoview = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/megM5vji0X4?si=0zZJbMH1yyGEcJ9e"));
                startActivity(videoview);
            }
        });

        firstVideoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoview = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/ihQZSdO3pLE?si=Fm-drIGxvTin6Wv6"));
                startActivity(videoview);
            }
        });

        secondVideoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoview = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/uEXET-vi-Lk?si=-0NjFxMR6iS9Wmrs"));
                startActivity(videoview);
            }
        });


        if(freeTrialMonthDate != Long.MIN_VALUE)
        {
            // With a trial end date, the value view shows the date-bearing text and the label
            // switches to the free-month wording.
            toValueTextView.setVisibility(View.VISIBLE);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(freeTrialMonthDate);
            // Formats as two-digit day, two-digit month and four-digit year separated by dots, in
            // the device's default time zone.
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            String highlightText = getString(R.string.pro_withfreemonthuntil_text).replace("{0}", dateFormat.format(calendar.getTime()));
            // the text between {color} and {/color} is drawn in the accent color
            int firstColorIndex = highlightText.indexOf("{color}");
            // The start index is read before the opening marker is removed and the end index
            // after, so both point into the final string; for "A {color}B{/color}" the start is 2,
            // the string becomes "A B{/color}", the end is 3, and the span covers "B".
            highlightText = highlightText.replace("{color}", "");
            int secondColorIndex = highlightText.indexOf("{/color}");
            highlightText = highlightText.replace("{/color}", "");

            Spannable colorSpannable = new SpannableString(highlightText);
            colorSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), firstColorIndex, secondColorIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            toValueTextView.setText(colorSpannable);
            toLabelTextView.setText(R.string.pro_withfreemonthuntil_label);
        }
        else
        {
            // Without a trial the value view is hidden and only the label remains, with the
            // wording for switching without a free month.
            toValueTextView.setVisibility(View.GONE);
            toLabelTextView.setText(R.string.pro_switchwithoutfreemonth_label);
        }

        // Called last, after every view is filled, so an override sees and can hide elements of
        // the complete layout.
        updateLayout(view);

        return view;
    }

    /**
     * Does nothing here; it is the subclass hook for adjusting the inflated view.
     */
    public void updateLayout(View view){}
    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on each resume, so the premium logo and flat toolbar are restored whenever this
        // screen comes back to the front.
        getMainActivity().showToolbarLogo(R.drawable.common_toolbarlogo_platinum);
        getMainActivity().removeToolbarElevation();
    }
}
