/*
 * Decorates an RxJava3 Retrofit call adapter so that every error its stream emits is replaced by
 * the Throwable returned from ErrorNetworkMapper.mapError. responseType is passed on from the
 * wrapped adapter unchanged. adapt lets the wrapped adapter build the stream, then picks a branch
 * by the stream's runtime type.
 */
package com.raltania.core.data.api.calladapter

import com.raltania.core.data.api.mappers.ErrorNetworkMapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

/**
 * Wraps an RxJava3 call adapter so that every error is passed through [ErrorNetworkMapper].
 */
class RxJava3ErrorHandlingCallAdapter<T : Any>(
    private val callAdapter: CallAdapter<T, Any>,
    private val errorNetworkMapper: ErrorNetworkMapper
) : CallAdapter<T, Any> {
    override fun responseType(): Type {
        return callAdapter.responseType()
    }

    override fun adapt(call: retrofit2.Call<T>): Any {
        // The wrapped adapter creates the Completable, Maybe, Observable or Single, and only its
        // error path is changed here.
        val adaptedValue = callAdapter.adapt(call)

        return when (adaptedValue) {
            is Completable -> adaptedValue.onErrorResumeNext {
                Completable.error(errorNetworkMapper.mapError(it))
            }
            is Maybe<*> -> (adaptedValue as Maybe<T>).onErrorResumeNext {
                Maybe.error(errorNetworkMapper.mapError(it))
            }
            is Observable<*> -> (adaptedValue as Observable<T>).onErrorResumeNext {
                Observable.error(errorNetworkMapper.mapError(it))
            }
            is Single<*> -> (adaptedValue as Single<T>).onErrorResumeNext {
                Single.error(errorNetworkMapper.mapError(it))
            }
            else -> {
                // Any other adapted type, such as Flowable, throws IllegalStateException when
                // Retrofit adapts the call.
                error("No adapted value for this type")
            }
        }
    }
}
