package com.instabug.apm.di

import com.instabug.apm.appflow.di.AppFlowServiceLocator
import com.instabug.apm.compose.compose_spans.ComposeSpansServiceLocator
import com.instabug.apm.configuration.ConfigurationHandler
import com.instabug.apm.networking.mapping.sessions.SessionFeatureJsonFiller
import com.instabug.apm.networking.mapping.sessions.SessionModelFiller
import com.instabug.apm.v3_session_data_readiness.APMSessionReadinessManager

/** Builders of the arrays the lazy DI providers of this package hand out; features that are off give null and are left out. */
internal val managersInitializer: () -> Array<APMSessionReadinessManager> = {
    listOfNotNull(AppFlowServiceLocator.sessionReadinessManager).toTypedArray()
}

internal val handlersInitializer: () -> Array<ConfigurationHandler> = {
    listOfNotNull(ComposeSpansServiceLocator.composeSpansConfigurationHandler).toTypedArray()
}

internal val fillersInitializer: () -> Array<SessionFeatureJsonFiller> = {
    listOfNotNull(
        ServiceLocator.getUiTracesSessionFeatureJsonFiller(),
        ComposeSpansServiceLocator.sessionFeatureJsonFiller,
        AppFlowServiceLocator.appFlowAndExecutionTracesSessionJsonFiller
    ).toTypedArray()
}

internal val sessionModelFillersInitializer: () -> Array<SessionModelFiller> = {
    listOfNotNull(ComposeSpansServiceLocator.composeSpansSessionModelFiller, AppFlowServiceLocator.sessionModelFiller).toTypedArray()
}
