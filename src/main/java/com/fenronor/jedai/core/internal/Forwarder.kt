package com.fenronor.jedai.core.internal

/** Marks a class that passes the events it receives on to a sink ([EventForwarder]); its users call no members. */
interface Forwarder
