package com.fenronor.jedai.core.internal

/** Maximum number of readings a sensor source keeps. */
class BufferCapacity(val size: Int)
