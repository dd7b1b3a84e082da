/*
 * Maps the connect response's token fields onto ConnectData, with expiresIn becoming lifespan.
 */
package util

import app.model.ConnectData
import com.zenterel.core.entities.ConnectDataResponse

fun toConnectData(response: ConnectDataResponse): ConnectData = ConnectData(
    accessToken = response.accessToken,
    lifespan = response.expiresIn,
    refreshToken = response.refreshToken,
    tokenType = response.tokenType
)
