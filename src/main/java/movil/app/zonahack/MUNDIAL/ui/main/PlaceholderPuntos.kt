/*
 * Shows a live grid of match documents from the Firestore collection 00MUNDIALPARTIDOS whose
 * ESTADO is "4TO" and ESTADO1 is "N". newInstance puts the section number into the arguments, and
 * onCreate hands that number to the page view model. onCreateView inflates the layout and opens a
 * snapshot listener. On each snapshot the listener turns every document into a MenuObj and
 * installs a new AdapterMUNDIALMENUPRUEBA on the GridView. onDestroyView removes the listener, so
 * it lives only as long as the fragment's view.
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
class PlaceholderPuntos : Fragment() {

    /**
     * Set in onCreate from the section number; this class sets it and never reads it back.
     */
    private lateinit var pageViewModel: PageViewModel
    private var _binding: FragmentMundialMenufinalBinding? = null
    /**
     * Holds the Firestore subscription opened in onCreateView so that onDestroyView can detach it;
     * until then the callback keeps rebuilding the grid.
     */
    private var registro: ListenerRegistration? = null


    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageViewModel = ViewModelProvider(this).get(PageViewModel::class.java).apply {
            // The fallback 1 applies only when there is no arguments bundle at all; a bundle
            // without the key makes getInt return 0. For example, newInstance(2) gives index 2.
            setIndex(arguments?.getInt(ARG_SECTION_NUMBER) ?: 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val db = FirebaseFirestore.getInstance()
        // Not attached to the container (false) because the fragment manager adds the returned
        // view itself; the snapshot callback finds the grid inside this same view.
        val rootViews = inflater.inflate(R.layout.fragment_mundial_menufinal, container, false)


        inflater.inflate(R.layout.fragment_mundial_menufinal, container, false)
        inflater.inflate(R.layout.fragment_mundial_menufinal, container, false)

        // Firestore calls the listener once with the current matches and again after every change,
        // so each call rebuilds the whole list rather than patching it.
        registro = db.collection("00MUNDIALPARTIDOS").whereEqualTo("ESTADO", "4TO").whereEqualTo("ESTADO1", "N")
            .addSnapshotListener { value, e ->
                if (e != null) {
                    // After a listen error the grid keeps the adapter from the last successful
                    // snapshot.
                    Log.w("SEGFUNO", "Listen failed.", e)
                    return@addSnapshotListener
                }

                val lista = rootViews.findViewById<GridView>(R.id.listamundial)
                val ArrayMenu = ArrayList<MenuObj>()
                var Publicidad: String = ""
                if (value != null) {
                    for (document in value) {


                        val menuObj = MenuObj()
                        // A field missing from the document reads as null, and Kotlin's toString
                        // on null gives the text "null", so the adapter can receive that word
                        // instead of an empty value.
                        menuObj.nombre = document.data.get("NOMBRE").toString()
                        menuObj.detalle = document.data.get("DETALLE").toString()
                        menuObj.detalle2 = document.data.get("DETALLE2").toString()
                        menuObj.detalle3 = document.data.get("DETALLE3").toString()
                        menuObj.detalle4 = document.data.get("DETALLE4").toString()
                        menuObj.imagen = document.data.get("IMAGEN").toString()
                        menuObj.id = document.id
                        menuObj.imagenBaner = document.data.get("IMAGENBANER").toString()
                        menuObj.url = document.data.get("URL").toString()
                        menuObj.submenu = document.data.get("SUBMENU").toString()
                        menuObj.fecha = document.data.get("FECHA").toString()
                        menuObj.tipo = document.data.get("TIPO").toString()
                        // This is always the empty string, because Publicidad is never reassigned.
                        menuObj.publicidad = Publicidad
                        ArrayMenu.add(menuObj)
                    }
                }
                // Each snapshot replaces the adapter with a new one; a snapshot with no documents
                // leaves an empty grid.
                lista.adapter = AdapterMUNDIALMENUPRUEBA(context,ArrayMenu)
            }

        return rootViews
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Removing the registration stops callbacks that would otherwise keep writing into a view
        // that is no longer shown.
        registro?.remove()
    }

    companion object {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private const val ARG_SECTION_NUMBER = "section_number"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        @JvmStatic
        fun newInstance(sectionNumber: Int): PlaceholderPuntos {
            // Arguments are set before the fragment is attached, so onCreate can read the section
            // number, and the system keeps them when it recreates the fragment.
            return PlaceholderPuntos().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }
}
