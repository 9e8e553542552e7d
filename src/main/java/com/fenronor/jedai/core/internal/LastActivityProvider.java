package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;

/** The last finished activity the SDK recorded. */
public interface LastActivityProvider {
    Activity getLastActivity();
}
