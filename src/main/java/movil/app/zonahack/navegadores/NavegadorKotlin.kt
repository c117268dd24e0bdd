package movil.app.zonahack.navegadores

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import movil.app.zonahack.R

class NavegadorKotlin : AppCompatActivity() {
    private lateinit  var button: Button
    private var wvnavegador: WebView? = null
    var db = FirebaseFirestore.getInstance()
    var currentUser = FirebaseAuth.getInstance().currentUser
    /**
     * Holds the user's PRIME flag and stays false until usuarios() reads it successfully.
     */
    var algo = false
    var publicidadpeli = ""
    private var isVideoPlaying = false
    private var videoPosition = 0L

    @SuppressLint("WrongThread", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navegador_kotlin)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )


        wvnavegador = findViewById(R.id.webpelis)
        button = findViewById(R.id.button)
        // Returning false leaves the touch for the WebView, so revealing the button does not block
        // interaction with the page.
        wvnavegador!!.setOnTouchListener { v, event
            ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                showButton()
            }
            false
        }
        button.setOnClickListener {
            // The intent's original "url" extra is what gets shared, not whatever page the WebView
            // currently shows.
            val url = intent.getStringExtra("url")!!
            compartirtv(url)
        }
        wvnavegador?.settings?.javaScriptEnabled = true
        wvnavegador?.settings?.allowFileAccess = false



        // Runs before the URL check, so the PRIME lookup and a possible ad screen happen even when
        // no URL was given.
        usuarios()


        // Recuperar la URL proporcionada como extra
        val stringExtra = intent.getStringExtra("url")
        // With a missing or empty extra the WebView keeps its default client and loads nothing.
        if (stringExtra.isNullOrEmpty()) {
            return
        }
        // Si se proporcionó una URL, imprimirla
        val urlEspecifica = intent.getStringExtra("url")
        Log.e("asxzcxcv", "URL Especifico: $urlEspecifica")
        wvnavegador!!.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Si la URL coincide con la URL específica, no bloqueamos la carga
                if (url != null && url == urlEspecifica) {
                    Log.e("asxzcxcv", "URL permitida: $url")
                    return false// No bloquear la carga
                }
                Log.e("asxzcxcv", "URL no permitida: $url")
                return true // Bloquear la carga de otras URLs
            }
        }
        if (savedInstanceState != null) {
            isVideoPlaying = savedInstanceState.getBoolean("isVideoPlaying", false)
            videoPosition = savedInstanceState.getLong("videoPosition", 0)
        }
        val url = intent.getStringExtra("url")!!
        wvnavegador!!.loadUrl(url)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("isVideoPlaying", isVideoPlaying)
        // videoPosition is written only while playing; on restore, getLong falls back to 0 when
        // the key is absent.
        if (isVideoPlaying) {
            // Guardar la posición actual del video si se está reproduciendo
            outState.putLong("videoPosition", videoPosition)
        }
        super.onSaveInstanceState(outState)
    }

    private fun usuarios() {
        val docRef = db.collection("USUARIOS").document(currentUser!!.uid)
        docRef.get().addOnSuccessListener { documentSnapshot ->
            if (documentSnapshot.exists()) {
                // The cast throws if PRIME is absent or not a boolean, and load() is then never
                // reached.
                algo = documentSnapshot["PRIME"] as Boolean
                load()
            }
        }.addOnFailureListener { e -> }
    }

    private fun load() {
        if (!algo){
            val int = Intent(applicationContext, PublicidadSplash::class.java)
            // NEW_TASK is required because the activity is started from the application context
            // rather than from this activity.
            int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(int)
        }else{
            Toast.makeText(this, "Eres Vip\uD83D\uDE0E", Toast.LENGTH_LONG).show()
        }
    }
    private fun showButton() {
        button.setVisibility(View.VISIBLE)
        // Lógica para ocultar el botón después de 5 segundos
        button.postDelayed(kotlinx.coroutines.Runnable {
            button.setVisibility(
                View.INVISIBLE
            )
        }, 5000)
    }

    private fun compartirtv(url: String?) {
        // The URL is copied before the launch attempt, so it stays on the clipboard whichever
        // branch runs.
        val pegar = ClipData.newPlainText("text", url)
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(pegar)
        val uri = Uri.parse(url)
        val intentAux1 = Intent(Intent.ACTION_VIEW)
        intentAux1.setDataAndType(uri, "video/*")
        // Restricting the intent to one package makes startActivity throw
        // ActivityNotFoundException when that app is not installed, which the catch turns into a
        // store-page request.
        intentAux1.setPackage("com.instantbits.cast.webvideo")
        intentAux1.putExtra("title", "ZonaHack Tv")
        intentAux1.putExtra("secure_uri", false)
        try {
            startActivity(intentAux1)
        } catch (exception1: ActivityNotFoundException) {
            val intentAux2 = Intent(Intent.ACTION_VIEW)
            intentAux2.data =
                Uri.parse("market://details?id=com.instantbits.cast.webvideo")
            startActivity(intentAux2)
        }
    }
}
