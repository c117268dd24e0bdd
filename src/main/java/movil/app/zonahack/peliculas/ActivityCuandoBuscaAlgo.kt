/*
 * Shows one Firestore collection (movies, series or anime) in a grid picked by the "tipo" extra,
 * and adds further pages of 30 as the user scrolls to the bottom. onCreate sets a cursor at the
 * end of the current day, runs one consultar method to fill the first page and install a new
 * adapter, and attaches a scroll listener that calls the matching buscar method. The consultar
 * methods leave the cursor at the last document they read, in roundedTimestamp or ultimaPorFechar.
 * Each buscar method queries past that cursor, moves it forward and hands the rows to the adapter
 * that consultar installed, so that adapter must exist first. The cargando flag lets only one
 * buscar query run at a time, and the anime first page is a live listener that onDestroy removes.
 */
package movil.app.zonahack.peliculas

import android.os.Bundle
import android.util.Log
import android.widget.AbsListView
import android.widget.GridView

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

import java.util.Date

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdapterViewPeliculas
import movil.app.zonahack.adaptadores.AdapterViewSerie
import movil.app.zonahack.adaptadores.AdapterViewSerieAnime

/**
 * Single screen for all four list types; its fields are shared across the consultar and buscar
 * callbacks, which all run through the same instance.
 */
class ActivityCuandoBuscaAlgo :AppCompatActivity(){
    /**
     * Assigned in onCreate before any query starts, so every query callback can use it.
     */
    lateinit var gridview : GridView
    /**
     * Shared write position for consultarSerie, consultarPeliculas, consultarPeliculasOTRAopcion,
     * consultarAnime and buscarAnime, each resetting it to 0 before filling its arrays;
     * buscarSerie and buscarPelicula use a local counter instead.
     */
    private var itemIndex = 0
    /**
     * Captured when the activity instance is created; date is the same moment as a java.util.Date,
     * later moved by onCreate.
     */
    val timestamp = Timestamp.now()
    val date = timestamp.toDate()
    /**
     * Paging cursor for the FECHA-ordered lists: buscar methods fetch documents with FECHA
     * strictly below it, and each loop leaves it at the last, oldest FECHA of the page.
     */
    var roundedTimestamp : Timestamp?=null
    /**
     * Shared Firestore instance for every query in this screen.
     */
    val db = FirebaseFirestore.getInstance()
    /**
     * Running sum of rows added by buscarSerie and buscarPelicula; buscarAnime does not add to it.
     */
    private var totalLoadedItemCount : Int = 0
    /**
     * Updated inside the page loops with a name from the latest page; see the loops for which
     * position it ends on.
     */
    private var ultimonombre : String =""
    /** Last movie of the FECHAR-ordered pages (PELICULASOTRAOPCION); null for the other lists. */
    private var ultimaPorFechar : DocumentSnapshot? = null
    /** True while a next page is asked for, so scroll events meanwhile start no second load. */
    private var cargando = false
    /**
     * Set only by consultarAnime, so it stays null for the other list types and the safe call in
     * onDestroy then does nothing.
     */
    private var registroAnime : ListenerRegistration? = null



