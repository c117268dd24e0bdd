/*
 * Shows the page whose address arrives in the "url" intent extra inside a full-screen WebView, and
 * lets the user pass that same address on to an external video player. Touching the page reveals a
 * button for five seconds. Pressing the button copies the address to the clipboard and sends a
 * video view intent to one fixed player package, falling back to that package's store listing when
 * no activity answers. Whichever WebViewClient is chosen, every link the page tries to follow is
 * refused, so only the first load happens. The "url" extra must be present, because it is
 * dereferenced with !! in several places.
 */
package movil.app.zonahack.navegadores

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore

import movil.app.zonahack.R

class NavegadorLlave : AppCompatActivity() {

    private lateinit var button: Button
    private var wvnavegador: WebView? = null

    val currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navegador_llave)
        Log.e("dondeestoy", "navegadorllave")
        // Ocultar la barra de estado
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        button = findViewById(R.id.button)

        wvnavegador = findViewById(R.id.web)
        button = findViewById(R.id.button)

        // Returning false leaves the touch unconsumed, so the WebView still scrolls and receives
        // taps normally; only ACTION_DOWN shows the button again.
        wvnavegador!!.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                showButton()
            }
            false
        }

        button.setOnClickListener {
            // The extra is read at click time rather than captured earlier, and a missing value
            // throws here.
            val enlaceTv = intent.getStringExtra("url")!!
            compartirtv(enlaceTv)
        }

        wvnavegador!!.settings.pluginState = WebSettings.PluginState.ON
        wvnavegador!!.settings.javaScriptEnabled = true
        wvnavegador!!.settings.allowFileAccess = true

        val enlace = intent.getStringExtra("url")
        // The client is chosen by a substring match on the address. Both clients return true from
        // shouldOverrideUrlLoading, which tells the WebView not to load the requested URL itself.
        if (enlace!!.contains("https://sitio.example")) {
            Log.e("asxzcxcv", "si")
            wvnavegador!!.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // En ambos casos se detiene la carga y no se navega
                    if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                        Log.e("asxzcxcv", "por aca 1 ")
                        view?.stopLoading()
                        return true
                    } else {
                        Log.e("asxzcxcv", "por aca else ")
                        view?.stopLoading()
                        return true
                    }
                }
            }
        } else {
            Log.e("asxzcxcv", "no")
            wvnavegador!!.webViewClient = object : WebViewClient() {
                // This branch refuses the navigation without calling stopLoading, so a load that
                // is already under way is not interrupted.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {

                    Log.e("asxzcxcv", "por aca else ")
                    return true
                }
            }
        }


        // The page is loaded only after the client is set, so the override already applies to link
        // taps on the first page.
        wvnavegador!!.loadUrl(intent.getStringExtra("url")!!)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()

    }

    /**
     * Each touch posts a new five-second hide without cancelling the earlier ones, so the button
     * disappears five seconds after the first touch of a burst; for example, touches at 0 s and 3
     * s hide it at 5 s.
     */
    private fun showButton() {
        button.visibility = View.VISIBLE

        // Ocultar el botón después de 5 segundos
        button.postDelayed({ button.visibility = View.INVISIBLE }, 5000)
    }


    /**
     * The address is put on the clipboard before the player is launched, so it can still be pasted
     * if the launch goes to the store instead.
     */
    fun compartirtv(url: String) {
        val clipData = ClipData.newPlainText("text", url)
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            clipData
        )
        // Pinning the package makes startActivity throw ActivityNotFoundException when that player
        // is not installed, instead of showing a chooser. The extras give that player a title and
        // a secure_uri flag.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse(url), "video/*")
            setPackage("com.instantbits.cast.webvideo")
            putExtra("title", "ZonaHack Tv")
            putExtra("secure_uri", false)
        }

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The video was not played, most likely because the app isn't installed
            // Open the Play Store
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.instantbits.cast.webvideo")
            )
            // This opens the store page of the same package. This second startActivity has no
            // catch, so it throws on a device with no app that handles the market scheme.
            startActivity(intent)
        }
    }

    /**
     * When the page enters full screen with a FrameLayout whose focused child is a VideoView, this
     * client detaches that VideoView and starts playback on it.
     */
    class MyWebChromeClient : WebChromeClient() {

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)

            if (view is FrameLayout) {
                val frameLayout = view
                if (frameLayout.focusedChild is android.widget.VideoView) {
                    val videoView = frameLayout.focusedChild as android.widget.VideoView
                    frameLayout.removeView(videoView)
                    videoView.start()
                }
            }
        }
    }

    fun isAdUrl(url: String): Boolean {
        return true
    }
}
