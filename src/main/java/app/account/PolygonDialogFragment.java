/*
 * A dialog that shows a polygon's HTML click message with pay and cancel buttons. create packs the
 * zone and the polygon into the arguments as Serializable values, and onCreate reads them back.
 * onCreateView inflates the layout and wires the buttons through PopupViews. Pay dismisses the
 * dialog and reports the zone and polygon to the listener set through setOnCloseListener; cancel
 * only dismisses it.
 */
package app.account;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.Polygon;
import com.belnenor.pangousa.model.Zone;

import app.dialogs.BaseDialogFragment;

public class PolygonDialogFragment extends BaseDialogFragment {
    public PopupViews views;
    /**
     * The pay click calls this without a null check, so it must be set before the user can press
     * pay.
     */
    public OnPayButtonClickedListener listener;
    public Polygon polygon;

    /**
     * Uses arguments rather than constructor parameters, so the framework keeps the values when it
     * recreates the fragment.
     */
    public static PolygonDialogFragment create(Zone zone, Polygon polygon2) {
        PolygonDialogFragment popupDialog = new PolygonDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("zone", zone);
        args.putSerializable("polygon", polygon2);
        popupDialog.setArguments(args);
        return popupDialog;
    }

    public Zone zone;

    public void initViews(final PopupViews views2) {
        views2.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss goes through even after the state was saved, where
                // dismiss() would throw.
                dismissAllowingStateLoss();
            }
        });
        views2.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then passes the zone and polygon that were read in onCreate.
                dismissAllowingStateLoss();
                listener.onPayButtonClicked(zone, polygon);
            }
        });
        // The text is set in a posted runnable on the view's message queue; Html.fromHtml turns
        // the message markup into styled text.
        views2.messageView.post(new Runnable() {
            @Override
            public void run() {
                views2.messageView.setText(Html.fromHtml(polygon.click_message));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog window's title bar.
        setStyle(STYLE_NO_TITLE, 0);
        // onCreate runs before onCreateView, so zone and polygon are set before the click
        // listeners and the posted runnable read them.
        zone = (Zone) getArguments().getSerializable("zone");
        polygon = (Polygon) getArguments().getSerializable("polygon");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_polygon, container, false);
        views = new PopupViews(view);
        initViews(views);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("PolygonPopup", "PolygonDialogFragment");
    }

    public void setOnCloseListener(OnPayButtonClickedListener listener2) {
        listener = listener2;
    }

    public interface OnPayButtonClickedListener {
        void onPayButtonClicked(Zone zone, Polygon polygon);
    }

    /**
     * Holds the dialog views, looked up once by id from the inflated layout.
     */
    public class PopupViews {
        public Button cancelButton;
        public Button payButton;
        public TextView messageView;
        public TextView titleView;

        public PopupViews(View view) {
            titleView = view.findViewById(R.id.popup_title);
            messageView = view.findViewById(R.id.popup_message);
            payButton = view.findViewById(R.id.pay_button);
            cancelButton = view.findViewById(R.id.cancel_button);
        }
    }
}
