/*
 * Lists, live, the matches in 00MUNDIALPARTIDOS whose ESTADO is "SEMI" and ESTADO1 is "N", in the
 * GridView listamundial. Control follows the same order as the other tab fragments: newInstance
 * stores the section number, onCreate passes it to PageViewModel, onCreateView inflates the layout
 * and subscribes, and onDestroyView unsubscribes. Each snapshot maps every document to a MenuObj.
 * The resulting list then replaces the grid's adapter.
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

import kotlin.jvm.JvmStatic

import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.AdapterMUNDIALMENUPRUEBA
import movil.app.zonahack.adaptadores.MenuObj
import movil.app.zonahack.databinding.FragmentMundialMenufinalBinding

/**
 * A placeholder fragment containing a simple view.
 */
class PlaceholderSemi : Fragment() {

    private lateinit var pageViewModel: PageViewModel
    private var _binding: FragmentMundialMenufinalBinding? = null
    /**
     * The registration is returned by addSnapshotListener, and onDestroyView removes it; it is
     * null before onCreateView runs.
     */
    private var registro: ListenerRegistration? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageViewModel = ViewModelProvider(this).get(PageViewModel::class.java).apply {
            // With no arguments bundle the index becomes 1; newInstance(3) from the pager gives 3.
            setIndex(arguments?.getInt(ARG_SECTION_NUMBER) ?: 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val db = FirebaseFirestore.getInstance()
        // The grid is read from this view inside the callback, not through the binding property.
        val rootViews = inflater.inflate(R.layout.fragment_mundial_menufinal, container, false)



        inflater.inflate(R.layout.fragment_mundial_menu, container, false)
        inflater.inflate(R.layout.fragment_mundial_menu, container, false)

        // Both equality filters must match; a document whose ESTADO1 changes away from "N" drops
        // out of the next snapshot and so out of the grid.
        registro = db.collection("00MUNDIALPARTIDOS").whereEqualTo("ESTADO", "SEMI").whereEqualTo("ESTADO1", "N")
            .addSnapshotListener { value, e ->
                if (e != null) {
                    Log.w("SEGFUNO", "Listen failed.", e)
                    // An error ends this callback only; the registration stays stored and is still
                    // removed in onDestroyView.
                    return@addSnapshotListener
                }

                val lista = rootViews.findViewById<GridView>(R.id.listamundial)
                val ArrayMenu = ArrayList<MenuObj>()
                var Publicidad: String = ""
                if (value != null) {
                    // Documents appear in the order the query snapshot returns them, since no
                    // ordering is requested.
                    for (document in value) {


                        val menuObj = MenuObj()
                        // Absent fields turn into the string "null", because Kotlin's toString on
                        // a null value returns that text.
                        menuObj.nombre = document.data.get("NOMBRE").toString()
                        menuObj.detalle = document.data.get("DETALLE").toString()
                        menuObj.imagen = document.data.get("IMAGEN").toString()
                        menuObj.detalle2 = document.data.get("DETALLE2").toString()
                        menuObj.detalle3 = document.data.get("DETALLE3").toString()
                        menuObj.detalle4 = document.data.get("DETALLE4").toString()
                        menuObj.imagenBaner = document.data.get("IMAGENBANER").toString()
                        menuObj.id = document.id
                        menuObj.url = document.data.get("URL").toString()
                        menuObj.submenu = document.data.get("SUBMENU").toString()
                        menuObj.fecha = document.data.get("FECHA").toString()
                        menuObj.tipo = document.data.get("TIPO").toString()
                        // Always empty, since Publicidad keeps its initial value.
                        menuObj.publicidad = Publicidad
                        ArrayMenu.add(menuObj)
                    }
                }
                // A new adapter is built from the full list each time, so the grid always mirrors
                // the latest snapshot.
                lista.adapter = AdapterMUNDIALMENUPRUEBA(context,ArrayMenu)

            }

        return rootViews
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Detaching here keeps the listener from outliving the view it fills.
        registro?.remove()
    }

    companion object {

        private const val ARG_SECTION_NUMBER = "section_number"


        @JvmStatic
        fun newInstance(sectionNumber: Int): PlaceholderSemi {
            // Passing the number through arguments rather than a constructor lets the system
            // recreate the fragment with the same section.
            return PlaceholderSemi().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }
}
