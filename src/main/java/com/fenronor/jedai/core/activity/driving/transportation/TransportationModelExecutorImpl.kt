package com.fenronor.jedai.core.activity.driving.transportation

/** Built by TransportationModelExecutorFactory (core.internal) with its no-argument constructor. */
class TransportationModelExecutorImpl
