/*
 * Bottom sheet with a link and a close button. Tapping the link opens the session user's
 * anyParkPlusURL through an ACTION_VIEW intent. When that URL is null or empty, it opens a fixed
 * fallback address and records a non-fatal exception. Every resume logs a screen view under the
 * names given.
 */
package app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import crash.CrashReporter;
import app.session.GallevexData;

public class AnyParkPlusDialog extends BaseBottomSheetFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_any_park_plus, container, false);

        final TextView url = view.findViewById(R.id.park_plus_url);
        url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent i;
                // TextUtils.isEmpty treats both null and "" as empty.
                if (TextUtils.isEmpty(GallevexData.getGallevexUser().sysInformation.anyParkPlusURL)) {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/#premium"));
                    // Recording the exception does not stop the flow; the user is still sent to
                    // the fallback page.
                    CrashReporter.getInstance().recordException(new Exception("Empty sysInformation.anyParkPlusURL."));
                } else {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse(GallevexData.getGallevexUser().sysInformation.anyParkPlusURL));
                }
                startActivity(i);
            }
        });

        final MaterialButton closeButton = view.findViewById(R.id.park_plus_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets a tap that lands after the state is saved close the
                // sheet without an exception.
                AnyParkPlusDialog.this.dismissAllowingStateLoss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("ConvenienceFeePopup", "ConvenienceFeeDialogFragment");
    }
}
