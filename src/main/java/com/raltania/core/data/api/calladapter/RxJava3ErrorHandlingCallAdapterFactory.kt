/*
 * Builds call adapters by asking the RxJava3 factory for one and, when it returns one, wrapping it
 * in RxJava3ErrorHandlingCallAdapter so that errors pass through ErrorNetworkMapper.
 */
package com.raltania.core.data.api.calladapter

import com.raltania.core.data.api.mappers.ErrorNetworkMapper
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.lang.reflect.Type

class RxJava3ErrorHandlingCallAdapterFactory(
    private val errorNetworkMapper: ErrorNetworkMapper,
    private val rxJava3CallAdapterFactory: RxJava3CallAdapterFactory
) : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // A null result, for return types the RxJava3 factory does not handle, is returned as is
        // so Retrofit can try its other factories.
        return rxJava3CallAdapterFactory
            .get(returnType, annotations, retrofit)
            ?.let { RxJava3ErrorHandlingCallAdapter(it as CallAdapter<Any, Any>, errorNetworkMapper) }
    }
}
