/*
 * Dagger scope for bindings that are cached once per DebuggingScreenComponent instance.
 */
package com.fenronor.jedai.debugging.extended_screen.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DebuggingScreenScope
