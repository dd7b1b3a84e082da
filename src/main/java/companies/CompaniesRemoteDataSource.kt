/*
 * Wraps CompaniesService so the repository can run its calls through BaseDataSource.
 */
package companies

import app.network.BaseDataSource

class CompaniesRemoteDataSource(val service: CompaniesService) : BaseDataSource() {
}
