/*
 * Contract for a profile: takes shared state, builds JSON, and reports its name.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import com.fenronor.jedai.plugin.profiles.ProfileState;

import org.json.JSONObject;

public interface Profile {
    void setProfileState(ProfileState state);
    JSONObject generate();

    String getProfileName();
}
