package callerix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallevex.R;

import app.account.BackPressHandler;
import app.ui.fragments.BaseFragment;

/**
 * Shown once the Pro subscription went through. It is not kept on the back stack: continuing
 * (or back) returns to the screen under it, such as a payment form queued before it.
 */
public class PremiumSuccessFragment extends BaseFragment implements BackPressHandler {

    @Override
    public String getFragmentLogName() {
        return "PremiumSuccessFragment";
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_premium_success, container, false);
        view.findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentChanger().popFragment();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("PlusSubscribed", getFragmentLogName());
        setDrawerLock(true);
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragment();
        return true;
    }
}
