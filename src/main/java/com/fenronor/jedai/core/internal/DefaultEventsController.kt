package com.fenronor.jedai.core.internal

/** The events controller ServiceHelpers binds. */
class DefaultEventsController : EventsController
