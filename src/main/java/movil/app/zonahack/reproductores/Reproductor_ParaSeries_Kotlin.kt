/*
 * Shows the web address passed in the launching intent's "url" extra inside a full-screen WebView
 * with JavaScript and file access turned on. The WebView client is chosen from that address. If it
 * contains the own site's prefix, http and https navigations load in place and any other scheme is
 * stopped. Otherwise every navigation the page starts afterwards is cancelled. The nested chrome
 * client takes a focused VideoView out of a custom full-screen FrameLayout and starts it.
 */
package movil.app.zonahack.reproductores

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import movil.app.zonahack.R

class Reproductor_ParaSeries_Kotlin : AppCompatActivity() {
    private lateinit var wvnavegador: WebView
    val currentUser = FirebaseAuth.getInstance().currentUser
    val db = FirebaseFirestore.getInstance()
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reproductor_para_series_kotlin)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        Log.e("dondeestoy", "Redproductor_paraseries_kotlin")

        wvnavegador = findViewById(R.id.webparaseries)
        wvnavegador.settings.pluginState = WebSettings.PluginState.ON
        wvnavegador.settings.javaScriptEnabled = true
        wvnavegador.settings.allowFileAccess = true

        // The !! throws if the activity was started without the extra, and the prefix check is
        // case-sensitive because ignoreCase is false.
        val urlPagina:String = intent.getStringExtra("url")!!
        if (urlPagina.contains("https://zonahack",false)){
            Log.e("asxzcxcv","si")
            wvnavegador.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Returning true tells the WebView the URL was handled, so non-web schemes
                    // load nothing; returning false lets http and https pages load inside this
                    // WebView.
                    return if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                        view?.stopLoading()
                        true
                    } else {
                        false
                    }
                }
            }
        }else{
            Log.e("asxzcxcv","no")
            // Outside the own site, every navigation is blocked
            wvnavegador.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    return true
                }
            }
        }

        val urlapp:String = intent.getStringExtra("url")!!
        // The first loadUrl call does not go through shouldOverrideUrlLoading, so the starting
        // page loads under either policy.
        wvnavegador.loadUrl(urlapp)

    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
    /**
     * This client only acts when the custom view is a FrameLayout whose focused child is a
     * VideoView; in that case the video is removed from the frame before start is called.
     */
    class MyWebChromeClient : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            if (view is FrameLayout)
            {
                val frame:FrameLayout = view
                if (frame.getFocusedChild() is VideoView)
                {
                    val video:VideoView = frame.getFocusedChild() as VideoView
                    frame.removeView(video)

                    video.start()
                }
            }
        }
    }
    }
