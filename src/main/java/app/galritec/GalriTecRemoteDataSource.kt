/*
 * Pairs GalriTecApi with BaseDataSource, whose getMobileApiResult the repository calls.
 */
package app.galritec

import app.network.BaseDataSource

class GalriTecRemoteDataSource(val service: GalriTecApi) : BaseDataSource()
