/*
 * Dagger scope: bindings marked with it exist once per JemaComponent.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class JemaDebugScope
