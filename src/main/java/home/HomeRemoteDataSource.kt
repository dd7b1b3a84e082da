package home

import app.network.BaseDataSource

/**
 * Exposes service publicly; every *Coroutine class calls through dataSource.service.
 */
class HomeRemoteDataSource(val service: HomeService) : BaseDataSource() {
    companion object
}
