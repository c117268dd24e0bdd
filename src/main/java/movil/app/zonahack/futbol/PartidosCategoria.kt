/*
 * Lists the matches of one group, passed in the grupo intent extra, paging them out of the
 * PARTIDOSFUTBOL collection newest first. onCreate sets the title and the RecyclerView and loads
 * the first page. A scroll listener then asks for the next page whenever the last row comes into
 * view. loadNextItems builds a query that resumes after lastVisible, and onSuccess turns the
 * documents into Partido objects, appends them to the adapter and updates the paging state. The
 * scroll listener and both methods share isLoading, isLastPage, lastVisible and contlamada, which
 * block overlapping, finished or excess requests.
 */
package movil.app.zonahack.futbol

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.adaptador2nuevojulioFutbolPartidos

class PartidosCategoria : AppCompatActivity() {
    var reciclerpartido: RecyclerView? = null
     var listapartidoscorregido: ArrayList<Partido>? = null
    var listagrupos : ArrayList<Partido>? = null
    val db = FirebaseFirestore.getInstance()


    /**
     * True from the start of a query until its page arrives or fails, so the scroll listener
     * cannot start a second request meanwhile.
     */
    private var isLoading: Boolean = false

    /**
     * Set once a page comes back empty or shorter than itemsPerPage; no page is requested after
     * that.
     */
    private var isLastPage: Boolean = false
    private val itemsPerPage: Int = 10

    private lateinit var adaptadorvariable: adaptador2nuevojulioFutbolPartidos

    /**
     * Last document of the most recent page, used as the startAfter cursor; while it is null, the
     * query starts at the top.
     */
    private var lastVisible: DocumentSnapshot? =
        null

    /**
     * Counts every call to loadNextItems, including failed ones. Because the scroll check is
     * contlamada <= llamadasmaximas, loads run at counts 1 through 4, so at most four pages of 10,
     * or 40 matches, are fetched.
     */
    var contlamada: Int = 0

    val llamadasmaximas: Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_partidos_categoria)

        // Obtén el nombre del grupo del Intent
        val grupo = intent.getStringExtra("grupo") ?: ""

        // Establece el título en la barra de acción
        supportActionBar?.apply {
            title = grupo
            setDisplayHomeAsUpEnabled(true) // Muestra la flecha en la barra de acción
        }

        reciclerpartido=findViewById<RecyclerView>(R.id.reciclerpartido)
        adaptadorvariable = adaptador2nuevojulioFutbolPartidos(applicationContext, this)
        reciclerpartido?.setLayoutManager(LinearLayoutManager(applicationContext))
        reciclerpartido?.setAdapter(adaptadorvariable)

        loadNextItems()
        reciclerpartido?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemCount = layoutManager!!.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (!isLoading && !isLastPage) {
                    // The sum equals the total only when the last row is visible, for example 5
                    // visible rows starting at position 5 of 10. firstVisibleItemPosition is -1
                    // when no row is shown. totalItemCount below itemsPerPage means the first page
                    // was already short.
                    if ((visibleItemCount + firstVisibleItemPosition == totalItemCount) && firstVisibleItemPosition >= 0 && totalItemCount >= itemsPerPage && contlamada <=  llamadasmaximas) {
                        loadNextItems()
                    }
                }
            }
        })


    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true;
    }

    private fun loadNextItems(){
        contlamada++
        isLoading = true
        var ref: CollectionReference? = null

        // Filters on the same grupo extra used for the title; a missing extra gives an empty
        // string.
        val grupo = intent.getStringExtra("grupo") ?: ""
        ref = db.collection("PARTIDOSFUTBOL")
        // FECHAP breaks ties between matches with equal FECHA. The ordering must stay the same on
        // every page, because startAfter places the cursor within it.
        var query = ref.whereEqualTo("GRUPO", grupo)
            .orderBy("FECHA", Query.Direction.DESCENDING)
            .orderBy("FECHAP", Query.Direction.DESCENDING)
            .limit(itemsPerPage.toLong())
        if (lastVisible != null) {
            query = query.startAfter(lastVisible!!)
        }
        query.get()
            .addOnSuccessListener(OnSuccessListener<QuerySnapshot?> {
                if (it == null){
                    return@OnSuccessListener
                }
                onSuccess(it)
            })
            .addOnFailureListener { e ->
                // Tells the user, and lets the next scroll to the end ask for this page again.
                isLoading = false
                Toast.makeText(this, "¡Error al consultar !$e", Toast.LENGTH_SHORT).show()
            }
    }

    private fun onSuccess(documents: QuerySnapshot) {
        if (!documents.isEmpty) {

            // Records the last document of this page so that the next query resumes right after
            // it.
            lastVisible=documents.documents.get(documents.size()-1)
            val arrayList = ArrayList<Partido>()
            for (d in documents.documents) {
                var partido = Partido()
                partido.setFecha(d.getString("FECHAP"))
                partido.setEquipo1(d.getString("EQUIPO1"))
                partido.setEquipo2(d.getString("EQUIPO2"))
                partido.setIequipo1(d.getString("IEQUIPO1"))
                partido.setIequipo2(d.getString("IEQUIPO2"))
                partido.setIfequipo1(d.getString("IFEQUIPO1"))
                partido.setIfequipo2(d.getString("IFEQUIPO2"))
                partido.setGole1(d.getString("GOLE1"))
                partido.setGole2(d.getString("GOLE2"))
                partido.setZonahoraria(d.getString("ZONAH"))

                partido.setEstado(d.getString("ESTADOPARTIDO"))
                val formateador =
                    DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                partido.setFechahora(
                    LocalDateTime.parse(
                        d.getString("FECHAP"),
                        formateador
                    )
                )

                partido.setId(d.id)
                arrayList.add(partido)
            }
            listagrupos?.addAll(arrayList)
            adaptadorvariable.addAll(arrayList)


            isLoading = false

            // A page of fewer than 10 documents means the query has run out of matches.
            if (documents.size() < itemsPerPage) {
                isLastPage = true
            }
        } else {
            // isLoading stays true here, but isLastPage alone already stops the scroll listener
            // from loading more.
            isLastPage = true
        }
    }
}
