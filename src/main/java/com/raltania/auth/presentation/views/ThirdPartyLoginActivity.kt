/*
 * Shows a third-party login page in a WebView for the login type, start URL and result key passed
 * as intent extras. The extras feed the view model factory, so the activity has to be started with
 * an intent built by createIntent, or the first use of viewModel fails in requireNotNull. The
 * WebViewClient reports page start, finish and errors to the view model, and the state it emits
 * drives the progress bar through render. Every navigation is first passed to the view model's
 * handleRedirect, whose answer decides how the WebView continues.
 */
package com.raltania.auth.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Parcelable
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import com.raltania.auth.R
import com.raltania.auth.databinding.AuthActivityThirdPartyLoginBinding
import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.presentation.states.ThirdPartyLoginState
import com.raltania.auth.presentation.viewmodels.ThirdPartyLoginViewModel
import com.raltania.auth.presentation.viewmodels.ThirdPartyLoginViewModelFactory
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.views.BaseActivity
import com.github.terrakok.cicerone.Navigator

class ThirdPartyLoginActivity : BaseActivity<ThirdPartyLoginViewModel, ThirdPartyLoginState>() {

    companion object {
        private const val EXTRA_LOGIN_TYPE = "login_type"
        private const val EXTRA_URL = "url"
        private const val EXTRA_RESULT_KEY = "result_key"

        fun createIntent(context: Context, loginType: LoginType, url: String, resultKey: String): Intent =
            Intent(context, ThirdPartyLoginActivity::class.java)
                .putExtra(EXTRA_LOGIN_TYPE, loginType as Parcelable)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_RESULT_KEY, resultKey)
    }

    override val logTag = "RestorePasswordActivity"

    override val navigator: Navigator = RaltaniaNavigator(this)

    /**
     * Inflated once, on first access, with no synchronization.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) {
        AuthActivityThirdPartyLoginBinding.inflate(layoutInflater)
    }

    /**
     * The factory lambda runs only when the view model is first created, and every extra must be
     * present or requireNotNull throws.
     */
    override val viewModel: ThirdPartyLoginViewModel by viewModels {
        ThirdPartyLoginViewModelFactory(
            loginType = requireNotNull(intent.getParcelableExtra(EXTRA_LOGIN_TYPE)),
            initialUrl = requireNotNull(intent.getStringExtra(EXTRA_URL)),
            resultKey = requireNotNull(intent.getStringExtra(EXTRA_RESULT_KEY)),
        )
    }

    override fun initUI() = with(binding) {
        // The title is built by inserting the login type's own title string into the auth_via
        // format string.
        toolbarTitleTextView.text = getString(R.string.auth_via, getString(viewModel.loginType.titleRes))
        toolbarCloseImageButton.setOnSingleClickListener { viewModel.onCloseClicked() }
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.run {
            settings.javaScriptEnabled = true
            settings.userAgentString = "WebView"
            webViewClient = object : WebViewClient() {

                // Both overloads go through handleUrl, so navigation is handled the same way
                // whichever one the platform calls.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    handleUrl(view, request.url.toString())

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                    handleUrl(view, url)

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    viewModel.onPageLoadingStarted()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    viewModel.onPageLoadingStoped()
                }

                // Errors also report loading as stopped, so the progress bar is hidden when a load
                // fails.
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    viewModel.onPageLoadingStoped()
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    viewModel.onPageLoadingStoped()
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    // The base implementation cancels the request, so the page with the
                    // certificate error is not shown.
                    super.onReceivedSslError(view, handler, error)
                    viewModel.onPageLoadingStoped()
                }
            }
            // Loaded only after the client is installed, so the first page's callbacks already
            // reach the view model.
            loadUrl(viewModel.initialUrl)
        }
    }

    /**
     * When handleRedirect returns true, this returns false and the WebView loads the URL itself.
     * Otherwise the URL is loaded explicitly and true is returned, which tells the WebView that
     * the request was handled.
     */
    private fun handleUrl(webView: WebView, url: String): Boolean {
        return if (viewModel.handleRedirect(url)) {
            false
        } else {
            webView.loadUrl(url)
            true
        }
    }

    override fun render(state: ThirdPartyLoginState) = with(binding) {
        // The progress bar is visible while the state reports loading, between a page start and
        // its finish or error.
        progressBar.setVisibleOptional(state.isLoading)
    }
}
