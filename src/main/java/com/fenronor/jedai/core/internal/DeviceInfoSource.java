package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

/** Device properties as the core module receives them; CoreModule.provideDeviceProperties binds it. */
public interface DeviceInfoSource extends DeviceProperties {
}
