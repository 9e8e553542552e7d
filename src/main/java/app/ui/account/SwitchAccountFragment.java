/*
 * Lets the user pick one of their accounts from a horizontally snapping card list and switch to
 * it. The list is backed by BusinessAccountAdapter over the cached user's accounts. When scrolling
 * settles, the card the snap helper centres becomes the adapter's selection; a tap on a card also
 * selects it. Switch reads the selected account: with no token it runs a full logout, otherwise it
 * stores the token and calls login with this fragment as the listener. A successful login replaces
 * the cached user, pops this screen and runs the onboarding calls on FenronorApi.
 */
package app.ui.account;

import app.session.GallevexData;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;
import app.ui.fragments.FragmentHost;

import com.fenronor.jedai.fenronor_api.FenronorApi;
import com.gallevex.model.business.BusinessAccount;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SwitchAccountFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {

    public RecyclerView accountList;
    public LinearSnapHelper snapHelper;
    public LinearLayoutManager layoutManager;
    /**
     * allowToCreateNewAccount is never called in this class, so the list shows only account cards.
     */
    private BusinessAccountAdapter adapter;

    public Button switchButton;
    private FragmentHost activityCallback;


    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switchaccount, container, false);
        switchButton = view.findViewById(R.id.switchButton);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLoading(true);
                BusinessAccount selectedAccount = adapter.getSelectedItem();
                GallevexApplication.clearAvatar();

                // TextUtils.isEmpty is true for both null and "", so either case takes the
                // full-logout branch instead of a login request.
                if (TextUtils.isEmpty(selectedAccount.token)) {
                    GallevexUser.doCompleteLogout(SwitchAccountFragment.this.getActivity());
                } else {
                    activityCallback.setLoading(true);
                    // login receives no account argument, so the token stored here just before the
                    // call is the only thing tying the request to the selected account.
                    GallevexData.setNewAuthenticationToken(selectedAccount.token);
                    GallevexServices.login(SwitchAccountFragment.this);

                }
            }
        });


        accountList = view.findViewById(R.id.accountList);
        // Lays the cards out horizontally, not reversed, which the centre-based selection below
        // relies on.
        layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL, false);
        accountList.setLayoutManager(layoutManager);
        snapHelper = new LinearSnapHelper();
        // The snap helper settles one card at the centre after each fling or drag.
        snapHelper.attachToRecyclerView(accountList);

        accountList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // select the account snapped into place once scrolling stops
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Selection follows the snapped card, so the highlight matches what is
                    // centred. The full refresh repaints both the old and new highlighted cards.
                    adapter.setSelectedPosition(findCenteredPosition());
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The adapter keeps a reference to the user's account list; if it is null, the adapter
        // falls back to an empty list.
        adapter = new BusinessAccountAdapter(this, GallevexData.getGallevexUser().accounts);
        accountList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "SwitchAccountFragment";
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        if (!(context instanceof FragmentHost)){
            throw new IllegalArgumentException("Activity must implement GallevexFragmentActivity");
        }
        activityCallback = (FragmentHost) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.switch_business_account);


        getHelper().getAnalytics().logScreenView("SwitchAccount", getFragmentLogName());
        getMainActivity().setDrawerLock(true);
    }

    @Override
    public void onServiceError(GallevexServices.Services serviceName, GallevexServiceError error) {
        activityCallback.setLoading(false);
        if (!hasValidContext()) return;
        MessageDialogs.showErrorDialog(error.getErrorMessage(), getContext());

    }

    @Override
    public void onServiceSuccess(GallevexServices.Services serviceName, List<? extends Parseable> data) {
        activityCallback.setLoading(false);
        // On null data only the loading indicator is cleared, and the user stays on this screen.
        if (data == null) return;
        if (!hasValidContext()) return;
        // The first element is cast to GallevexUser and becomes the cached session user.
        GallevexData.setGallevexUser((GallevexUser) data.get(0));
        getFragmentChanger().popFragment();
        Toast.makeText(getActivity(),getString(R.string.switched_account), Toast.LENGTH_SHORT).show();
        // These three onboarding calls run in this order on every successful switch.
        FenronorApi.resetOnboarding();
        FenronorApi.startOnboarding();
        FenronorApi.markAsCompletedOnboarding();

    }

    private int findCenteredPosition() {
        // For a LinearSnapHelper, findSnapView returns the child closest to the list's centre; its
        // adapter position becomes the selection.
        View centerView = snapHelper.findSnapView(layoutManager);
        return layoutManager.getPosition(centerView);
    }


}
