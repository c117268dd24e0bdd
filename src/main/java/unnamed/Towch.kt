package unnamed

import android.app.AlertDialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Needs a TextView, and no (Context, AttributeSet) constructor exists, so this view has to be
 * built in code rather than inflated from XML.
 */
class Towch@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val textView: TextView // Pasar el TextView al constructor
) : View(context, attrs) {

    private val paint: Paint = Paint()
    private val paintSeleccionado: Paint = Paint()
    /**
     * Maps a pointer id to its press position. Positions are not updated while a finger moves.
     */
    private val puntos = HashMap<Int, Pair<Float, Float>>()
    private val tiemposDePresion = HashMap<Int, Long>() // Mapa para guardar el tiempo de inicio de cada toque
    private val internalHandler = Handler(Looper.getMainLooper()) // Usamos un Handler interno para controlar el contador en segundo plano
    private val todosLosPuntos: MutableList<Pair<Float, Float>> = mutableListOf()
    private var contadorTiempo = 3 // Contador de 3 segundos
    private val handler = Handler(Looper.getMainLooper()) // Handler principal para el contador visible
    private var alertDialog: AlertDialog? = null
    private var puntoSeleccionado: Pair<Float, Float>? = null
    init {
        paint.color = android.graphics.Color.GREEN // Color de los puntos
        paint.strokeWidth = 20f // Grosor del trazo
        paint.style = Paint.Style.FILL

        paintSeleccionado.color = android.graphics.Color.RED // Color de los puntos
        paintSeleccionado.strokeWidth = 20f // Grosor del trazo
        paintSeleccionado.style = Paint.Style.FILL
    }

    // Runnable controlado por el handler interno
    private val contadorRunnable = object : Runnable {
        // Worked timing: the first tick comes 1 s after start and shows 3, then 2, then 1. At the
        // fourth tick (about 4 s) the 0 is overwritten at once by the result message.
        override fun run() {
            Log.e("mantener", "Contador: $contadorTiempo")
            // Actualiza el TextView con el tiempo restante
            textView.text = contadorTiempo.toString()

            if (contadorTiempo > 0) {
                contadorTiempo--
                internalHandler.postDelayed(this, 1000) // Actualiza cada 1 segundo
            } else {
                 textView.text = "El punto Rojo perdio"
                // Una vez que el contador llega a 0, elige un punto aleatorio
                seleccionarPuntoAleatorio()
                invalidate() // Actualiza la vista para mostrar el círculo rojo
            }
        }
    }

    /**
     * Once a point is chosen, only that circle is drawn, in red, with paintSeleccionado. The radius
     * of 155 is in pixels.
     */
    override fun onDraw(canvas: Canvas) {
        if (puntoSeleccionado != null) {
            // Si hay un punto seleccionado, dibujaremos solo ese punto de color rojo

            val paint = Paint()
            paint.color = android.graphics.Color.RED
            paint.strokeWidth = 20f
            paint.style = Paint.Style.FILL
            // Dibuja el punto seleccionado en rojo

            canvas.drawCircle(puntoSeleccionado!!.first, puntoSeleccionado!!.second, 155f, paintSeleccionado)
        } else {
            // Si no hay un punto seleccionado, dibujamos todos los puntos restantes
            for ((id, punto) in puntos) {
                canvas.drawCircle(punto.first, punto.second, 155f, paint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // For DOWN and UP events, actionIndex identifies the finger that changed.
        val index = event.actionIndex
        val pointerId = event.getPointerId(index)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val x = event.getX(index)
                val y = event.getY(index)
                puntos[pointerId] = Pair(x, y)
                Log.e("mantener", "Punto agregado. Total de puntos: ${puntos.size}")
                invalidate()

                // Revisa si hay suficientes puntos simultáneos para iniciar el contador
                if (puntos.size >= 2) {
                    reiniciarContador()
                    iniciarContador()
                } else{
                    Log.e("mantener", "$puntoSeleccionado" +"pintkoasndasd")
                    // After a result, the points map is empty. The first new touch therefore only
                    // dismisses the red circle and is not kept as a point.
                    if (puntoSeleccionado != null){
                        puntos.remove(pointerId)
                        Log.e("mantener", "Punto eliminado. Total de puntos: ${puntos.size}")
                        invalidate()
                        detenerContador() // Pausar el contador si hay menos de 2 toques
                    }else {
                        textView.text = "Toquen la pantalla"
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                // Solo eliminamos el punto si no hay un punto seleccionado
                if (puntoSeleccionado == null) {
                    puntos.remove(pointerId)
                    Log.e("mantener", "Punto eliminado. Total de puntos: ${puntos.size}")
                    invalidate()
                    detenerContador() // Pausar el contador si hay menos de 2 toques
                    if (puntos.size >= 2) {
                        reiniciarContador()
                        iniciarContador()
                    } else {
                        textView.text = "Toquen la pantalla"
                    }
                } else {
                    textView.text = "Toquen la pantalla"
                }
            }
        }
        // Returning true for ACTION_DOWN is what makes the view receive the later pointer events.
        return true
    }

    // Reinicia el contador visual a 3 segundos
    private fun reiniciarContador() {
        contadorTiempo = 3 // Restablece el contador visual a 3 segundos
        textView.text = "Mantengan presionado" // Muestra el contador inicial
        invalidate() // Actualiza la vista
        detenerContador() // Detén cualquier contador previo
    }

    // Inicia el contador en el handler interno
    private fun iniciarContador() {
        contadorTiempo = 3 // Reinicia el contador
        internalHandler.postDelayed(contadorRunnable, 1000) // Inicia el contador
    }

    // Detiene el contador
    private fun detenerContador() {
        internalHandler.removeCallbacks(contadorRunnable) // Detiene el Runnable
        // Stopping the countdown also discards any chosen point.
        puntoSeleccionado = null // Restablece el punto seleccionado

    }

    // Selecciona un punto aleatorio de los puntos activos
    private fun seleccionarPuntoAleatorio() {
        val puntosDisponibles = puntos.values.toList() // Convierte los valores del mapa a una lista
        if (puntosDisponibles.isNotEmpty()) {
            puntoSeleccionado = puntosDisponibles.random() // Selecciona un punto aleatorio
            // Clearing the map means later finger lifts cannot remove the chosen point. With no
            // points, nothing is chosen.
            puntos.clear() // Solo mantienes el punto seleccionado activo
            Log.e("mantener", "$puntoSeleccionado")

        }
    }


    private fun createProgressDialog(context: Context): AlertDialog {
        val builder = AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)

        builder.setMessage("Espera 5 Segundos, el punto que queda pierde!")
            .setCancelable(false)

        return builder.create()
    }
}
