/*
 * View-type codes that JemaCampaignsAdapter returns for active and inactive campaigns.
 */
@file:JvmName("JemaCampaignsAdapterKt")

package com.fenronor.jedai.debugging.jema_debug.ui.adapters

internal const val ACTIVE = 0
internal const val NOT_ACTIVE = 1
