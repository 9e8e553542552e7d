/*
 * Entry screen listing garages, each behind a clickable tile. Some tiles log an analytics event
 * and open a dedicated parking fragment with showFragment(..., true). The other tiles build a
 * GaragesInfo with fixed name, address, hours, prices, capacity and coordinates, and show it in
 * GarageInformationDialogFragment under the key that dialog reads. Unlike the ticket screens,
 * which lock the drawer, this screen unlocks it on every resume.
 */
package app.garage.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.garages.CarFlowParkingFragment;
import app.garages.KckParkingFragment;
import app.garages.PosnaniaParkingFragment;
import app.ui.fragments.BaseFragment;

import com.gallevex.model.parking.GaragesInfo;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;

public class GaragesMainFragment extends BaseFragment {

    /**
     * Both are found in getChildView and are not read again in the code here.
     */
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;

    @Override
    public String getFragmentLogName() {
        return "GaragesMainFragment";
    }

    @Override
    public void onResume() {
        super.onResume();

        getHelper().getAnalytics().logScreenView("Garages", getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        // Unlocks the drawer that the ticket flow screens lock on their resume.
        setDrawerLock(false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garages_main_screen, container, false);

        topContainer = view.findViewById(R.id.parkings_top_container);
        bottomContainer = view.findViewById(R.id.parkings_bottom_container);

        // The analytics event is sent before the screen change, so a tap is counted even if the
        // transition does not happen.
        view.findViewById(R.id.parkings_cf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Garages_CarFlow);
                getFragmentChanger().showFragment(new CarFlowParkingFragment(), true);
            }
        });

        view.findViewById(R.id.garages_poznan_szwajcarska).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built fresh on each tap and handed over only through the dialog's arguments.
                GaragesInfo info = new GaragesInfo();
                info.garageName = getString(R.string.garages_Poznan_Szwajcarska_Title);
                info.localization = "ul. Szwajcarska 3, 61-285 Poznań";
                info.openHours = getString(R.string.garage_always_open);
                info.prices = getString(R.string.garage_Poznan_Szwajcarska_prices);
                // Kept as a string because the dialog passes it straight to TextView.setText.
                info.parkingSpaces = "300";
                // The longitude field holds the first number the dialog writes into its maps URIs.
                info.longitude = 52.3904467;
                info.latitude = 16.9933771;
                info.garageNameOnMap = "Parking";
                info.mapLinkShortcut = "https://maps.app.goo.gl/s44i65ovL1oNcHoL9";

                GarageInformationDialogFragment dialog = new GarageInformationDialogFragment();
                Bundle arguments = new Bundle(1);
                // The key must match the one read in GarageInformationDialogFragment.onCreate, or
                // the dialog fails when its view is built.
                arguments.putSerializable("KEY_Garages_Info", info);
                dialog.setArguments(arguments);

                // Shown through the parent's fragment manager; all three info tiles reuse the same
                // tag.
                dialog.show(getParentFragmentManager(), "pgo_d_r");
            }
        });

        view.findViewById(R.id.garages_warsaw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile sends the Garages_Dejw event and opens KckParkingFragment.
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Garages_Dejw);
                getFragmentChanger().showFragment(new KckParkingFragment(), true);
            }
        });

        view.findViewById(R.id.garages_kielce_moniuszki).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaragesInfo info = new GaragesInfo();
                info.garageName = getString(R.string.garages_Kielce_Moniuszki_Title);
                info.localization = "pl. Moniuszki 2B, 23-334 Kielce";
                info.openHours = getString(R.string.garage_always_open);
                info.prices = getString(R.string.garage_Kielce_Moniuszki_prices);
                info.parkingSpaces = "125";
                info.longitude = 50.8693844;
                info.latitude = 20.6376713;
                info.garageNameOnMap = "Parking";
                info.mapLinkShortcut = "https://maps.app.goo.gl/Dc6QSPpf8xpbCRHE8";

                GarageInformationDialogFragment dialog = new GarageInformationDialogFragment();
                Bundle arguments = new Bundle(1);
                arguments.putSerializable("KEY_Garages_Info", info);
                dialog.setArguments(arguments);

                dialog.show(getParentFragmentManager(), "pgo_d_r");
            }
        });


        view.findViewById(R.id.garages_posnania).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Garages_Posnania);
                getFragmentChanger().showFragment(new PosnaniaParkingFragment(), true);
            }
        });


        view.findViewById(R.id.garages_plesze_malta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaragesInfo info = new GaragesInfo();
                info.garageName = getString(R.string.garages_Pleszewska_MALTA_Title);
                info.localization = "ul. Pleszewska 1, 61-136 Poznań";
                info.openHours = getString(R.string.garage_always_open);
                info.prices = getString(R.string.garage_Pleszewska_MALTA_prices);
                info.parkingSpaces = "3300";
                // The only tile here that sets tosLink; the dialog shows the terms row only when
                // this value is non-empty.
                info.tosLink = getString(R.string.garage_Poznan_Pleszewska_TOS_ARABIC);
                info.longitude = 52.3953134;
                info.latitude = 16.9583803;

                GarageInformationDialogFragment dialog = new GarageInformationDialogFragment();
                Bundle arguments = new Bundle(1);
                arguments.putSerializable("KEY_Garages_Info", info);
                dialog.setArguments(arguments);

                dialog.show(getParentFragmentManager(), "pgo_d_r");
            }
        });

        return view;
    }
}
