package com.fenronor.jedai.debugging.microsegments.di

import javax.inject.Scope

/**
 * With runtime retention, objects carrying this scope exist once per MicrosegmentsComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class MicrosegmentsScope
