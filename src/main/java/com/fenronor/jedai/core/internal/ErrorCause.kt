package com.fenronor.jedai.core.internal

/** Source of the error cause a [ByteStringBase] check reports. */
interface ErrorCause
