package com.fenronor.jedai.core.internal

/** Types carried by SystemEvent's app-session and battery events; their users read no members of them. */
interface AppSessionType

interface BatteryStatus

interface BatterySource
