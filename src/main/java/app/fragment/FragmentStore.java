/*
 * Per-owner navigation state, kept in a static map by owner tag. A null saved-instance bundle
 * means a fresh start, so any earlier store for that tag is discarded and replaced.
 */
package app.fragment;

import android.os.Bundle;

import com.gallevex.FragmentTag;

import java.util.HashMap;
import java.util.Map;

public class FragmentStore {

    public static final Map<String, FragmentStore> states = new HashMap<>();

    public Map<FragmentTag, FragmentChanger.FragmentResult> fragments = new HashMap<>();
    public FragmentChanger.PendingFragment pendingFragment;

    public static FragmentStore getState(String id, Bundle savedInstance) {
        if ( savedInstance == null) {
            states.remove(id);
        }
        FragmentStore state = states.get(id);
        if ( state == null) {
            state = new FragmentStore();
            states.put(id, state);
        }
        return state;
    }

}
