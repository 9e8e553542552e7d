/*
 * Keeps ProfileManager's set of active profiles in step with configuration: on each update
 * callback it reads the active profile names from the local config and hands them to
 * setActiveProfiles, which drops and creates profile objects to match.
 */
package com.fenronor.jedai.plugin.profiles;

import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.logger.JedAILogger;

public class ProfileConfigListener implements ConfigListener {

  private static final JedAILogger sLogger = JedAILogger.getLogger(ProfileConfigListener.class);

  private final ProfileManager mProfileManager;
  private final JedAIApiInternal mJedAIApiInternal;

  public ProfileConfigListener(final ProfileManager profileManager, final JedAIApiInternal jedAIApiInternal) {
    mProfileManager = profileManager;
    mJedAIApiInternal = jedAIApiInternal;
  }

  @Override
  public void onConfigUpdated(final JedAISDKConfig config, final boolean fullUpdate) {
    sLogger.fine("Received profile config listener callback.");
    // Names are read from the local config on every call, so full and partial updates lead to the
    // same reconciliation.
    mProfileManager.setActiveProfiles(mJedAIApiInternal.getLocalConfig().getActiveProfiles());
  }
}
