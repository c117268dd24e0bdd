package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide

import movil.app.zonahack.radio2024.PanelRadio2024

/**
 * A single player for the whole process, so starting one stream always replaces the previous one.
 */
object MediaPlayerManager {
    private var mediaPlayer: MediaPlayer? = null
    private var isPlaying = false

    fun reproducir(
        context: Context,
        url: String,
        progressBar: ProgressBar,
        nombreradio: String,
        imagenradio: String,
        frencuencia: String,
        id: String?
    ) {
        // Releasing first guarantees that two streams never play at once.
        mediaPlayer?.release()  // Liberar el MediaPlayer anterior si existe
        mediaPlayer = MediaPlayer()
        isPlaying = false

        try {
            progressBar.visibility = View.VISIBLE
            mediaPlayer?.setDataSource(url)
            mediaPlayer?.prepareAsync()

            // The playing flag and the saved station are only set once preparation succeeds. A
            // stream that never prepares leaves the flag false and the saved station unchanged.
            mediaPlayer?.setOnPreparedListener { mediaPlayer ->
                mediaPlayer.start()
                progressBar.visibility = View.GONE
                isPlaying = true

                // Guardar en SharedPreferences
                val sharedPreferences = context.getSharedPreferences("DatosReproduccion", AppCompatActivity.MODE_PRIVATE)
                sharedPreferences.edit().apply {
                    putString("nombreradio", nombreradio)
                    putString("frencuencia", frencuencia)
                    putString("imagenradio", imagenradio)
                    putString("url", url)
                    // A null id removes the "id" key instead of storing a value.
                    putString("id", id)
                    apply()
                }

                // Llamar a la función en la actividad
                actualizarInterfazUsuario(context as PanelRadio2024, nombreradio, frencuencia, imagenradio)


            }

            mediaPlayer?.setOnCompletionListener {
                detener()
            }

            // Returning true marks the error as handled, so the completion listener does not run.
            // The failed player is released and the flag cleared here instead.
            mediaPlayer?.setOnErrorListener { _, _, _ ->
                progressBar.visibility = View.GONE
                detener()
                true
            }
        } catch (e: Exception) {
            // Catches failures from setDataSource, such as an invalid URL, before any listener can
            // fire.
            e.printStackTrace()
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Calling this with no player only resets the flag.
     */
    fun detener() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
        }
        mediaPlayer = null
        isPlaying = false
    }

    fun isReproduciendo(): Boolean {
        return isPlaying
    }

    private fun actualizarInterfazUsuario(
        context: PanelRadio2024,
        nombreradio: String,
        frencuencia: String,
        imagenradio: String
    ) {
        // Actualizar la interfaz de usuario aquí
        context.nombreradioTextView?.text = nombreradio
        context.txtfrecucnia?.text = frencuencia
        context.txtradio?.text = nombreradio
        context.frecuenciview?.text = frencuencia

        context.txtimagen?.let { imageView ->
            Glide.with(context)
                .load(imagenradio)
                .into(imageView)
        }

        context.imagenradiogrande2?.let { imageView ->
            Glide.with(context)
                .load(imagenradio)
                .into(imageView)
        }

        context.playButtonnuevo?.text = "Reproduciendo ▶️"
        context.desaparecetemporizador?.visibility = View.VISIBLE
    }
}
