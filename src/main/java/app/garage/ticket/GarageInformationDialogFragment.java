/*
 * Dialog that shows one garage's name, location, hours, prices and capacity from a GaragesInfo
 * passed as a serialized argument. onCreate reads that argument into garagesInfo, which
 * onCreateView then uses, so arguments must be set before the dialog is shown. An optional terms
 * link is rendered as clickable HTML. Two buttons open the garage's coordinates, either in the
 * Google Maps navigation app (only when it is installed) or as a maps web URL, and each closes the
 * dialog afterwards.
 */
package app.garage.ticket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialogs.BaseDialogFragment;

import com.google.android.material.button.MaterialButton;
import com.gallevex.model.parking.GaragesInfo;
import com.gallevex.utils.HtmlTextHelper;

public class GarageInformationDialogFragment extends BaseDialogFragment {

    /**
     * Set in onCreate from the "KEY_Garages_Info" argument; if that key is absent it is null and
     * onCreateView throws on first use.
     */
    public GaragesInfo garagesInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A theme of 0 keeps the default dialog theme and only removes the title area.
        setStyle(STYLE_NO_TITLE, 0);

        garagesInfo = (GaragesInfo) getArguments().getSerializable("KEY_Garages_Info");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garage_information_dialog, container, false);

        TextView garageName = view.findViewById(R.id.garage_info_name);
        garageName.setText(garagesInfo.garageName);

        TextView localization = view.findViewById(R.id.garage_info_localization);
        localization.setText(garagesInfo.localization);

        TextView openHours = view.findViewById(R.id.garage_info_open_hours);
        openHours.setText(garagesInfo.openHours);

        TextView prices = view.findViewById(R.id.garage_info_prices);
        prices.setText(garagesInfo.prices);

        TextView parkingSpaces = view.findViewById(R.id.garage_info_parking_spaces);
        parkingSpaces.setText(garagesInfo.parkingSpaces);

        TextView tosLink = (TextView) view.findViewById(R.id.garage_info_tos_link);

        // A null or empty link hides the row; otherwise the HTML is applied and LinkMovementMethod
        // makes its anchors respond to taps.
        if (!TextUtils.isEmpty(garagesInfo.tosLink)) {
            HtmlTextHelper.setHtmlText(tosLink, garagesInfo.tosLink);
            tosLink.setMovementMethod(LinkMovementMethod.getInstance());
            tosLink.setVisibility(View.VISIBLE);
        } else {
            tosLink.setVisibility(View.GONE);
        }

        MaterialButton openInGoogleMapsButton = view.findViewById(R.id.garage_info_open_google_maps);
        // Puts the longitude field first and the latitude field second. With the values set in
        // GaragesMainFragment this gives, for example, q=52.3904467,16.9933771.
        Uri navigationIntentUri = Uri.parse("google.navigation:q=" + garagesInfo.longitude + "," + garagesInfo.latitude);
        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
        // Limiting the intent to the Maps package means resolveActivity returns null when that app
        // is missing, which hides the button below.
        navigationIntent.setPackage("com.google.android.apps.maps");

        // check if the user has Google Maps installed on his device
        if (navigationIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            openInGoogleMapsButton.setVisibility(View.VISIBLE);
        } else {
            openInGoogleMapsButton.setVisibility(View.GONE);
        }

        openInGoogleMapsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same intent that was resolved above, so a tap navigates only when the
                // button was made visible.
                startActivity(navigationIntent);

                dismiss();
            }
        });

        MaterialButton openUrlIntent = view.findViewById(R.id.garage_info_open_url);
        openUrlIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same coordinate order as the navigation URI, with 18.5z as the map zoom level.
                String url = "https://www.google.com/maps/@" + garagesInfo.longitude + "," + garagesInfo.latitude + ",18.5z";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                startActivity(i);

                dismiss();
            }
        });

        MaterialButton closeButton = view.findViewById(R.id.garage_info_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Applied after the view exists, so the base class's width helper sizes the dialog to 90
        // percent.
        setWidthPercent(90);
    }

    @Override
    public void onResume() {
        super.onResume();

        getHelper().getAnalytics().logScreenView("GaragesInformationPopup", "GaragesInformationDialogFragment");
    }
}
