package garage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import app.garage.ticket.GaragesMainFragment;
import app.ui.fragments.BaseFragment;

import com.belnenor.pangousa.R;

import fragments.garage.GaragesHistoryFragment;

/**
 * Garages screen from the map's garages entry, with two tabs: paying a garage ticket
 * (GaragesMainFragment) and the paid tickets (GaragesHistoryFragment), each a child fragment.
 */
public class GaragesFragment extends BaseFragment {

    public View payTab;
    public View historyTab;
    /** 0 shows the pay tab, any other value the history tab; kept across recreation. */
    public int selectedTab;

    @Override
    public String getFragmentLogName() {
        return "GaragesFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tab content, new or restored, opens its screens through this screen's changer. Added
        // before super.onCreate, which attaches the restored children.
        getChildFragmentManager().addFragmentOnAttachListener(new FragmentOnAttachListener() {
            @Override
            public void onAttachFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).fragmentChanger = getFragmentChanger();
                }
            }
        });
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("GaragesFragment_SelectedTab");
        }
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garages, container, false);
        payTab = view.findViewById(R.id.garages_pay_tab);
        historyTab = view.findViewById(R.id.garages_history_tab);
        payTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 0;
                showSelectedTab();
            }
        });
        historyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 1;
                showSelectedTab();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the shown tab itself.
        if (savedInstanceState == null) {
            showSelectedTab();
        } else {
            markSelectedTab();
        }
    }

    /** Replaces the tab content with a new fragment for selectedTab. */
    public final void showSelectedTab() {
        Fragment fragment = selectedTab == 0 ? new GaragesMainFragment() : new GaragesHistoryFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.garages_content, fragment, fragment.getClass().getSimpleName())
                .commit();
        markSelectedTab();
    }

    /** The selected tab is disabled, so tapping it again does nothing. */
    public final void markSelectedTab() {
        payTab.setSelected(selectedTab == 0);
        payTab.setEnabled(selectedTab != 0);
        historyTab.setSelected(selectedTab != 0);
        historyTab.setEnabled(selectedTab == 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("Garages", getFragmentLogName());
        setDrawerLock(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("GaragesFragment_SelectedTab", selectedTab);
    }
}