    /**
     * Layout and gridview are set up before any query is started, because the query callbacks
     * write straight to gridview.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cuando_busca_algo)
        gridview = findViewById(R.id.gridview)



        // The !! throws if the extra is missing, so the launching intent must always carry "tipo".
        val parametro =intent.getStringExtra("tipo")!!

            // Fin del dia actual, punto de partida para paginar peliculas por FECHA
            date.setHours(23)
            date.setMinutes(59)
            date.setSeconds(59)
            // Date.setHours and friends work in the device's local time zone and leave
            // milliseconds as they were: launched at 14:05:12.345, the cursor becomes 23:59:59.345
            // of the same local day.
            roundedTimestamp = Timestamp(date)





        // Only these four values do anything; any other "tipo" starts no query and attaches no
        // scroll listener, leaving the grid empty.
        when(parametro){

            "PELICULAS" ->{
                // The first page is requested before the listener is attached; the listener cannot
                // load more until this page has filled the grid past 25 items.
                consultarPeliculas()

                // onScroll is called often, including during layout, and its condition stays true
                // on every call while the last item is visible; buscarPelicula's cargando check
                // drops those repeats.
                gridview.setOnScrollListener(object: AbsListView.OnScrollListener {

                    // The check against 25 means a first page of 25 or fewer items never asks for
                    // more; a full page holds 30.
                    override fun onScroll(
                        view: AbsListView,
                        firstVisibleItem: Int,
                        visibleItemCount: Int,
                        totalItemCount: Int
                    ) {
                        // Al llegar al final de la lista se cargan mas elementos
                        if (totalItemCount > 25) {
                            // Example: 30 items, first visible 18, 12 visible gives 18 + 12 = 30,
                            // so a page is requested; after 30 more arrive the total is 60 and
                            // this is false until the user reaches the bottom again.
                            if (firstVisibleItem + visibleItemCount == totalItemCount) {

                                buscarPelicula()
                            }

                        }
                    }

                    // Only the scroll position matters here; state changes are ignored.
                    override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {}

                })
            }
            "SERIES" ->{
                // Same paging scheme as PELICULAS, with the SERIES queries and AdapterViewSerie.
                consultarSerie()
                gridview.setOnScrollListener(object: AbsListView.OnScrollListener {

                    override fun onScroll(
                        view: AbsListView,
                        firstVisibleItem: Int,
                        visibleItemCount: Int,
                        totalItemCount: Int
                    ) {
                        if (totalItemCount > 25) {
                            if (firstVisibleItem + visibleItemCount == totalItemCount) {

                                buscarSerie()
                            }

                        }
                    }

                    override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {}

                })
            }
            "ANIME" ->{
                // Same paging scheme again, except that the first anime page comes from a live
                // listener that can rebuild the grid later.
                consultarAnime()
                gridview.setOnScrollListener(object: AbsListView.OnScrollListener {

                    override fun onScroll(
                        view: AbsListView,
                        firstVisibleItem: Int,
                        visibleItemCount: Int,
                        totalItemCount: Int
                    ) {
                        if (totalItemCount > 25) {
                            if (firstVisibleItem + visibleItemCount == totalItemCount) {

                                buscarAnime()
                            }

                        }
                    }

                    override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {}

                })
            }

            "PELICULASOTRAOPCION" ->{
                // First page is ordered by FECHAR instead of FECHA; consultarPeliculasOTRAopcion
                // stores its last document in ultimaPorFechar, which switches buscarPelicula to
                // FECHAR paging.
                consultarPeliculasOTRAopcion()
                gridview.setOnScrollListener(object: AbsListView.OnScrollListener {

                    override fun onScroll(
                        view: AbsListView,
                        firstVisibleItem: Int,
                        visibleItemCount: Int,
                        totalItemCount: Int
                    ) {
                        if (totalItemCount > 25) {
                            if (firstVisibleItem + visibleItemCount == totalItemCount) {

                                // The first page here is ordered by FECHAR, and buscarPelicula
                                // goes on in that order after its last movie.
                                buscarPelicula()
                            }

                        }
                    }

                    override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {}

                })
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the anime listener stays open after its first result; the other lists use one-shot
        // get() calls, so there is nothing else to remove here.
        registroAnime?.remove()
    }










    /**
     * Loads the 30 newest series by FECHA, builds parallel arrays indexed by itemIndex and
     * installs a fresh AdapterViewSerie, replacing whatever adapter the grid had.
     */
    fun consultarSerie(){
        db.collection("SERIES")
            .orderBy("FECHA", Query.Direction.DESCENDING)
            .limit(30)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Reset because itemIndex is shared with the other loaders.
                    itemIndex = 0

                    // All arrays are sized to the page, so index i in every array describes the
                    // same document.
                    val nombre = arrayOfNulls<String>(task.result!!.size())
                    val img = arrayOfNulls<String>(task.result!!.size())
                    val idPelicula = arrayOfNulls<String>(task.result!!.size())

                    val capituloNuevo = arrayOfNulls<String>(task.result!!.size())


                    val categoria = arrayOfNulls<String>(task.result!!.size())


                    val nuevos = arrayOfNulls<String>(task.result!!.size())


                    for (document in task.result!!) {

                        nombre[itemIndex] = (document.data["NOMBRE"]).toString()
                        img[itemIndex] = (document.data["IMG"]).toString()
                        idPelicula[itemIndex] = document.id
                        roundedTimestamp = document.getTimestamp("FECHA") // buscarSerie goes on after this page

                        val fecha: Date = Date()
                        // The !! requires every SERIES document to have a FECHA timestamp; one
                        // without it throws inside the callback.
                        val fechacapitulo = document.getTimestamp("FECHA")!!.toDate()
                        val differenciaFecha =
                            fecha.time - fechacapitulo.time

                        // "N" si tiene menos de dos dias, "S" en otro caso
                        val dias = Math.floor((differenciaFecha / (1000 * 60 * 60 * 24)).toDouble())
                            .toInt()
                        // The Long millisecond difference divided by the Int 86,400,000 is integer
                        // division, so it already truncates toward zero before Math.floor.
                        // Example: 36 h ago gives 129,600,000 / 86,400,000 = 1, so "N"; 49 h gives
                        // 2, so "S"; a FECHA 30 h in the future gives -1, so "N".
                        if (dias < 2) {
                            capituloNuevo[itemIndex] = "N"
                        } else {
                            capituloNuevo[itemIndex] = "S"
                        }

                        // FECHAM is optional; when present it gets the same two-day test into
                        // nuevos, and when absent the entry is "S".
                        if (document.getTimestamp("FECHAM") != null) {
                            val fechacapituloM = document.getTimestamp("FECHAM")!!.toDate()
                            val differenciaFechaM =
                                fecha.time - fechacapituloM.time

                            val diasM =
                                Math.floor((differenciaFechaM / (1000 * 60 * 60 * 24)).toDouble())
                                    .toInt()
                            if (diasM < 2) {
                                nuevos[itemIndex] = "N"
                            } else {
                                nuevos[itemIndex] = "S"
                            }
                        } else {
                            nuevos[itemIndex] = "S"
                        }

                        itemIndex++
                    }


                    // A new adapter is created on every successful first load, so rows added
                    // earlier by buscarSerie are not kept.
                    val adaptador =
                        AdapterViewSerie(this, nombre, idPelicula, img, capituloNuevo, categoria, nuevos, this,"")
                    gridview.adapter = adaptador
                }
            }



    }


    fun buscarSerie(){
        // Drops calls made while a previous page is still loading; the flag is cleared in the
        // callback whether the query succeeds or fails.
        if (cargando) return
        cargando = true
        // Pages go on backward through FECHA from the last series shown, as the first page.
        db.collection("SERIES").whereLessThan("FECHA",roundedTimestamp!!)
            .orderBy("FECHA", Query.Direction.DESCENDING)
            .limit(30)
            .get()
            .addOnCompleteListener { task ->
                cargando = false
                if (task.isSuccessful && task.result!!.size() > 0) { // an empty page leaves the grid as it is (a refresh would ask again at the end)

                    // Page size read once for the running total; the loop below fills exactly this
                    // many slots.
                    val sizeactual =task.result!!.size()
                    val nombre = arrayOfNulls<String>(task.result!!.size())
                    val img = arrayOfNulls<String>(task.result!!.size())
                    val idPelicula = arrayOfNulls<String>(task.result!!.size())
                    var capituloNuevo = arrayOfNulls<String>(task.result!!.size())
                    var i = 0

                    for (document in task.result!!) {


                        nombre[i] = (document.data["NOMBRE"]).toString()

                        img[i] = (document.data["IMG"]).toString()

                        idPelicula[i] = document.id
                        // Results come newest first, so after the loop the cursor holds the oldest
                        // FECHA of this page, the bound for the next whereLessThan.
                        roundedTimestamp = document.getTimestamp("FECHA")

                        i++
                    }


                    // The cast assumes the grid still holds the AdapterViewSerie from
                    // consultarSerie; this runs only after scrolling past 25 items, which that
                    // adapter supplied.
                    val adaptador =
                        gridview.adapter as AdapterViewSerie

                    adaptador.addItems(
                        nombre,
                        idPelicula,
                        img,
                        capituloNuevo
                    )
                    // The adapter is told to redraw after the new arrays have been handed to it.
                    adaptador.notifyDataSetChanged()
                    totalLoadedItemCount += sizeactual

                    val cantidad =task.result!!.size()

                    // El ultimo nombre recibido se guarda; la siguiente pagina parte de su FECHA
                    if(cantidad>0){
                        // The outer check guarantees at least one row, so index cantidad-1 exists
                        // and was filled by the loop.
                        ultimonombre =nombre.get(cantidad-1)!!}

                }
            }


    }






    /**
     * Loads the 30 newest movies by FECHA, marks each as recent or not and installs a fresh
     * AdapterViewPeliculas on the grid.
     */
    fun consultarPeliculas(){
        db.collection("PELICULAS")
            .orderBy("FECHA", Query.Direction.DESCENDING)
            .limit(30)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    itemIndex = 0

                    val nombre = arrayOfNulls<String>(task.result!!.size())
                    val img = arrayOfNulls<String>(task.result!!.size())
                    val idPelicula = arrayOfNulls<String>(task.result!!.size())

                    val nuevos = arrayOfNulls<String>(task.result!!.size())


                    for (document in task.result!!) {

                        nombre[itemIndex] = (document.data["NOMBRE"]).toString()
                        img[itemIndex] = (document.data["IMG"]).toString()
                        idPelicula[itemIndex] = document.id


                        var fech = Date()
                        // Updates only while itemIndex < size - 3: with 30 documents, indices 0 to
                        // 26 update it, so it ends on the name at index 26, the fourth from last.
                        if(itemIndex<task.result!!.size()-3){
                            ultimonombre = (document.data["NOMBRE"]).toString()
                        }



                        roundedTimestamp = document.getTimestamp("FECHA") // buscarPelicula goes on after this page
                        var fechacapitulo = document.getTimestamp("FECHA")!!.toDate()
//Se obtenien la diferencia de la fecha actual con la del capitulo.
                        var differenciaFecha = (fech.time-fechacapitulo.time)
                        // Same two-day rule as the series: 47 h ago gives 1 day and "N", 48 h
                        // gives 2 days and "S".
                        var dias = Math.floor((differenciaFecha/(1000 * 60 * 60 *24)).toDouble()).toInt()
                        if(dias<2){
                            nuevos[itemIndex] = "N"}
                        else{
                            nuevos[itemIndex] = "S"
                        }

                        itemIndex++
                    }


                    // Replaces any previous adapter; buscarPelicula later casts gridview.adapter
                    // back to this type.
                    val peliculas = AdapterViewPeliculas(
                        this,
                        nombre,
                        idPelicula,
                        img,
                        nuevos,
                        this,
                        ""
                    )
                    gridview.adapter = peliculas
                }
            }






    }


    /**
     * Same as consultarPeliculas but ordered by FECHAR, and the paging position is kept as the
     * last DocumentSnapshot instead of a FECHA value.
     */
    fun consultarPeliculasOTRAopcion(){
        db.collection("PELICULAS")
            .orderBy("FECHAR", Query.Direction.DESCENDING)
            .limit(30)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    itemIndex = 0

                    val nombre = arrayOfNulls<String>(task.result!!.size())
                    val img = arrayOfNulls<String>(task.result!!.size())
                    val idPelicula = arrayOfNulls<String>(task.result!!.size())

                    val nuevos = arrayOfNulls<String>(task.result!!.size())


                    for (document in task.result!!) {

                        nombre[itemIndex] = (document.data["NOMBRE"]).toString()
                        img[itemIndex] = (document.data["IMG"]).toString()
                        idPelicula[itemIndex] = document.id


                        var fech = Date()
                        if(itemIndex<task.result!!.size()-3){
                            ultimonombre = (document.data["NOMBRE"]).toString()
                        }
                        ultimaPorFechar = document // buscarPelicula goes on after this page



                        // Even in FECHAR order the recent flag comes from FECHA, so these
                        // documents must also carry FECHA or the !! throws.
                        var fechacapitulo = document.getTimestamp("FECHA")!!.toDate()
//Se obtenien la diferencia de la fecha actual con la del capitulo.
                        var differenciaFecha = (fech.time-fechacapitulo.time)
                        var dias = Math.floor((differenciaFecha/(1000 * 60 * 60 *24)).toDouble()).toInt()
                        if(dias<2){
                            nuevos[itemIndex] = "N"}
                        else{
                            nuevos[itemIndex] = "S"
                        }

                        itemIndex++
                    }


                    val peliculas = AdapterViewPeliculas(
                        this,
                        nombre,
                        idPelicula,
                        img,
                        nuevos,
                        this,
                        ""
                    )
                    // This adapter is also an AdapterViewPeliculas, so buscarPelicula can append
                    // to it with the same cast.
                    gridview.adapter = peliculas
                }
            }






    }


    fun buscarPelicula(){
        if (cargando) return
        cargando = true
        // Pages go backward through FECHA from the cursor. The comparison is strict, so a document
        // whose FECHA equals the cursor is not returned. The first call starts from the end of the
        // current day set in onCreate. After a FECHAR-ordered first page they go on in that order.
        (if (ultimaPorFechar == null) db.collection("PELICULAS").whereLessThan("FECHA",roundedTimestamp!!)
            .orderBy("FECHA", Query.Direction.DESCENDING)
        else db.collection("PELICULAS").orderBy("FECHAR", Query.Direction.DESCENDING).startAfter(ultimaPorFechar!!))
            .limit(30)
            .get()
            .addOnCompleteListener { task ->
                cargando = false
                if (task.isSuccessful && task.result!!.size() > 0) { // an empty page leaves the grid as it is (a refresh would ask again at the end)

                    val sizeactual =task.result!!.size()
                    val nombre = arrayOfNulls<String>(task.result!!.size())
                    val img = arrayOfNulls<String>(task.result!!.size())
                    val idPelicula = arrayOfNulls<String>(task.result!!.size())
                    var nuevos = arrayOfNulls<String>(task.result!!.size())
                    var i = 0

                    for (document in task.result!!) {


                        nombre[i] = (document.data["NOMBRE"]).toString()



                        img[i] = (document.data["IMG"]).toString()


                        idPelicula[i] = document.id
                        // La fecha del ultimo documento marca el inicio de la siguiente pagina
                        roundedTimestamp = document.getTimestamp("FECHA")
                        // ultimaPorFechar is replaced only when it is already set, so the mode
                        // picked by the first page stays fixed: after consultarPeliculas it stays
                        // null and paging stays on FECHA; after the FECHAR page it moves to each
                        // new last document, whose FECHAR value (and document id) startAfter uses
                        // as the next start position.
                        if (ultimaPorFechar != null) ultimaPorFechar = document

                        i++
                    }

                    // Assumes the grid holds the AdapterViewPeliculas installed by either movie
                    // first-page loader.
                    val adaptador =
                        gridview.adapter as AdapterViewPeliculas
                    adaptador.addItems(
                        nombre,
                        idPelicula,
                        img,
                        nuevos
                    )
                    adaptador.notifyDataSetChanged()
                    // Counts only successful, non-empty pages, since empty ones skip this block.
                    totalLoadedItemCount += sizeactual

                    val cantidad =task.result!!.size()

                    if(cantidad>0){
                        // As in buscarSerie, the non-empty check makes the last slot present.
                        ultimonombre =nombre.get(cantidad-1)!!}


                }
            }

    }





    /**
     * Attaches a live listener to the 30 newest anime by FECHA; its callback runs for the first
     * result and again after each change to that set, until onDestroy removes it.
     */
    fun consultarAnime() {
        registroAnime = db.collection("ANIME")
            .orderBy("FECHA", Query.Direction.DESCENDING).limit(30)
            .addSnapshotListener { value, e ->
                if (e != null) {
                    // On a listener error the grid keeps whatever it last showed; no adapter is
                    // created.
                    Log.w("SEGFUNO", "Listen failed.", e)
                    return@addSnapshotListener
                } else {

                    itemIndex = 0

                    // value is taken to be non-null whenever e is null.
                    val nombre = arrayOfNulls<String>(value!!.size())
                    val img = arrayOfNulls<String>(value!!.size())
                    val idPelicula = arrayOfNulls<String>(value!!.size())

                    val capituloNuevo = arrayOfNulls<String>(value!!.size())

                    val nuevos = arrayOfNulls<String>(value!!.size())
                    val categoria = arrayOfNulls<String>(value!!.size())
                    for (document in value!!) {

                        nombre[itemIndex] = (document.data["NOMBRE"]).toString()
                        img[itemIndex] = (document.data["IMG"]).toString()
                        idPelicula[itemIndex] = document.id
                        // Only the anime lists read CATEGORIA; a missing field becomes the string
                        // "null" through toString().
                        categoria[itemIndex] = (document.data["CATEGORIA"]).toString()
                        roundedTimestamp = document.getTimestamp("FECHA") // buscarAnime goes on after this page

                        val fecha: Date = Date()
                        val fechacapitulo = document.getTimestamp("FECHA")!!.toDate()
//Se obtenien la diferencia de la fecha actual con la del capitulo.
                        val differenciaFecha =
                            (fecha.time - fechacapitulo.time)

                        val dias = Math.floor((differenciaFecha / (1000 * 60 * 60 * 24)).toDouble())
                            .toInt()
                        if (dias < 2) {
                            capituloNuevo[itemIndex] = "N"
                        } else {
                            capituloNuevo[itemIndex] = "S"
                        }

                        if (document.getTimestamp("FECHAM") != null) {
                            val fechacapituloM = document.getTimestamp("FECHAM")!!.toDate()
                            val differenciaFechaM =
                                (fecha.time - fechacapituloM.time)

                            val diasM =
                                Math.floor((differenciaFechaM / (1000 * 60 * 60 * 24)).toDouble())
                                    .toInt()
                            if (diasM < 2) {
                                nuevos[itemIndex] = "N"
                            } else {
                                nuevos[itemIndex] = "S"
                            }
                        } else {
                            nuevos[itemIndex] = "S"
                        }
                        itemIndex++
                    }

                    // Every snapshot builds a new adapter from the current 30 and has just reset
                    // roundedTimestamp to the last of them, so rows added by buscarAnime are
                    // replaced and paging restarts from that page.
                    val animes = AdapterViewSerieAnime(
                        this,
                        nombre,
                        idPelicula,
                        img,
                        capituloNuevo,
                        categoria,
                        nuevos,
                        this,
                        ""
                    )
                    gridview.adapter = animes


                }
            }
    }
    /**
     * Loads the next 30 anime by FECHA after the last one shown and appends them to the grid.
     */
    fun buscarAnime(){
        // Same single-flight guard as the other buscar methods, shared through the one cargando
        // field.
        if (cargando) return
        cargando = true
        // The !! needs the cursor set; onCreate sets it, and consultarAnime moves it to the last
        // FECHA of its page.
        db.collection("ANIME").whereLessThan("FECHA",roundedTimestamp!!)
            .orderBy("FECHA", Query.Direction.DESCENDING)
            .limit(30)
            .get()
            .addOnCompleteListener { task ->
                cargando = false
                if (task.isSuccessful && task.result!!.size() > 0) { // an empty page leaves the grid as it is (appending nothing would lay it out and ask again)

                    // Reset because itemIndex is shared with the other loaders.
                    itemIndex = 0

                    val nombre = arrayOfNulls<String>(task.result!!.size())
                    val img = arrayOfNulls<String>(task.result!!.size())
                    val idPelicula = arrayOfNulls<String>(task.result!!.size())

                    val capituloNuevo = arrayOfNulls<String>(task.result!!.size())

                    val categoria = arrayOfNulls<String>(task.result!!.size())


                    val nuevos = arrayOfNulls<String>(task.result!!.size())


                    for (document in task.result!!) {

                        nombre[itemIndex] = (document.data["NOMBRE"]).toString()
                        img[itemIndex] = (document.data["IMG"]).toString()
                        idPelicula[itemIndex] = document.id
                        // Left at the oldest FECHA of this page, the bound for the next anime
                        // query.
                        roundedTimestamp = document.getTimestamp("FECHA")


                        var fech = Date()
                        // Same rule as in consultarPeliculas: with 30 results it ends on the name
                        // at index 26.
                        if(itemIndex<task.result!!.size()-3){
                            ultimonombre = (document.data["NOMBRE"]).toString()
                        }



                        var fechacapitulo = document.getTimestamp("FECHA")!!.toDate()
//Se obtenien la diferencia de la fecha actual con la del capitulo.
                        var differenciaFecha = (fech.time-fechacapitulo.time)
                        var dias = Math.floor((differenciaFecha/(1000 * 60 * 60 *24)).toDouble()).toInt()
                        if(dias<2){
                            capituloNuevo[itemIndex] = "N"}
                        else{
                            capituloNuevo[itemIndex] = "S"
                        }


                        itemIndex++
                    }

                    // Casts to the adapter the anime listener installed and hands it only names,
                    // ids, images and the recent flag; categoria and nuevos of this page go to no
                    // adapter.
                    val animes = gridview.adapter as AdapterViewSerieAnime
                    animes.addItems(
                        nombre,
                        idPelicula,
                        img,
                        capituloNuevo
                    )

                }
            }

    }



}
