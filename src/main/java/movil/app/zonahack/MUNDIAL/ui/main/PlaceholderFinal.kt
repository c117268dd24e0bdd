/*
 * Lists match documents from 00MUNDIALPARTIDOS whose ESTADO is "FINAL" and ESTADO1 is "N",
 * refreshed live through a Firestore snapshot listener. On each update the callback maps every
 * document to a MenuObj and binds the full list to the GridView through a new
 * AdapterMUNDIALMENUPRUEBA. onCreate copies the section number from the arguments set by
 * newInstance into PageViewModel. The listener registered in onCreateView is removed in
 * onDestroyView, which ties its lifetime to the fragment's view.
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

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdapterMUNDIALMENUPRUEBA
import movil.app.zonahack.adaptadores.MenuObj
import movil.app.zonahack.databinding.FragmentMundialMenufinalBinding

class PlaceholderFinal : Fragment() {

    private lateinit var pageViewModel: PageViewModel
    private var _binding: FragmentMundialMenufinalBinding? = null
    /**
     * Kept so the listener can be detached when the view is destroyed.
     */
    private var registro: ListenerRegistration? = null

    /**
     * Throws if accessed while _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The index falls back to 1 only when arguments is null; a Bundle lacking the key yields 0
        // from getInt.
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
        inflater.inflate(R.layout.fragment_mundial_menu, container, false)
        inflater.inflate(R.layout.fragment_mundial_menu, container, false)

        // Both filters must hold. The first callback carries the current matches, and later
        // callbacks carry the whole updated set rather than just the changes.
        registro =
            db.collection("00MUNDIALPARTIDOS").whereEqualTo("ESTADO","FINAL").whereEqualTo("ESTADO1","N")
                .addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        Log.w("SEGFUNO", "Listen failed.", e)
                        return@addSnapshotListener
                    }
                    val lista = view.findViewById<GridView>(R.id.listamundial)
                    var aux = ArrayList<MenuObj>()
                    var publicidad=""
                    if (snapshot != null) {
                        for (document in snapshot) {
                            var dato = MenuObj()
                            // Absent fields become the string "null" because null.toString() is
                            // called on the map lookup.
                            dato.setNombre(document.data["NOMBRE"].toString())
                            dato.setDetalle(document.data["DETALLE"].toString())
                            dato.setImagen(document.data["IMAGEN"].toString())
                            dato.setDetalle2(document.data["DETALLE2"].toString())
                            dato.setDetalle3(document.data["DETALLE3"].toString())
                            dato.setImagenBaner(document.data["IMAGENBANER"].toString())
                            dato.setDetalle4(document.data["DETALLE4"].toString())
                            // Uses the Firestore document ID as the item identifier.
                            dato.setId(document.id)
                            dato.setUrl(document.data["URL"].toString())
                            dato.setSubmenu(document.data["SUBMENU"].toString())
                            dato.setFecha(document.data["FECHA"].toString())
                            dato.setTipo(document.data["TIPO"].toString())
                            dato.setPublicidad(publicidad)
                            aux.add(dato)
                        }
                    }

                    // Rebuilding the adapter on each snapshot makes the grid mirror the latest
                    // result set; with no documents the grid is empty.
                    lista.adapter = AdapterMUNDIALMENUPRUEBA(context, aux)
                }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Detaches the listener so no further snapshots try to update the destroyed view.
        registro?.remove()
    }

    companion object {
        /**
         * The fragment argument representing the section number for the
         * fragment.
         */
        private const val ARG_SECTION_NUMBER = "section_number"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        @JvmStatic
        fun newInstance(sectionNumber: Int): PlaceholderFinal {
            // The section number travels in the arguments Bundle, so it survives fragment
            // recreation.
            return PlaceholderFinal().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }
}
