package com.fenronor.jedai.core.internal

import android.content.Context

/** Provides the platform-bound components: the activity-transition manager and the permission checker. */
internal class PlatformModule {
    fun provideActivityTransitionManager(context: Context): ActivityTransitionManager =
        ActivityTransitionManager(context)

    fun providePermissionChecker(permission: PermissionSource): PermissionSource = permission
}
