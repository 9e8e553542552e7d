/*
 * Shows the user's invitations in a vertical list, or an empty-state text when there are none.
 * Half a second after the activity is created, it requests the invitations with itself as the
 * listener. onServiceSuccess then builds a new InvitationsAdapter over the returned list and
 * switches the visibility of the list and the empty text, while onServiceError shows a dialog only
 * if the context is still valid. onCreateView must run before a response arrives, because the
 * callbacks use the views it looks up. Each resume is logged as a screen view.
 */
package app.invitation;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gallevex.model.invitation.InvitationsListResponse;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

import app.fragment.AnalyticsManager;
import app.fragment.SafeFragment;
import app.ui.MessageDialogs;

/*
/ Class to display a list of invitation
 */
public class InvitationsListFragment extends SafeFragment implements GallevexServices.ParsedServiceListener{
    public RecyclerView invitationList;
    public InvitationsAdapter adapter;
    public TextView emptyView;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // A Handler built with no arguments uses this thread's looper, so the request starts 500
        // ms later on the same thread.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                GallevexServices.getInvitations(InvitationsListFragment.this);
            }
        }, 500);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState){
        View mainContentView = inflater.inflate(R.layout.fragment_invitations_list, container, false);
        invitationList = (RecyclerView) mainContentView.findViewById(R.id.invitationsRecyclerView);
        emptyView = (TextView) mainContentView.findViewById(R.id.empty_invitation_list_text_view);
        final FloatingActionButton addRequestButton = (FloatingActionButton) mainContentView.findViewById(R.id.fab);
        addRequestButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View view){
            }
        });
        // Vertical and not reversed, so the first invitation in the list is shown at the top.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        invitationList.setLayoutManager(mLayoutManager);
        return mainContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().getAnalytics().logScreenView("Invitations", "InvitationsListFragment");
    }

    @Override
    public void onServiceSuccess(final GallevexServices.Services service, final List<? extends Parseable> responses){
        // A null or empty response list takes the same path as a response that has no invitations:
        // the empty text is shown and the list is hidden.
        if ((responses == null) || (responses.size() == 0)){
            //Show empty list and return
            emptyView.setVisibility(View.VISIBLE);
            invitationList.setVisibility(View.GONE);
            return;
        }
        InvitationsListResponse response = (InvitationsListResponse) responses.get(0);
        if (response.hasInvitations())
        {
            // Each successful load creates a new adapter that replaces any earlier one, rather
            // than updating the existing adapter's list.
            this.adapter = new InvitationsAdapter(this, response.invitations);
            invitationList.setAdapter(this.adapter);
            emptyView.setVisibility(View.GONE);
            invitationList.setVisibility(View.VISIBLE);
        } else {
            //Show empty list
            emptyView.setVisibility(View.VISIBLE);
            invitationList.setVisibility(View.GONE);
        }

    }

    @Override
    public void onServiceError(final GallevexServices.Services service, final GallevexServiceError error){
        // Only the message text is passed to the dialog here, whereas the adapter's error path
        // passes the whole error object.
        if (hasValidContext()) {
            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
        }
    }
}
