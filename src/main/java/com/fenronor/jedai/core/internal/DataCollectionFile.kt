package com.fenronor.jedai.core.internal

/** The data-collection table that a [DataCollectionRepository] reads and writes. */
interface DataCollectionFile
