package com.fenronor.jedai.core.internal

/** The base type [ConfigValidator] hands [DeviceProperties] back as: the model store it implements. */
typealias DevicePropertiesBase = ModelStore

/** The file lines [ConfigValidator.checkLines] takes: the source [LastFileLinesModule] binds. */
typealias FileLines = LastFileLinesSource

/** The base type [ConfigValidator.checkLines] hands the lines back as. */
typealias FileLinesBase = LastFileLines
