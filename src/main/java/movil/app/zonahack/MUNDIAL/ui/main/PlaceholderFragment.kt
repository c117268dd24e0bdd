/*
 * Displays a live grid of group entries: documents in the 00MUNDIAL collection whose ESTADO equals
 * "GRUPO". Each snapshot is mapped to MenuObj items and shown through a new AdapterMUNDIALMENU
 * built on every update. The section number passed to newInstance is read in onCreate into
 * PageViewModel. The Firestore listener lives from onCreateView until onDestroyView removes it.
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
import movil.app.zonahack.adaptadores.AdapterMUNDIALMENU
import movil.app.zonahack.adaptadores.MenuObj
import movil.app.zonahack.databinding.FragmentMundialMenuBinding

/**
 * A placeholder fragment containing a simple view.
 */
class PlaceholderFragment : Fragment() {

    private lateinit var pageViewModel: PageViewModel
    private var _binding: FragmentMundialMenuBinding? = null
    /**
     * Registration handle used by onDestroyView to stop the listener.
     */
    private var registro: ListenerRegistration? = null

    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null arguments Bundle gives index 1; a Bundle without the key gives 0.
        pageViewModel = ViewModelProvider(this).get(PageViewModel::class.java).apply {
            setIndex(arguments?.getInt(ARG_SECTION_NUMBER) ?: 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val db = FirebaseFirestore.getInstance()

        val view = inflater.inflate(R.layout.fragment_mundial_menu, container, false)


        // Only one equality filter applies here, and each callback delivers every matching
        // document.
        registro =
            db.collection("00MUNDIAL").whereEqualTo("ESTADO","GRUPO")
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
                            // Missing fields turn into the string "null" through null.toString().
                            dato.setNombre(document.data["NOMBRE"].toString())
                            // The IMAGENBANER field is stored as the item's image; IMAGEN is not
                            // read in this fragment.
                            dato.setImagen(document.data["IMAGENBANER"].toString())
                            dato.setId(document.id)
                            dato.setUrl(document.data["URL"].toString())
                            dato.setSubmenu(document.data["SUBMENU"].toString())
                            dato.setFecha(document.data["FECHA"].toString())
                            dato.setTipo(document.data["TIPO"].toString())
                            dato.setPublicidad(publicidad)
                            aux.add(dato)
                        }
                    }
                    // Every snapshot replaces the adapter, so removed documents disappear from the
                    // grid at once.
                    lista.adapter = AdapterMUNDIALMENU(context, aux)
                }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Ends the listener so callbacks stop once the view is gone.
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
        fun newInstance(sectionNumber: Int): PlaceholderFragment {
            // Puts the section number into arguments so Android can restore it with the fragment.
            return PlaceholderFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }
}
