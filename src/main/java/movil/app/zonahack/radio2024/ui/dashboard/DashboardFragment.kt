/*
 * Lists radio stations from the RADIOS2 collection for a country chosen in a spinner, fetching
 * them in pages of ten as the user scrolls. Picking a country installs a fresh adapter, clears the
 * paging cursor and asks for the first page, and the scroll listener asks for more once the last
 * row is on screen. loadNextItems and onSuccess share lastVisible, isLoading and isLastPage: the
 * first marks a request in flight, and the second appends rows, moves the cursor and decides
 * whether more pages remain. A reply for a country that has since been replaced is dropped by
 * comparing adapter identity.
 */
package movil.app.zonahack.radio2024.ui.dashboard

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.MenuObj
import movil.app.zonahack.adaptadores.adaptador2nuevojulio
import movil.app.zonahack.databinding.FragmentDashboardBinding

class DashboardFragment : Fragment(), adaptador2nuevojulio.OnVariableChangedListener {
    private var listaradio: RecyclerView? = null

    private var _binding: FragmentDashboardBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * This is the page size of each query, and also the number of rows the list must hold before
     * scrolling can ask for more.
     */
    private val itemsPerPage = 10
    /**
     * This cursor holds the last document received, so the next query starts right after it; null
     * means start from the first match.
     */
    private var lastVisible: DocumentSnapshot? = null
    /**
     * isLoading blocks overlapping requests from repeated scroll events, and isLastPage stops
     * requests once a short or empty page has come back.
     */
    private var isLoading = false
    private var isLastPage = false
    private lateinit var adaptadorvariable: adaptador2nuevojulio

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val dashboardViewModel =
                ViewModelProvider(this).get(DashboardViewModel::class.java)

        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        val root: View = binding.root


        // This adapter registers the fragment for variable changes, but the list is only given an
        // adapter inside onItemSelected.
        adaptadorvariable = adaptador2nuevojulio(requireContext(), activity)
        adaptadorvariable.setOnVariableChangedListener(this)
        listaradio = binding.root.findViewById(R.id.listaradio)
        val spinner = binding.root.findViewById<Spinner>(R.id.spinner)

        // Datos para el Spinner
        val data = arrayOf("Argentina", "Chile", "Colombia", "Uruguay","Peru","Spain","Mexico","United States","France","Italy")

        listaradio!!.layoutManager = LinearLayoutManager(requireContext())

        // Crear un adaptador
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, data)

        // Asignar el adaptador al Spinner
        spinner.adapter = adapter
        listaradio!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (!isLoading && !isLastPage) {
                    // This fires when the last row is on screen: with 10 rows and 4 visible from
                    // position 6, 4 + 6 equals 10 and a page is requested. The size check keeps a
                    // list shorter than one page from asking again, and a negative first position,
                    // meaning no rows are laid out, is ignored.
                    if ((visibleItemCount + firstVisibleItemPosition) == totalItemCount
                        && firstVisibleItemPosition >= 0
                        && totalItemCount >= itemsPerPage) {
                        // The country is read from the spinner at scroll time, so it matches the
                        // filter of the pages already shown.
                        loadNextItems(spinner.selectedItem.toString())
                    }
                }
            }
        })


        // Añadir un listener para la selección de ítems
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Obtener el ítem seleccionado
                val selectedItem = parent.getItemAtPosition(position) as String
                // A new adapter for each country drops the previous country's rows, and it is also
                // the object loadNextItems compares before accepting a reply.
                adaptadorvariable = adaptador2nuevojulio(requireContext(), requireActivity())
                listaradio!!.adapter = adaptadorvariable

                // La paginación empieza de nuevo para el país elegido
                lastVisible = null
                isLastPage = false
                loadNextItems(selectedItem)
           }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Método obligatorio, pero no es necesario hacer nada aquí en este caso
            }
        }
        // This only logs whether the RadioState preferences mark a radio as playing; nothing on
        // screen depends on it.
        if (requireContext().getSharedPreferences("RadioState", Context.MODE_PRIVATE).getBoolean("isPlaying", false)) {
            Log.d("HomeFragmentRadios", "Hay una radio reproduciéndose")
        }else{
            Log.d("HomeFragmentRadios", "No hay ninguna radio reproduciéndose")
        }

        return root
    }


    /**
     * This only logs the new flag value; the station details passed with it are not used here.
     */
    override fun onVariableChanged(
        newValue: Boolean,
        url: String,
        nombreradio: String,
        imagenradio: String,
        frencuencia: String,
        id: String

    ) {
        // Esta función se llama cuando la variable en el adaptador cambia su valor.
        Log.d("Variable cambiada", "Nuevo valor HOMEFRAGMENT: $newValue")

    }


    private fun loadNextItems(selectedItem: String) {
        // This is set before the request goes out and cleared in onSuccess or on failure, so the
        // scroll listener cannot start a second page in the meantime.
        isLoading = true
        var query = db.collection("RADIOS2")
            .limit(itemsPerPage.toLong())

            if (lastVisible != null) {
                // Starting after the stored document gives the next page; without it, the same
                // first ten rows would come back again.
                query = query.startAfter(lastVisible!!)
            }

            // A reply that comes after another country was picked belongs to a replaced adapter
            // and is dropped.
            val adaptador = adaptadorvariable
            query.whereEqualTo("PAIS",selectedItem)
            .get()
            .addOnSuccessListener { documents ->
                if (documents != null && adaptador === adaptadorvariable) {
                    onSuccess(documents)
                }
            }
            .addOnFailureListener { exception ->
                // A failed page frees the scroll listener to ask for it again
                isLoading = false
            }

    }


    private fun onSuccess(documents: QuerySnapshot) {
        if (!documents.isEmpty) {
            // The last document of this page becomes the next cursor, and size() - 1 cannot go
            // negative because an empty reply takes the else branch.
            lastVisible = documents.documents[documents.size() - 1]

            val array = ArrayList<MenuObj>()
            for (document in documents.documents) {
                val objmenu = MenuObj()
                // Missing fields become empty strings, so the adapter never receives null text.
                objmenu.url = document.getString("IPST") ?: ""
                objmenu.nombre = document.getString("NOMBRE") ?: ""
                objmenu.imagen = document.getString("IMAGEN") ?: ""
                objmenu.frecuencia = document.getString("FRECUENCIA") ?: ""
                objmenu.id = document.id
                array.add(objmenu)
            }

            adaptadorvariable.addAll(array)

            isLoading = false

            // A page shorter than ten rows, for example 7, means the country has no more stations,
            // so scrolling stops asking.
            if (documents.size() < itemsPerPage) {
                isLastPage = true
            }
        } else {
            // An empty reply also ends paging, including for a country that has no stations at
            // all.
            isLastPage = true
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment lives on,
        // and binding must not be read after this point.
        _binding = null
    }
}
