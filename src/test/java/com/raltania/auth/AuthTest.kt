/*
 * Tests endpoint discovery and failed-login cleanup in auth. server starts a loopback JDK
 * HttpServer that answers the account-existence path with a fixed isExists. authService wires a
 * real RetrofitFactory and AuthServiceImpl to those URLs, with fakes for storage and resources, so
 * checkEndpoints runs over real HTTP. The last test drives AuthInteractorImpl with fakes alone and
 * records which clear calls happen. tearDown stops every server and resets the RxAndroid scheduler
 * hook that a test may set.
 */
package com.raltania.auth

import com.raltania.auth.data.api.dto.results.CheckEndpointsResult
import com.raltania.auth.data.api.mappers.AuthRequestMapperImpl
import com.raltania.auth.data.api.mappers.AuthResponseMapperImpl
import com.raltania.auth.data.api.services.AuthServiceImpl
import com.raltania.auth.data.repositories.AuthRepository
import com.raltania.auth.domain.interactors.AuthInteractorImpl
import com.raltania.core.data.api.calladapter.RxJava3ErrorHandlingCallAdapterFactory
import com.raltania.core.data.api.mappers.ErrorNetworkMapper
import com.raltania.core.data.api.services.RetrofitFactory
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.storages.AppStorage
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.navigation.RaltaniaRouter
import com.raltania.push.fake
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class AuthTest {

    /**
     * Holds every server a test starts, so tearDown can stop them all.
     */
    private val servers = mutableListOf<HttpServer>()

    @After
    fun tearDown() {
        // A delay of 0 closes each server at once without waiting for open exchanges.
        servers.forEach { it.stop(0) }
        // Undoes the main-thread scheduler override from the failed-login test so it does not
        // carry into other tests.
        RxAndroidPlugins.reset()
    }

    /** A server that answers the account check with [exists]. */
    private fun server(exists: Boolean): String {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/web/account/is-exists") { exchange ->
            val body = """{"isExists":$exists}""".toByteArray()
            // The length sent here must match the bytes written next, or the client would read a
            // truncated or hanging body.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        servers += server
        // The URL ends with a slash, the form Retrofit needs for a base URL, and the tests compare
        // results against this exact string.
        return "http://${server.address.hostString}:${server.address.port}/"
    }

    private fun authService(endpoints: List<String>): Pair<AuthServiceImpl, RetrofitFactory> {
        // Captured by the AppStorage fake, so a value stored through setEndpoint is what
        // getEndpoint returns afterwards.
        var endpoint = endpoints.first()
        val appStorage = fake<AppStorage>("getEndpoint" to { endpoint }, "setEndpoint" to { endpoint = it[0] as String })
        // getString answers "error", which is enough for ErrorNetworkMapper to build its messages.
        val resourceProvider = fake<ResourceProvider>("getString" to { "error" })
        val retrofitFactory = RetrofitFactory(
            appStorage, GsonConverterFactory.create(), emptySet(), endpoints,
            RxJava3ErrorHandlingCallAdapterFactory(ErrorNetworkMapper(Gson(), resourceProvider), RxJava3CallAdapterFactory.create())
        )
        val service = AuthServiceImpl(
            AuthRequestMapperImpl(fake(), appStorage), AuthResponseMapperImpl(fake(), fake()), resourceProvider, retrofitFactory
        )
        return service to retrofitFactory
    }

    @Test
    fun `the account check selects the one server that knows the account`() {
        val unknown = server(false)
        val known = server(true)
        val (service, retrofitFactory) = authService(listOf(unknown, known))

        val result = service.checkEndpoints("a@b.c", "secret").blockingGet()

        // With one server that does not know the account and one that does, the result is One with
        // the second URL.
        assertEquals(known, (result as CheckEndpointsResult.One).endpoint)
        // The factory's endpoint also switches to the server that knows the account.
        assertEquals(known, retrofitFactory.endpoint)
    }

    @Test
    fun `several, no or a single known server give Many, None or One`() {
        val first = server(true)
        val second = server(true)
        val many = authService(listOf(first, second)).first.checkEndpoints("a@b.c", "x").blockingGet()
        // Both servers know the account, so Many lists both URLs in the order they were
        // configured.
        assertEquals(listOf(first, second), (many as CheckEndpointsResult.Many).endpoints)

        val none = authService(listOf(server(false), server(false))).first.checkEndpoints("a@b.c", "x").blockingGet()
        assertTrue(none is CheckEndpointsResult.None)

        // No server runs behind this URL, yet a single configured endpoint still comes back as
        // One.
        val single = "http://localhost:9/"
        assertEquals(single, (authService(listOf(single)).first.checkEndpoints("a@b.c", "x").blockingGet() as CheckEndpointsResult.One).endpoint)
    }

    @Test
    fun `a failed login clears the profile and the session`() {
        // Trampoline runs main-thread work inline on the calling thread, so the interactor's
        // result reaches the test thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val cleared = mutableListOf<String>()
        val interactor = AuthInteractorImpl(
            appUpdateRepository = fake(),
            authRepository = fake<AuthRepository>("login" to { Single.error<ProfileType>(IOException("offline")) }),
            brandingRepository = fake(),
            companyAccountRepository = fake(),
            dictionariesRepository = fake(),
            imageStoreInfoRepository = fake(),
            membershipsRepository = fake(),
            profileRepository = fake("clear" to { cleared += "profile" }),
            quickDialsRepository = fake(),
            router = RaltaniaRouter(),
            sessionManager = fake("clear" to { cleared += "session" }),
            sessionStorageCleaner = fake(),
            textValidator = fake(),
            updatesHub = fake(),
        )

        // test().await() waits for the terminal event, so the error assertion and the cleared list
        // see the finished login.
        interactor.login("a@b.c", "secret").test().await().assertError(IOException::class.java)

        // Both clears run after the failure, the profile first and then the session.
        assertEquals(listOf("profile", "session"), cleared)
    }
}
