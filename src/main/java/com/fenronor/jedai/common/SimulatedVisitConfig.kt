package com.fenronor.jedai.common

/** The settings of a simulated visit that a visit detector plays (VisitDetector.startSimulation). */
interface SimulatedVisitConfig
