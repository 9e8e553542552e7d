/*
 * Holds one ISP history row: decoded response, connection name and timestamp.
 */
package com.fenronor.jedai.extension.isp.database

import com.fenronor.jedai.extension.isp.model.IspApiResponse

data class IspRowData(
    val apiResponse: IspApiResponse,
    val connectionName: String,
    val timeStamp: Long
)
