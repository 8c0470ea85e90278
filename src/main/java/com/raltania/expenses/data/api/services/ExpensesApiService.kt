/*
 * Retrofit declarations of the HTTP endpoints for expenses: listing, details, receipt download,
 * travel-time calculation, invoice settings, saving, deleting, and receipt upload and removal.
 * Each method maps to one request whose {id} path segment or q query parameter comes from its
 * argument. A response body is read into the entity type inside an RxJava Single, while calls that
 * only need success return Completable. ExpensesServiceImpl calls these and maps the entities to
 * domain objects.
 */
package com.raltania.expenses.data.api.services

import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.expenses.data.api.dto.entities.AppointmentExpenseEntity
import com.raltania.expenses.data.api.dto.entities.ExpenseDetailsEntity
import com.raltania.expenses.data.api.dto.entities.FileDescriptionEntity
import com.raltania.expenses.data.api.dto.requests.SaveExpenseRequest
import com.raltania.expenses.data.api.dto.responses.ExpenseSettingsResponse
import com.raltania.expenses.data.api.dto.responses.ExpensesResponse
import com.raltania.expenses.data.api.dto.responses.TravelTimeCalculationResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ExpensesApiService {

    /**
     * q carries a query string already built by ExpensesRequestMapper from search text, filter and
     * paging values.
     */
    @GET("api/mobile/v2/appointment/expense")
    fun getAppointmentExpenses(
        @Query("q") raltaniaQueryBuilder: String
    ): Single<PagingListResponse<AppointmentExpenseEntity>>

    @GET("api/web/appointment/expenses/{id}")
    fun getExpensesList(
        @Path("id") appointmentId: Long
    ): Single<ExpensesResponse>

    @GET("api/web/appointment/expense/{id}")
    fun getExpense(
        @Path("id") expenseId: Long
    ): Single<ExpenseDetailsEntity>

    @GET("api/web/appointment/expense-receipt-download/{id}")
    fun getExpenseReceipt(
        @Path("id") expenseId: Long
    ): Single<FileDescriptionEntity>

    /**
     * The query string is built either from an existing expense's details or from the invoice
     * settings response, depending on which ExpensesServiceImpl overload makes the call.
     */
    @GET("api/web/appointment/expense-travel-time-calculation")
    fun getTravelTimeCalculation(
        @Query("q") raltaniaQueryBuilder: String
    ): Single<TravelTimeCalculationResponse>

    /**
     * The expenseSettings in this response hold the minimum and maximum travel times that gate the
     * appointment-based calculation.
     */
    @GET("/api/web/appointment/invoice/{id}")
    fun getAppointmentInvoice(
        @Path("id") appointmentId: Long
    ): Single<ExpenseSettingsResponse>

    /**
     * The saved expense comes back so the caller can use its id for the receipt step.
     */
    @POST("api/web/appointment/expense")
    fun postExpense(@Body saveExpenseRequest: SaveExpenseRequest): Single<ExpenseDetailsEntity>

    @DELETE("api/web/appointment/expense/{id}")
    fun deleteExpense(@Path("id") expenseId: Long): Completable

    /**
     * Removes only the receipt; the id is the expense's, not the file's.
     */
    @DELETE("api/web/appointment/expense-receipt/{id}")
    fun deleteExpenseAttachment(@Path("id") expenseId: Long): Completable

    @Multipart
    @POST("api/web/appointment/expense-receipt/{id}")
    fun postExpenseAttachment(
        @Path("id") expenseId: Long,
        @Part attachment: MultipartBody.Part?
    ): Completable
}
