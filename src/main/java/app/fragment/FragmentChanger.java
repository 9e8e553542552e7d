/*
 * Drives fragment navigation in one container, for an activity or a nested fragment, and routes
 * results back to the screens that asked for them. An activity-owned changer keeps a stack of
 * BackStackEntry records (class, arguments, saved view state), and child changers built from a
 * fragment share that same stack object. showFragment and RequestHolder.show both go through
 * commitFragment, which pushes the current fragment and replaces the container. While the owner is
 * not resumed, commitFragment instead parks the request in the FragmentStore as a PendingFragment.
 * Results enter through handleResult and are forwarded to attached children by parent tag, or wait
 * in pendingResults until a listener is present.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.gallevex.FragmentTag;
import com.belnenor.pangousa.R;

import app.account.FragmentIndex;
import app.account.ScreenIndex;
import app.ui.Logger;
import app.ui.fragments.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class FragmentChanger implements LifecycleEventObserver {

    /**
     * Bundle and argument keys. The stack is saved under the first, showFragment writes the second
     * into fragment arguments, and RequestHolder.show writes the last two.
     */
    private static final String ARG_FRAGMENT_STACK = "ARG_FRAGMENT_STACK";
    private static final String ARG_FRAGMENT_PUT_ON_STACK = "ARG_FRAGMENT_PUT_ON_STACK";
    private static final String ARG_FRAGMENT_PARAMS = "ARG_FRAGMENT_PARAMS";
    private static final String ARG_FRAGMENT_TAG = "ARG_FRAGMENT_TAG";
    public final int containerId = R.id.activityContainer;

    /**
     * If the FragmentChanger is the owner then this is the tag. if
     * it is a child then this is the tag of one of the owners child
     * fragments.
     */
    public String tag;

    public final FragmentManager fragmentManager;
    /**
     * The top of the stack is the screen left most recently. Children assign their parent's stack
     * object here, so pushes and pops made through either changer are seen by both.
     */
    public Stack<BackStackEntry> backStack;

    /**
     * Parent of this FragmentChanger. If null, this FragmentChanger is associated
     * with an Activity and the current fragments can be found at
     * fragmentManager.findFragmentById(containerId)
     */
    public FragmentChanger parent;
    // result listeners registered by fragment tag
    public Map<FragmentTag, FragmentResultListener> listeners = new HashMap<>();
    /**
     * Children that are currently attached (resumed), keyed by the child's tag, which is the
     * nested fragment's class name. handleResult and attachChild use it to forward results.
     */
    public Map<String, FragmentChanger> childChangers = new HashMap<>();
    /**
     * Holds results that found neither a listener nor an attached child. They are delivered on
     * ON_RESUME, on addListener while resumed, or to a child when it attaches.
     */
    public final Map<FragmentTag, FragmentResult> pendingResults = new HashMap<>();

    /**
     * Shared FragmentStore for this tag; it holds at most one pending fragment.
     */
    public FragmentStore state;

    public final Lifecycle lifecycle;
    public Handler handler = new Handler();

    /**
     * Activity-level changer. Its tag is the activity class name, its stack is restored from the
     * saved bundle, and it observes the activity lifecycle.
     */
    public FragmentChanger(FragmentManager manager, FragmentActivity owner, Bundle state) {
        this.fragmentManager = manager;
        lifecycle = owner.getLifecycle();
        tag = owner.getClass().getName();
        restoreStack(state);
        lifecycle.addObserver(this);
        this.state = FragmentStore.getState(tag, state);
    }

    /**
     * Example: with stack [A, B, C], C on top, and fragmentClazz B, the result is [A, B]. A class
     * that is not on the stack empties it. Nothing is shown.
     */
    public void clearStackTo(Class<? extends BaseFragment> fragmentClazz) {
        // pop from stack until the specified fragment is on top or the stack is empty
        while ( !backStack.isEmpty() && !backStack.peek().fragmentClass.equals(fragmentClazz)) {
            backStack.pop();
        }
    }

    /**
     * Posts the show instead of running it at once, so the commit happens after the current
     * lifecycle callback returns. The RESUMED check is repeated inside the runnable because the
     * owner may have paused before it runs.
     */
    public final void schedulePendingShow() {
        // if we have a scheduled show pending then make it happen
        if ( state.pendingFragment != null ) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if ( lifecycleOf(FragmentChanger.this).getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        showPending(FragmentChanger.this);
                    }
                }
            });
        }
    }

    /**
     * Iterates over a copy so that delivered entries can be removed from the map inside the loop.
     * Results whose tag has no listener stay pending.
     */
    public final void deliverPendingResults() {
        if ( !pendingResults.isEmpty()) {
            List<FragmentResult> values = new ArrayList<>(pendingResults.values());
            for (FragmentResult result : values) {
                FragmentResultListener listener = listeners.get(result.tag);
                if ( listener != null) {
                    listener.onFragmentResult(result.value);
                    pendingResults.remove(result.tag);
                }
            }
        }
    }

    /**
     * Registers a child by its tag, then hands it any pending results whose tag parent names that
     * child. Results meant for other tags are kept.
     */
    public final void attachChild(FragmentChanger childBus) {
        childChangers.put(childBus.tag, childBus);
        if ( !pendingResults.isEmpty()) {
            List<FragmentResult> values = new ArrayList<>(pendingResults.values());

            // find results that are to be delivered to some of our child fragments
            for (FragmentResult result : values) {
                if ( result.tag.hasParent() && !TextUtils.equals(result.tag.parent, tag) ) {
                    FragmentChanger childChanger = childChangers.get(result.tag.parent);
                    if ( childChanger != null ) {
                        childChanger.handleResult(result.tag, result.value);
                        pendingResults.remove(result.tag);
                    }
                }
            }
        }
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    // This may be null if the current application screen is something other than a Fragment
    public Fragment getCurrentFragment() {
        return fragmentManager.findFragmentById(R.id.activityContainer);
    }

    /**
     * The tag pairs the task class name with this changer's tag. The listener registered through
     * the returned request is stored under this same tag.
     */
    public <Param, Result> FragmentRequest<Param, Result> getHolder(Class<? extends FragmentTask<Param, Result>> task) {
        FragmentTag fragmentTag = new FragmentTag(task.getName(), tag);
        return new RequestHolder<>(fragmentTag, task);
    }

    /**
     * A missing bundle or missing key gives an empty stack. The saved list is only written by a
     * changer without a parent.
     */
    public final void restoreStack(Bundle state) {
        if ( state !=null && state.containsKey(ARG_FRAGMENT_STACK)) {
            backStack = new Stack<>();
            ArrayList<BackStackEntry> entries = state.getParcelableArrayList(ARG_FRAGMENT_STACK);
            backStack.addAll(entries);
        } else {
            backStack = new Stack<>();
        }
    }

    /**
     * A tag whose parent is a different changer's tag goes to that attached child, and true is
     * returned whatever the child does with it. A tag for this changer goes to a registered
     * listener. When neither is found, the result is queued in pendingResults, replacing any
     * earlier one under an equal tag, and false is returned.
     */
    public boolean handleResult(FragmentTag fragmentTag, Object response) {
        if ( fragmentTag.hasParent() && !TextUtils.equals(fragmentTag.parent, tag) ) {
            FragmentChanger childChanger = childChangers.get(fragmentTag.parent);
            if ( childChanger!=null ) {
                childChanger.handleResult(fragmentTag, response);
                return true;
            }
        } else {
            FragmentResultListener listener = listeners.get(fragmentTag);
            if ( listener != null) {
                listener.onFragmentResult(response);
                return true;
            }
        }
        pendingResults.put(fragmentTag, new FragmentResult(fragmentTag, response));
        return false;
    }

    /**
     * Shows fragment in the container, or records it as the single pending fragment when the owner
     * is not resumed. Only its class and params are kept in that case, so it is rebuilt later
     * through a no-argument constructor.
     */
    public void commitFragment(FragmentManager fm, Fragment fragment, Bundle params, boolean putOnStack) {
        try {
            if (fm == null || fm.isDestroyed()) {
                return;
            }
            if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                new StringBuilder().append(toString()).append(" - paused - add fragment to pending");

                // Replaces any earlier pending fragment, and the passed instance is dropped.
                state.pendingFragment = new PendingFragment(fragment.getClass(), params);
                return;
            }
            // For the log name, a BaseFragment supplies its own and other fragments use the simple
            // class name.
            String screen = fragment.getClass().getSimpleName();
            if ( fragment instanceof BaseFragment ) {
                screen = ((BaseFragment)fragment).getFragmentLogName();
            }
            // A ScreenIndex annotation on the fragment class updates the current index in
            // FragmentIndex.
            ScreenIndex screenIndex = fragment.getClass().getAnnotation(ScreenIndex.class);
            if ( screenIndex != null) {
                FragmentIndex.setCurrentIndex(screenIndex.value());
            }
            Logger.w("ui_fragment_changer", "FragmentChanger.showFragment() fragment = " + screen);
            // Records the outgoing fragment before it is replaced, so that popFragment can bring
            // it back.
            if ( putOnStack) {
                putCurrentFragmentOnStack(fm);
            }

            // set any non-empty params as the fragment's arguments
            if (params != null && params.size() != 0)
                fragment.setArguments(params);

            // onBeforeTransactionCommit runs before replace, so a subclass can change the
            // transition. The simple class name becomes the fragment tag in the manager.
            FragmentTransaction ft = fm.beginTransaction();
            onBeforeTransactionCommit(ft);
            ft.replace(containerId, fragment, fragment.getClass().getSimpleName());
            ft.commit();

            // Hook called after the commit is scheduled; the base version does nothing.
            onShowFragment(fragment);
        } catch (Exception e) {
            // Failures are logged rather than thrown, and the method returns nothing either way.
            Logger.logException(new RuntimeException("Can't show fragment " + fragment.getClass().getName(), e));
        }
    }

    /**
     * Rebuilds the pending fragment from its class and commits it with putOnStack true. The
     * pending entry is cleared only when instantiation produced a fragment.
     */
    public final void showPendingFragment() {
        try {
            if (state.pendingFragment != null) {
                Fragment f = state.pendingFragment.getFragment();
                if (f != null) {
                    new StringBuilder().append(toString()).append(" - show pending fragment");
                    commitFragment(fragmentManager, f, state.pendingFragment.arguments, true);
                    state.pendingFragment = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void detachChild(FragmentChanger childBus) {
        childChangers.remove(childBus.tag);
    }

    /**
     * Uses a fade transition by default; override to change it.
     */
    public void onBeforeTransactionCommit(FragmentTransaction ft) {
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    }

    /**
     * Only the root changer saves the stack, because children share it. An empty stack is not
     * written and restores as empty.
     */
    public void onSaveInstanceState(Bundle state) {
        if ( this.parent==null) {
            if ( !backStack.isEmpty() ) {
                state.putParcelableArrayList(ARG_FRAGMENT_STACK, new ArrayList<>(backStack));
            }
        }
        new StringBuilder().append(toString()).append(" - onSaveInstanceState = ").append(state);
    }

    public void onShowFragment(Fragment fragment) {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            // our owner is now active and running.
            // - register with our parent so it can forward results to us.
            // - if we have a fragment that wants to be shown (i.e dialogs) then schedule showing it
            // - process any fragment result that was sent while we were paused.
            case ON_RESUME:
                if ( parent != null ) {
                    parent.attachChild(this);
                }
                schedulePendingShow();
                deliverPendingResults();
                break;
            // the owner is now paused or otherwise inactive.
            // detach from the parent
            case ON_PAUSE:
                if ( parent != null) {
                    parent.detachChild(this);
                }
                break;
            // the owner is being destroyed. stop observing it
            case ON_DESTROY:
                lifecycle.removeObserver(this);
                break;
            default:
                break;
        }
    }

    public boolean popFragment() {
        return popFragment(null);
    }

    /**
     * Pops entries until the popped one is of clazz, then shows it, so the target entry is removed
     * as well. Example: stack [A, B, C] with clazz A pops C, then B, then A, and shows A. If no
     * entry matches, the bottom entry is the one shown. Returns false only for an empty stack.
     */
    public boolean popFragmentTo(Class<? extends BaseFragment> clazz) {
        if ( !backStack.isEmpty()) {
            Logger.w("ui_fragment_changer", "FragmentChanger.popFragmentTo() "+clazz.getSimpleName());
            BackStackEntry entryForFragment = backStack.pop();
            while ( !backStack.isEmpty() ) {
                if ( entryForFragment.isClass(clazz)) {
                    break;
                }
                entryForFragment = backStack.pop();
            }
            if ( entryForFragment != null) {
                Fragment f = entryForFragment.createFragment();
                if (f != null) {
                    Fragment.SavedState state = entryForFragment.savedState;
                    if (state != null)
                        f.setInitialSavedState(state);
                    Bundle params  = entryForFragment.arguments;
                    // putOnStack is false so that the screen being left is not pushed back.
                    commitFragment(fragmentManager, f, params, false);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Pushes the current fragment's class, arguments and saved view state. It skips the push when
     * there is no fragment, when the arguments carry ARG_FRAGMENT_PUT_ON_STACK false (a missing
     * key counts as true), or when the top entry already has the same class.
     */
    public void putCurrentFragmentOnStack(FragmentManager fm) {
        Fragment fragment = getCurrentFragment();
        // the current fragment should be in the fragment manager. if it is not
        // then the likelihood is that the current screen is not a fragment
        if (fragment != null) {
            Bundle args = fragment.getArguments();
            if ( args != null && !args.getBoolean(ARG_FRAGMENT_PUT_ON_STACK, true)) {
                return;
            }
            if ( !backStack.isEmpty() ) {
                // ensure fragments are not double listed on stack
                if ( backStack.peek().equalsFragment(fragment)) {
                    return;
                }
            }
            // Captures the view state that popFragment and popFragmentTo later restore with
            // setInitialSavedState.
            Fragment.SavedState state = fm.saveFragmentInstanceState(fragment);
            putFragmentOnStack(fragment.getClass(), args, state);
        }
    }

    public void putFragmentOnStack(Class<? extends Fragment> clazz, Bundle args, Fragment.SavedState state) {
        BackStackEntry entry = new BackStackEntry(clazz, args, state);
        backStack.push(entry);
    }

    /**
     * putOnStack is stored in the new fragment's own arguments. It decides whether this fragment
     * gets pushed when something else replaces it later; the fragment shown right now is always
     * offered to the stack here.
     */
    public void showFragment(Fragment f, boolean putOnStack) {
        Bundle args = f.getArguments();
        if ( args == null) {
            args = new Bundle();
        }
        args.putBoolean(ARG_FRAGMENT_PUT_ON_STACK, putOnStack);
        f.setArguments(args);
        commitFragment(fragmentManager, f, args, true);
    }

    @Override
    public String toString() {
        return "FragmentChanger{" +
                "tag='" + tag + '\'' +
                ", parent=" + parent +
                '}';
    }

    /**
     * Shows the entry below the current screen. Example: stack [A, B] while B is shown pops B,
     * sees it matches the current class, recurses, pops A and shows A. Stack [B] while B is shown
     * ends with an empty stack and returns false.
     */
    public boolean popFragment(Bundle params) {
        if ( !backStack.isEmpty() ) {
            Logger.w("ui_fragment_changer", "FragmentChanger.popFragment()");
            // if the top most fragment of the stack is the current fragment
            // then remove it and pop again to get the "really" previous fragment.
            Fragment currFragment = getCurrentFragment();
            BackStackEntry entryForFragment = backStack.pop();
            if ( currFragment != null && entryForFragment != null && entryForFragment.equalsFragment(currFragment)) {
                // The recursive call passes the same params.
                return popFragment(params);
            }
            if ( entryForFragment != null) {
                Fragment f = entryForFragment.createFragment();
                if (f != null) {
                    Fragment.SavedState state = entryForFragment.savedState;
                    if (state != null)
                        f.setInitialSavedState(state);
                    Bundle args = entryForFragment.arguments;
                    // params override saved arguments with the same keys, and the saved Bundle is
                    // changed in place.
                    if (params != null) {
                        // merge arguments specified in this method with saved arguments for the previous fragment
                        if (args != null) {
                            args.putAll(params);
                        }
                        else
                            args = params;
                    }
                    commitFragment(fragmentManager, f, args, false);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Child changer for a nested fragment. It uses the parent's FragmentManager and stack, is
     * keyed by the fragment class name, and attaches to the parent at once if the fragment is
     * already resumed.
     */
    public FragmentChanger(Fragment fragment, FragmentChanger parent, Bundle state) {
        this.fragmentManager = parent.fragmentManager;
        this.parent = parent;
        tag = fragment.getClass().getName();
        lifecycle = fragment.getLifecycle();
        this.state = FragmentStore.getState(tag, state);
        lifecycle.addObserver(this);
        // a child shares the back stack of its parent
        backStack = parent.backStack;
        if ( lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            parent.attachChild(this);
        }
    }

    /**
     * Non-static inner class, so register binds the listener to the enclosing changer under this
     * request's tag.
     */
    public class RequestHolder<Param, Result> implements FragmentRequest<Param, Result>{

        public final FragmentTag tag;
        public final Class<? extends FragmentTask<Param, Result>> fragmentClass;

        /**
         * Defaults to true. It is passed to showFragment as the new fragment's own putOnStack
         * flag.
         */
        public boolean putOnStack = true;

        public RequestHolder(FragmentTag tag, Class<? extends FragmentTask<Param, Result>> fragmentClass) {
            this.fragmentClass = fragmentClass;
            this.tag = tag;
        }

        @Override
        public FragmentRequest<Param, Result> addToBackStack(boolean addToBackStack) {
            this.putOnStack = addToBackStack;
            return this;
        }

        @Override
        public FragmentRequest<Param, Result> register(FragmentResultListener<Result> listener) {
            FragmentChanger.registerListener(FragmentChanger.this, tag, listener);
            return this;
        }

        /**
         * Returns null if no class is set or instantiation fails, for example when the class has
         * no public no-argument constructor.
         */
        public FragmentTask<Param, Result> createFragment() {
            FragmentTask<Param, Result> fragment = null;
            try {
                if ( fragmentClass != null) {
                    fragment = fragmentClass.newInstance();
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            return fragment;
        }

        @Override
        public FragmentRequest<Param, Result> show() {
            return show(null);
        }

        /**
         * param is stored under ARG_FRAGMENT_PARAMS, tried as Serializable before Parcelable. Any
         * other type throws ClassCastException, which is logged, and nothing is shown. The request
         * tag is always added, and these arguments replace any the new fragment had.
         */
        @Override
        public FragmentRequest<Param, Result> show(Param param) {
            try {
                Fragment fragment = (Fragment) createFragment();
                Bundle args = new Bundle();
                if ( param != null ) {
                    if ( param instanceof Serializable ) {
                        args.putSerializable(ARG_FRAGMENT_PARAMS, (Serializable) param);
                    } else if ( param instanceof Parcelable) {
                        args.putParcelable(ARG_FRAGMENT_PARAMS, (Parcelable) param);
                    } else {
                        throw new ClassCastException("param must implement Serializable or Parcelable");
                    }
                }
                args.putSerializable(ARG_FRAGMENT_TAG, tag);
                fragment.setArguments(args);
                showFragment(fragment, putOnStack);
            } catch (Exception e) {
                Logger.logException(e);
            }
            return this;
        }
    }

    /**
     * Parcelable record of a screen that was left: its class, arguments and saved view state.
     */
    public static class BackStackEntry implements Parcelable {

        public Class<? extends Fragment> fragmentClass;
        public Bundle arguments;
        public Fragment.SavedState savedState;

        public BackStackEntry() {
        }

        public BackStackEntry(Class<? extends Fragment> clazz, Bundle args, Fragment.SavedState state) {
            this.fragmentClass = clazz;
            this.arguments = args;
            this.savedState = state;
        }

        /**
         * The read order must match writeToParcel: class as Serializable, then the Bundle, then
         * the SavedState.
         */
        public BackStackEntry(Parcel in) {
            Serializable s = in.readSerializable();
            fragmentClass = (Class<? extends Fragment>) s;
            arguments = in.readBundle();
            savedState = in.readParcelable(Fragment.SavedState.class.getClassLoader());
        }

        public Fragment createFragment() {
            try {
                return fragmentClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Matches by class only, so two instances of one fragment class count as equal. A null
         * fragment gives false.
         */
        public boolean equalsFragment(Fragment f) {
            if ( f != null) {
                return fragmentClass.equals(f.getClass());
            }
            return false;
        }

        public boolean isClass(Class<? extends Fragment> fragmentClass) {
            return this.fragmentClass.equals(fragmentClass);
        }

        public static final Creator<BackStackEntry> CREATOR = new Creator<BackStackEntry>() {
            @Override
            public BackStackEntry createFromParcel(Parcel in) {
                return new BackStackEntry(in);
            }

            @Override
            public BackStackEntry[] newArray(int size) {
                return new BackStackEntry[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(fragmentClass);
            dest.writeBundle(arguments);
            dest.writeParcelable(savedState, flags);
        }
    }


    /**
     * Pairs a request tag with its value. The parcel carries a type marker, 1 for Serializable and
     * 2 for Parcelable, and writing checks Serializable first.
     */
    public static class FragmentResult implements Parcelable {

        public static final Creator<FragmentResult> CREATOR = new Creator<FragmentResult>() {
            @Override
            public FragmentResult createFromParcel(Parcel in) {
                return new FragmentResult(in);
            }

            @Override
            public FragmentResult[] newArray(int size) {
                return new FragmentResult[size];
            }
        };

        public FragmentTag tag;
        public Object value;


        public FragmentResult() {

        }

        public FragmentResult(FragmentTag tag, Object value) {
            this.tag = tag;
            this.value = value;
        }

        public FragmentResult(Parcel in) {
            tag = (FragmentTag) in.readSerializable();
            int objectType = in.readInt();
            if ( objectType == 1) {
                value = in.readSerializable();
            } else if ( objectType == 2) {
                value = in.readParcelable(getClass().getClassLoader());
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(tag);
            if ( value instanceof Serializable) {
                dest.writeInt(1);
                dest.writeSerializable((Serializable) value);
            } else if ( value instanceof Parcelable) {
                dest.writeInt(2);
                dest.writeParcelable((Parcelable) value, 0);
            }
        }
    }


    /**
     * Kept in memory only, since it is not Parcelable. It lives in FragmentStore while the owner
     * is not resumed.
     */
    public static class PendingFragment {
        public Class<? extends Fragment> fragmentClass;
        public Bundle arguments;

        public PendingFragment(Class<? extends Fragment> fragmentClass, Bundle arguments) {
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        public Fragment getFragment() {
            try {
                return fragmentClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static Lifecycle lifecycleOf(FragmentChanger fragmentChanger) {
        return fragmentChanger.lifecycle;
    }

    public static void registerListener(FragmentChanger fragmentChanger, FragmentTag tag, FragmentResultListener listener) {
        fragmentChanger.addListener(tag, (FragmentResultListener<?>) listener);
    }

    /**
     * Replaces any listener under the same tag. When the owner is resumed, pending results are
     * delivered right away; otherwise they wait for the next ON_RESUME.
     */
    public final <Result> void addListener(FragmentTag tag, FragmentResultListener<Result> listener) {
        Lifecycle.State state = lifecycle.getCurrentState();
        listeners.put(tag, listener);
        if ( lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            deliverPendingResults();
        }
    }

    public static void showPending(FragmentChanger fragmentChanger) {
        fragmentChanger.showPendingFragment();
    }
}
