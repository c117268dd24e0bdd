/*
 * Shows a live grid of match documents from the 00MUNDIALPARTIDOS collection where ESTADO is "8VO"
 * and ESTADO1 is "N". Each snapshot's documents become MenuObj items, and the whole list goes to a
 * new AdapterMUNDIALMENUPRUEBA. The fragment should be created through newInstance so that
 * onCreate can read the section number into PageViewModel. onCreateView registers the snapshot
 * listener and onDestroyView removes it, so updates reach the grid only while the view exists.
 */
package movil.app.zonahack.MUNDIAL.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.smarteist.autoimageslider.SliderView

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdapterMUNDIALMENUPRUEBA
import movil.app.zonahack.adaptadores.MenuObj
import movil.app.zonahack.adaptadores.Mundial
import movil.app.zonahack.adaptadores.SliderAdapterQ
import movil.app.zonahack.databinding.FragmentMundialMenufinalBinding

class PlaceholderClasificacion : Fragment() {

    private lateinit var pageViewModel: PageViewModel
    lateinit var listanoticias: ArrayList<Mundial>
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    lateinit var sliderAdapter: SliderAdapterQ
    lateinit var sliderView: SliderView
    private var _binding: FragmentMundialMenufinalBinding? = null
    /**
     * Handle of the Firestore listener, kept so onDestroyView can detach it.
     */
    private var registro: ListenerRegistration? = null
    /**
     * Non-null accessor for _binding; it throws if read while _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment. If arguments is null the index defaults to 1,
        // but if arguments exists without the key, getInt returns 0.
        pageViewModel = ViewModelProvider(this).get(PageViewModel::class.java).apply {
            setIndex(arguments?.getInt(ARG_SECTION_NUMBER) ?: 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val db = FirebaseFirestore.getInstance()
        val view = inflater.inflate(R.layout.fragment_mundial_menufinal, container, false)
        inflater.inflate(R.layout.fragment_mundial_menufinal, container, false)
        inflater.inflate(R.layout.fragment_mundial_menufinal, container, false)

        // Both equality filters must match. Firestore calls the listener once with the current
        // results and again after every change, each time with the full matching set.
        registro =
            db.collection("00MUNDIALPARTIDOS").whereEqualTo("ESTADO","8VO").whereEqualTo("ESTADO1","N")
                .addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        Log.w("SEGFUNO", "Listen failed.", e)
                        return@addSnapshotListener
                    }
                    val lista = view.findViewById<GridView>(R.id.listamundial)
                    var aux = ArrayList<MenuObj>()
                    var publicidad = ""
                    if (snapshot != null) {
                        for (document in snapshot) {
                            var dato = MenuObj()
                            // A missing field gives null, and null.toString() yields the text
                            // "null", so absent fields appear as that word instead of failing.
                            dato.setNombre(document.data["NOMBRE"].toString())
                            dato.setDetalle(document.data["DETALLE"].toString())
                            dato.setDetalle2(document.data["DETALLE2"].toString())
                            dato.setDetalle3(document.data["DETALLE3"].toString())
                            dato.setDetalle4(document.data["DETALLE4"].toString())
                            dato.setImagen(document.data["IMAGEN"].toString())
                            dato.setImagenBaner(document.data["IMAGENBANER"].toString())
                            // The Firestore document ID, not a stored field, identifies the item.
                            dato.setId(document.id)
                            dato.setUrl(document.data["URL"].toString())
                            dato.setSubmenu(document.data["SUBMENU"].toString())
                            dato.setFecha(document.data["FECHA"].toString())
                            dato.setTipo(document.data["TIPO"].toString())
                            dato.setPublicidad(publicidad)
                            aux.add(dato)
                        }
                    }
                    // A new adapter per snapshot replaces the grid contents entirely. A null
                    // snapshot without an error leaves the grid empty.
                    lista.adapter = AdapterMUNDIALMENUPRUEBA(context, aux)
                }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Stops callbacks that would otherwise update a destroyed view; it does nothing when
        // registro is null.
        registro?.remove()
    }

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"

        @JvmStatic
        fun newInstance(sectionNumber: Int): PlaceholderClasificacion {
            return PlaceholderClasificacion().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }


}
