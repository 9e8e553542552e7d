package com.fenronor.jedai.core.internal

/** The [Dependency] implementation. */
class DependencyImpl : Dependency
