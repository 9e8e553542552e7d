package com.fenronor.jedai.core.internal

/** A named platform data source started with the combined client request. */
typealias DataSource = SensorRegistrationBase
