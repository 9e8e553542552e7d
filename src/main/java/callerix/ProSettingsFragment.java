package callerix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.Setting;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.ui.rows.settings.SimpleSetting;
import com.belnenor.pangousa.utils.GallevexServices;

import app.account.ScreenIndex;
import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Pro settings: the subscription state and the Pro alert switches (time reminder, alerts about
 * my car and cars near me, car moved). Save sends the changed settings and takes the returned
 * user.
 */
@ScreenIndex(15)
public class ProSettingsFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {
    public SimpleSetting[] settings;
    public View saveButton;

    @Override
    public String getFragmentLogName() {
        return "ProSettingsFragment";
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pro_settings, container, false);
        final GallevexUser user = GallevexData.getGallevexUser();
        final TextView status = view.findViewById(R.id.pro_status_text);
        status.setText(user.isGallevexProPendingCancellationUser() ? R.string.pro_status_pending_cancellation
                : user.isGallevexProUser() ? R.string.pro_status_active : R.string.pro_status_inactive);

        settings = new SimpleSetting[]{
                bind(view, R.id.setting_time_reminder, Setting.PREMIUM_TIME_REMINDER, "Time_Reminder", user),
                bind(view, R.id.setting_alert_my_car, Setting.PREMIUM_ALERT_MY_CAR, "About_My_Car", user),
                bind(view, R.id.setting_alert_cars_near_me, Setting.PREMIUM_ALERT_CARS_NEAR_ME, "About_Cars_Near_Me", user),
                bind(view, R.id.setting_car_moved, Setting.PREMIUM_CAR_MOVED, "Car_Moved", user)};

        saveButton = view.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return view;
    }

    private static SimpleSetting bind(View root, int id, String key, String analyticAction, GallevexUser user) {
        final SimpleSetting setting = root.findViewById(id);
        setting.setKey(key);
        setting.setAnalyticAction(analyticAction);
        setting.checkBox.setChecked(setting.onValue.equals(user.getSettingValue(key)));
        return setting;
    }

    /** Only settings whose value differs from the user's are sent. */
    public final void save() {
        final GallevexUser user = GallevexData.getGallevexUser();
        final HashMap<String, String> changed = new HashMap<>();
        for (SimpleSetting setting : settings) {
            if (!setting.getValue().equals(user.getSettingValue(setting.getKey()))) {
                changed.put(setting.getKey(), setting.getValue());
            }
        }
        if (changed.isEmpty()) {
            getFragmentChanger().popFragment();
            return;
        }
        saveButton.setEnabled(false);
        setLoading(true);
        GallevexServices.setSetting(changed, this, getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("PlusSettings", getFragmentLogName());
        setTitle(R.string.profile_menu_settings);
        setDrawerLock(false);
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        if (!hasValidContext()) return;
        setLoading(false);
        saveButton.setEnabled(true);
        MessageDialogs.showErrorDialog(error, getActivity());
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
        if (result != null && !result.isEmpty() && result.get(0) instanceof GallevexUser) {
            GallevexData.setGallevexUser((GallevexUser) result.get(0));
        }
        if (!hasValidContext()) return;
        setLoading(false);
        saveButton.setEnabled(true);
        getFragmentChanger().popFragment();
    }
}
