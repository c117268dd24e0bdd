/*
 * Opens a fixed streaming page in a WebView with JavaScript enabled and sizes the page to the
 * screen with wide viewport and overview mode. The chrome client passes the first full-screen
 * request to the base class and then replaces itself with an empty WebChromeClient, so later
 * full-screen and hide callbacks reach only the default handlers.
 */
package movil.app.zonahack.navegadores

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import movil.app.zonahack.R

class NavegadorNuevo2023 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navegador_nuevo2023)

        val webView = findViewById<WebView>(R.id.web_view)
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // external browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.loadUrl("https://librefutboltv.com//en-vivo/tnt-sports-online/")

        // Configurar las opciones de WebView para adaptar la página web a la pantalla
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true

        // Configurar un WebChromeClient para capturar eventos de pantalla completa
        webView.webChromeClient = object : WebChromeClient() {
            // The swap to a new client happens inside this callback, so the onHideCustomView below
            // never runs after a full-screen request has been shown.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // Llama al método onShowCustomView de WebChromeClient
                super.onShowCustomView(view, callback)

                // Reemplaza este WebChromeClient por uno nuevo
                webView.webChromeClient = object : WebChromeClient() {}
            }

            override fun onHideCustomView() {
                // Llama al método onHideCustomView de WebChromeClient
                super.onHideCustomView()
            }
        }
    }
}
