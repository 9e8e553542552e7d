package com.fenronor.jedai.lambda.models

/** Marker of the event models handed to campaign scripts. */
interface LambdaJemaEvent
