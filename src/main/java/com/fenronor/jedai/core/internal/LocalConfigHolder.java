/*
 * Holds one JedAISDKLocalConfig instance, created along with the holder.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.JedAISDKLocalConfig;

public final class LocalConfigHolder {
    public final JedAISDKLocalConfig localConfig = new JedAISDKLocalConfig();
}
