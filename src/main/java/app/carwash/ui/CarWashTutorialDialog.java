/*
 * Shows a non-cancelable tutorial dialog with a three-page pager, tab indicators and a skip
 * button. One Handler drives two timers through message codes: a one-second tick counts the skip
 * button down from 20 before enabling it, and a six-second slide message moves the pager forward
 * until the last page. Each page change cancels any pending slide and schedules a new one unless
 * the last page is showing. The skip button is the only way out, because both the fragment and its
 * Dialog are made non-cancelable.
 */
package app.carwash.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belnenor.pangousa.R;

import app.dialogs.BaseDialogFragment;

public class CarWashTutorialDialog extends BaseDialogFragment {

    /**
     * Message code for the once-per-second countdown tick.
     */
    public final int tickWhat = 0x00000001;
    /**
     * Message code for the automatic advance to the next page.
     */
    public final int slideWhat = 0x00000002;

    /**
     * Seconds left before skip is allowed, set to 20 in initViews and reduced by one on each tick.
     */
    public int secondsLeft;

    public TutorialViews views;

    public Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages can arrive after the dialog lost its context, so they are dropped then
            // instead of touching views or resources.
            if(!hasValidContext())
                return;
            switch (msg.what) {
                case tickWhat:
                    // Tracing from 20: the first tick, one second after setup, leaves 19 and shows
                    // the skip label with "(19)"; the twentieth tick leaves 0, enables the button
                    // and drops the number.
                    --secondsLeft;
                    if (secondsLeft > 0) {
                        views.skipButton.setText(getButtonCountDownString());
                        // Each tick schedules the next, so the chain stops on its own once the
                        // count reaches zero.
                        sendEmptyMessageDelayed(tickWhat, 1000);
                    } else {
                        views.skipButton.setEnabled(true);
                        views.skipButton.setText(getString(R.string.skip));
                    }
                    break;
                case slideWhat:
                    int nextPage = views.pager.getCurrentItem() + 1;
                    // Page indices run 0 to 2, so on the last page the message is ignored and
                    // nothing is rescheduled.
                    if (nextPage <= 2) {
                        views.pager.setCurrentItem(nextPage, true);
                    }
                    break;
            }
        }
    };

    /**
     * Builds the skip label, adding the remaining seconds in parentheses only while the count is
     * above zero, and returns the StringBuilder itself as the CharSequence.
     */
    public CharSequence getButtonCountDownString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.skip));
        if(secondsLeft > 0) {
            builder.append(" (")
                    .append(String.valueOf(secondsLeft))
                    .append(")");
        }
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // With this set false, back presses and outside taps do not close the dialog.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The Dialog itself is also made non-cancelable, including outside touches.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tutorial_carwash, container, false);
        views = new TutorialViews(view);
        // Wiring views in onCreateView also starts both timers, so they begin when the view is
        // created.
        initViews(views);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        getHelper().getAnalytics().logScreenView("CarWashTutorialPopup", "PayForCarWashSummaryDialogFragment");
    }

    public void initViews(TutorialViews views) {

        views.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Removing the pending slide first keeps at most one queued, so a manual swipe
                // restarts the six-second wait.
                handler.removeMessages(slideWhat);
                if (views.pager.getCurrentItem() < 2) {
                    handler.sendEmptyMessageDelayed(slideWhat, 6000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        views.pager.setAdapter(new TutorialPagerAdapter());
        // Links the tab row to the pager; tabs get no text and serve only as position dots.
        new TabLayoutMediator(views.tabLayout, views.pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // no name needed
            }
        }).attach();

        views.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant lets the dialog close even after its state was saved.
                dismissAllowingStateLoss();
            }
        });

        // Countdown and first slide are scheduled together: ticks every second, first page change
        // after six seconds.
        secondsLeft = 20;
        views.skipButton.setEnabled(false);
        views.skipButton.setText(getButtonCountDownString());
        handler.sendEmptyMessageDelayed(tickWhat, 1000);
        handler.sendEmptyMessageDelayed(slideWhat, 6000);
    }

    public class TutorialViews {
        public ViewPager2 pager;
        public TabLayout tabLayout;
        public Button skipButton;

        public TutorialViews(View rootView) {
            pager = rootView.findViewById(R.id.tutorialPager);
            tabLayout = rootView.findViewById(R.id.tutorialPagerHead);
            skipButton = rootView.findViewById(R.id.skipButton);
        }
    }

    public class TutorialPagerAdapter extends RecyclerView.Adapter<TutorialPageHolder> {

        @Override
        public int getItemCount() {
            // Fixed at three pages, matching the index-2 limit used for auto-advance.
            return 3;
        }

        @Override
        public void onBindViewHolder(@NonNull TutorialPageHolder holder, int position) {
            // Any position other than 0 or 1, in practice 2, gets the third image and text.
            if(position == 0) {
                holder.image.setImageResource(R.drawable.ic_cw_tutorial1);
                holder.title.setText(getString(R.string.cwTutorial_1));
            } else if(position == 1) {
                holder.image.setImageResource(R.drawable.ic_cw_tutorial2);
                holder.title.setText(getString(R.string.cwTutorial_2));
            } else {
                holder.image.setImageResource(R.drawable.ic_cw_tutorial3);
                holder.title.setText(getString(R.string.cwTutorial_3));
            }
        }

        @NonNull
        @Override
        public TutorialPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the dialog fragment's own inflater and does not attach to the parent, as
            // RecyclerView requires.
            View rootView = getLayoutInflater().inflate(R.layout.item_tutorial_carwash_page, parent, false);
            return new TutorialPageHolder(rootView);
        }
    }

    public class TutorialPageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TutorialPageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }

}
