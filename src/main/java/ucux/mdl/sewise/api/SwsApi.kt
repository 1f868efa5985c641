/*
 * Exposes preparation package operations through the shared API provider. Both calls return
 * prepared observables from DataMock rather than calling the provided service.
 */
package ucux.mdl.sewise.api

import rx.Observable

import ucux.frame.network.ApiProvider
import ucux.impl.sws.PreparationPkg
import ucux.mdl.sewise.mock.DataMock
import ucux.mdl.sewise.mock.MockPreparationPkg

object SwsApi : ApiProvider<SwsApiService>(SwsApiService::class.java) {

    fun getPreparationList(): Observable<List<MockPreparationPkg>> {
        return DataMock.mockPreparationListTask()
    }

    fun deletePreparationPkg(data: PreparationPkg) : Observable<Any>{
        return DataMock.mockDeletePreparationPkg(data)
    }
}
