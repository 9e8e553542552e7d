package com.fenronor.jedai.core.internal

/** The failure NetworkModule binds as the [NetworkFailure] it extends; its users call no members of it. */
internal class NetworkFailureImpl : NetworkFailure()
