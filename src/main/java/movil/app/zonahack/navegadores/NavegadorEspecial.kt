/*
 * Full-screen browser screen that loads the URL passed in the "url" intent extra into a WebView
 * with JavaScript on and file access off. The nested MyWebChromeClient reacts when a page asks for
 * a custom full-screen view: if that view is a FrameLayout whose focused child is a VideoView, the
 * video is taken out of the frame and started.
 */
package movil.app.zonahack.navegadores

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import movil.app.zonahack.R

class NavegadorEspecial : AppCompatActivity() {
    private var wvnavegador: WebView? = null
    private val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    private var rewardedAd: RewardedAd? = null
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    var db = FirebaseFirestore.getInstance()
    var currentUser = FirebaseAuth.getInstance().currentUser
    private var progress: ProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navegador_especial)

        // Hides the status bar for the whole window.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        wvnavegador = findViewById(R.id.web)
        wvnavegador!!.settings.pluginState = WebSettings.PluginState.ON
        wvnavegador!!.settings.javaScriptEnabled = true
        wvnavegador!!.settings.allowFileAccess = false
        // The !! throws if the activity was started without a "url" extra.
        wvnavegador!!.loadUrl(intent.getStringExtra("url")!!)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    // CAPTURAR EL VIDEO
    class MyWebChromeClient : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            // Only a FrameLayout whose focused child is a VideoView is handled. Any other custom
            // view is left exactly as the superclass received it.
            if (view is FrameLayout) {
                if (view.focusedChild is VideoView) {
                    val focusedChild = view.focusedChild
                    // The VideoView is detached from the frame before the cast and the start call.
                    view.removeView(focusedChild)
                    val videoView = focusedChild as VideoView
                    videoView.start()
                }
            }
        }
    }
}
