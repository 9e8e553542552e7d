package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.common.ApplicationEventListener;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.session.AppSessionEvent;
import com.fenronor.jedai.common.session.AppSessionEventListener;

public interface JedAIEventSink {
    public void setLocation(long timestamp, int code, long value, Location location);
    public void setLocation(int code, int value, Location location, long timestamp);

    void registerActivity(int type, int confidence, Location location, long timestamp, int extra);
    void registerActivity(long timestamp, Activity activity, Location location);

    void registerName(String name);

    void onSessionStart(@NonNull SessionConfig config, @NonNull Location location, @NonNull String id, boolean flag);
    void onSessionEvent(AppSessionEvent event);
    void onLocation(int code, long timestamp, Location location);

    void addApplicationListener(ApplicationEventListener listener);
    void removeApplicationListener(ApplicationEventListener listener);
    void stopApplication(ApplicationEvent event);
    void addInternalListener(InternalEventListener listener);
    void removeInternalListener(InternalEventListener listener);

    void registerEvent(JedAIEventListener listener, EventConfig config);
    void removeListener(JedAIEventListener listener);

    public void addSessionListener(AppSessionEventListener listener);
    public void removeSessionListener(AppSessionEventListener listener);

    void stopAll();

    void clearAll();
}
