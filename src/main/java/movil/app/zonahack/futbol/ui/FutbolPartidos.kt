/*
 * Shows the current day's football matches from the Firestore collection "PARTIDOSFUTBOL" in a
 * RecyclerView, ten at a time. onCreateView builds a fresh adapter, resets the paging state and
 * loads the first page through loadNextItems. A scroll listener asks for the next page once the
 * last row is visible. Each reply goes to onSuccess, which turns documents into Partido objects,
 * sorts them newest first, appends them to the adapter and updates isLoading, isLastPage and
 * lastVisible. mostrarOcultarTextoNoPartidos then shows or hides the "no matches" text depending
 * on listagrupos.
 */
package movil.app.zonahack.futbol.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.adaptador2nuevojulioFutbolPartidos
import movil.app.zonahack.futbol.AdapterViewPartidos
import movil.app.zonahack.futbol.Partido

/**
 * A simple [Fragment] subclass.
 * Use the [FutbolPartidos.newInstance] factory method to
 * create an instance of this fragment.
 */
class FutbolPartidos : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    var reciclerpartido: RecyclerView? = null
    val db = FirebaseFirestore.getInstance()
    /**
     * Replaced by a new list for every non-empty page in onSuccess, so it holds only the latest
     * page; null until the first page with documents arrives.
     */
    var listagrupos: ArrayList<Partido>? = null
    var listapartidoscorregido: ArrayList<Partido>? = null
    /**
     * Set at the start of every fetch and cleared on failure or on a non-empty reply; while true
     * the scroll listener requests nothing.
     */
    private var isLoading = false
    /**
     * Becomes true once a reply has fewer than itemsPerPage documents or none, and stays true
     * until onCreateView resets it.
     */
    private var isLastPage = false
    private val itemsPerPage = 10  // Cantidad de elementos por página
    /**
     * Last document of the previous page, used as the startAfter cursor; null means the next query
     * starts from the first match.
     */
    private var lastVisible: DocumentSnapshot? = null
    private lateinit var adaptadorvariable:adaptador2nuevojulioFutbolPartidos

    /**
     * Both parameters stay null when the fragment was created without arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val vista = inflater.inflate(R.layout.fragment_futbol_partidos, container, false)
        reciclerpartido = vista.findViewById(R.id.reciclerpartido)
       adaptadorvariable= adaptador2nuevojulioFutbolPartidos(requireContext(), activity)
        // A recreated view gets a new, empty adapter, so paging starts again from the top.
        lastVisible = null
        isLastPage = false
        // The scroll listener casts the layout manager to LinearLayoutManager, so replacing it
        // with another kind would throw there.
        reciclerpartido!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        reciclerpartido!!.adapter = adaptadorvariable
        loadNextItems()
        reciclerpartido!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                Log.e("FutbolPartidos", "${isLoading} ${isLastPage}")
                if (!isLoading && !isLastPage) {
                    // Example: with 10 rows loaded, 6 visible and the first at position 4, 6 + 4 =
                    // 10 equals the total, so the next page loads. A first page shorter than ten
                    // never triggers another load, and a position of -1 (no visible item) is
                    // excluded.
                    if (visibleItemCount + firstVisibleItemPosition == totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= itemsPerPage) {
                        loadNextItems()
                    }
                }
            }
        })

    return vista
    }

    /**
     * Queries matches dated after today's local midnight, reads each field as text, parses FECHAP,
     * appends to listagrupos, sorts the whole list earliest first and builds an
     * AdapterViewPartidos from it. listagrupos must already be non-null here, or the !! below
     * throws inside the listener.
     */
    fun consultarPartidos(){
        //Obtenemos la fecha de hoy
        val fechaActual = Date()
        val calendarioFechaActual = Calendar.getInstance()
        calendarioFechaActual.time = fechaActual
        // Clearing the hour, minute, second and millisecond moves the time to local midnight of
        // the current day.
        calendarioFechaActual.set(Calendar.HOUR_OF_DAY, 0)
        calendarioFechaActual.set(Calendar.MINUTE, 0)
        calendarioFechaActual.set(Calendar.SECOND, 0)
        calendarioFechaActual.set(Calendar.MILLISECOND, 0)
        val fechaActualSinHora = calendarioFechaActual.time
        // Convertir la fecha y hora ajustada a Firebase Timestamp
        val fechaActualSinHoraTimestamp = Timestamp(fechaActualSinHora)
        val elementos = ArrayList<Partido>()
        db.collection("PARTIDOSFUTBOL").whereGreaterThan("FECHA",fechaActualSinHoraTimestamp)
            .get().addOnCompleteListener { task ->
                if(task.isSuccessful) {
                    for (document in task.result) {
                        val partido = Partido()
                        // Calling toString on a missing field gives the text "null" rather than a
                        // null value.
                        partido.fecha = document.data["FECHAP"].toString()
                        partido.estadio = document.data["ESTADIO"].toString()
                        partido.equipo1 = document.data["EQUIPO1"].toString()
                        partido.equipo2 = document.data["EQUIPO2"].toString()
                        partido.iequipo1 = document.data["IEQUIPO1"].toString()
                        partido.iequipo2 = document.data["IEQUIPO2"].toString()
                        partido.ifequipo1 = document.data["IFEQUIPO1"].toString()
                        partido.ifequipo2 = document.data["IFEQUIPO2"].toString()
                        partido.gole1 = document.data["GOLE1"].toString()
                        partido.gole2 = document.data["GOLE2"].toString()
                        partido.zonahoraria = document.data["ZONAH"].toString()
                        partido.grupo = document.data["GRUPO"].toString()
                        partido.estado = document.data["ESTADOPARTIDO"].toString()
                        val fechap=document.data["FECHAP"].toString()
                        // FECHAP must use a four-digit year, slashes and 24-hour time with
                        // seconds; any other form makes LocalDateTime.parse throw.
                        val formato = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                        partido.fechahora = LocalDateTime.parse(fechap, formato)
                        partido.id = document.id;

                        listagrupos!!.add(partido)
                    }
                    // Ascending comparison puts the earliest kickoff first.
                    var elementoordenados = listagrupos!!.sortedWith { o1, o2 -> compareValues(o1.fechahora, o2.fechahora) }
                    for(element in elementoordenados){
                        elementos.add(element)
                    }
                    AdapterViewPartidos(context,elementos, "null")
                }
            }
    }

    /**
     * Fetches one page of matches whose FECHA lies in the window from today's midnight (inclusive)
     * to tomorrow's midnight (exclusive), ordered by FECHA then FECHAP, both newest first.
     * Firestore requires the first orderBy to be the field used in the range filter, so FECHA must
     * stay ahead of FECHAP.
     */
    private fun loadNextItems() {
        isLoading = true

        val fechaActual = Calendar.getInstance()
        fechaActual.set(Calendar.HOUR_OF_DAY, 0)
        fechaActual.set(Calendar.MINUTE, 0)
        fechaActual.set(Calendar.SECOND, 0)
        fechaActual.set(Calendar.MILLISECOND, 0)
        // Adding one day to today's midnight gives the exclusive upper bound of the window.
        fechaActual.add(Calendar.DAY_OF_MONTH, 1)

        val fechaInicio = Calendar.getInstance()
        fechaInicio.set(Calendar.HOUR_OF_DAY, 0)
        fechaInicio.set(Calendar.MINUTE, 0)
        fechaInicio.set(Calendar.SECOND, 0)
        fechaInicio.set(Calendar.MILLISECOND, 0)

        var query: Query = db.collection("PARTIDOSFUTBOL")
            .whereLessThan("FECHA", fechaActual.time)
            .whereGreaterThanOrEqualTo("FECHA", fechaInicio.time)
            .orderBy("FECHA", Query.Direction.DESCENDING)
            .orderBy("FECHAP", Query.Direction.DESCENDING)
            .limit(itemsPerPage.toLong())

        // On later pages the query resumes right after the last document already shown.
        lastVisible?.let {
            query = query.startAfter(it)
        }

        query.get()
            .addOnSuccessListener { documents ->
                if (documents != null) {
                    // An empty reply leaves the cursor where it was.
                    if (!documents.isEmpty) {
                        lastVisible = documents.documents[documents.size() - 1]
                    }
                    onSuccess(documents)
                    mostrarOcultarTextoNoPartidos()
                }
            }
            .addOnFailureListener { e ->
                // Tells the user, shows the "no matches" text if nothing is listed yet, and lets
                // the next scroll to the end ask for this page again.
                isLoading = false
                // The listener can fire after the fragment has been detached, when context is
                // null, so the toast is skipped then.
                context?.let { Toast.makeText(it, "¡Error al consultar !$e", Toast.LENGTH_SHORT).show() }
                mostrarOcultarTextoNoPartidos()
            }
    }

    /**
     * Turns one page of documents into matches and appends them to the adapter; an empty page only
     * marks the end of paging.
     */
    private fun onSuccess(snapshot: QuerySnapshot) {
        if (!snapshot.isEmpty) {
            lastVisible = snapshot.documents[snapshot.size() - 1]

            listagrupos = ArrayList()

            for (document in snapshot.documents) {
                val partido = Partido()
                // getString returns null for a missing field, and a null FECHAP makes
                // LocalDateTime.parse below throw.
                partido.fecha = document.getString("FECHAP")
                partido.estadio = document.getString("ESTADIO")
                partido.equipo1 = document.getString("EQUIPO1")
                partido.equipo2 = document.getString("EQUIPO2")
                partido.iequipo1 = document.getString("IEQUIPO1")
                partido.iequipo2 = document.getString("IEQUIPO2")
                partido.ifequipo1 = document.getString("IFEQUIPO1")
                partido.ifequipo2 = document.getString("IFEQUIPO2")
                partido.gole1 = document.getString("GOLE1")
                partido.gole2 = document.getString("GOLE2")
                partido.zonahoraria = document.getString("ZONAH")
                partido.grupo = document.getString("GRUPO")
                partido.estado = document.getString("ESTADOPARTIDO")

                val fechap = document.getString("FECHAP")
                val formato = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                partido.fechahora = LocalDateTime.parse(fechap, formato)
                partido.id = document.id

                listagrupos!!.add(partido)
            }

            // Comparing o2 against o1 sorts this page newest first, matching the query's
            // descending order.
            val listaordenada = listagrupos!!.sortedWith { o1, o2 -> compareValues(o2.fechahora, o1.fechahora) }
            adaptadorvariable.addAll(listaordenada)


            // Cleared only here, after the rows are added; on an empty reply it stays true, but
            // isLastPage already stops further loads.
            isLoading = false

            // Example: a reply of 7 documents is below 10, so no more pages are requested.
            if (snapshot.size() < itemsPerPage) {
                isLastPage = true
            }
        } else {
            isLastPage = true
        }
        mostrarOcultarTextoNoPartidos()
    }

    private fun mostrarOcultarTextoNoPartidos() {
        // Does nothing once the fragment's view is gone, e.g. when the user left before the reply.
        val sinPartidos: TextView? = view?.findViewById(R.id.textView55)
        // Because listagrupos is only replaced on non-empty pages, the text stays hidden once any
        // match has loaded and is visible while nothing has loaded.
        if(listagrupos.isNullOrEmpty()){
            sinPartidos?.visibility = View.VISIBLE
        }else{
            sinPartidos?.visibility = View.GONE
        }
    }
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment FutbolPartidos.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            FutbolPartidos().apply {
                // The arguments bundle is what onCreate reads back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
