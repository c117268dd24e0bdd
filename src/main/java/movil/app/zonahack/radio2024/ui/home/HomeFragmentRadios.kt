/*
 * Shows the signed-in user's saved radios from Firestore in a RecyclerView, with a country spinner
 * and a button to load more. onCreateView wires the views and calls loadNextItems with the current
 * limit. That method runs a limited query, whose results onSuccess turns into MenuObj rows for the
 * adapter, and a second, unlimited query whose count decides whether the button stays visible.
 * When the user has no saved radios, cargarRadiosDeMuestra fills the list with two documents from
 * a top-level collection and shows a hint text.
 */
package movil.app.zonahack.radio2024.ui.home

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.MenuObj
import movil.app.zonahack.adaptadores.adaptador2nuevojulio
import movil.app.zonahack.databinding.FragmentHomeradioBinding

class HomeFragmentRadios : Fragment(), adaptador2nuevojulio.OnVariableChangedListener {
    /**
     * Only logs the flag; the radio details passed with it are not used here.
     */
    override fun onVariableChanged(newValue: Boolean, url:String, nombreradio:String, imagenradio:String, frencuencia:String, id:String) {

        Log.d("Variable cambiada","Nuevo valor HOMEFRAGMENT: $newValue")


    }

    private var _binding: FragmentHomeradioBinding? = null
    private lateinit var adaptadorvariable: adaptador2nuevojulio
    private lateinit var listaradio:RecyclerView
    private lateinit var mascapitulos3:Button
    private var mediaPlayer: MediaPlayer? =null
    /**
     * Non-null view binding, valid only between onCreateView and onDestroyView; reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Read once when the fragment is created; the queries below dereference it with !!, so they
     * need a signed-in user.
     */
    private var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser

    private var db = FirebaseFirestore.getInstance()

    private var itemsPerPage = 10
    private var lastVisible: DocumentSnapshot? = null
    private var isLoading = false
    private var isLastPage = false
    /**
     * Total number of documents requested from the start of the collection. It grows by 10 per tap
     * of the load-more button and is also compared with the collection size to show or hide that
     * button.
     */
    private var LIMITE_PAGINACION = 10

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentHomeradioBinding.inflate(inflater, container, false)
        val root: View = binding.root

        adaptadorvariable=adaptador2nuevojulio(requireContext(),activity as Activity)
        adaptadorvariable.setOnVariableChangedListener(this)
        listaradio=root.findViewById(R.id.listaradio)
        mascapitulos3=root.findViewById(R.id.mascapitulos3)
        var spinner: Spinner = root.findViewById(R.id.spinner)

        val paises = arrayOf("Argentina", "Chile", "Colombia", "Perú", "Spain","México", "United States", "Francia","Italia")

        listaradio.layoutManager=LinearLayoutManager(requireContext())
        spinner.adapter=ArrayAdapter(requireContext(),android.R.layout.simple_spinner_dropdown_item,paises)
        adaptadorvariable= adaptador2nuevojulio(requireContext(),requireActivity())
        listaradio.adapter=adaptadorvariable
        // The first load asks for the first 10 saved radios.
        loadNextItems(LIMITE_PAGINACION)
        mascapitulos3.setOnClickListener{
            // Each tap widens the limit by 10, and the query restarts from the first document into
            // a fresh list. For example, after two taps it asks for the first 30.
            LIMITE_PAGINACION=LIMITE_PAGINACION+10
            adaptadorvariable=adaptador2nuevojulio(requireContext(),requireActivity())
            listaradio.adapter=adaptadorvariable
            loadNextItems(LIMITE_PAGINACION)
        }

        // Reads whether a radio was left playing; the flag only affects the log here.
        var sharedPreferences = requireContext().getSharedPreferences("RadioState", Context.MODE_PRIVATE)
        val reproduciendo=sharedPreferences.getBoolean("isPlaying",false)
        if (reproduciendo) {
            // La radio está reproduciéndose

            Log.d("HomeFragmentRadios","Hay una radio reproduciéndose")
        } else {
            Log.d("HomeFragmentRadios","No hay ninguna radio reproduciéndose")
        }


        return root
    }



    /**
     * Takes a total count, not a page size: each call re-reads from the first document up to
     * CARGARMASRADIOS documents.
     */
    private fun loadNextItems(CARGARMASRADIOS: Int) {
       // Hides the sample-radio hint; cargarRadiosDeMuestra shows it again if the user has nothing
       // saved.
       var textooculto:TextView=binding.root.findViewById(R.id.textooculto)
        textooculto.setVisibility(View.GONE)
        isLoading = true



        db.collection("USUARIOS")
                .document(currentUser!!.uid)
                .collection("RADIOS2")
            .limit(CARGARMASRADIOS.toLong())
            .get()
            .addOnSuccessListener(OnSuccessListener<QuerySnapshot> { documentSnapshots ->
                if (documentSnapshots != null) {
                    onSuccess(documentSnapshots)
                }
                Log.e("radioicini", documentSnapshots.size().toString())
                // An empty result means the user has no saved radios, so two sample radios are
                // loaded instead.
                if (documentSnapshots.size()<=0){
                    cargarRadiosDeMuestra()
                }
            })
            .addOnFailureListener { }

        // Consulta completa para decidir si se muestra el botón de cargar más
        db.collection("USUARIOS").document(currentUser!!.uid).collection("RADIOS2")
                .get()
                .addOnSuccessListener { querySnapshot ->
                    val totalRadios = querySnapshot.size()
                    Log.d("TAG", "Total de capítulos: $totalRadios")
                    Log.d("TAG", "Total de limitite paginacion: $LIMITE_PAGINACION")

                    // The two queries run independently, so this may finish before or after the
                    // list fills. For example, with 25 saved radios the button shows at limits 10
                    // and 20 and hides once the limit reaches 30.
                    if (LIMITE_PAGINACION < totalRadios) {
                        mascapitulos3.setVisibility(View.VISIBLE)
                    } else {
                        mascapitulos3.setVisibility(View.GONE)
                    }
                }
                .addOnFailureListener {

                }
    }

    private fun cargarRadiosDeMuestra() {
        // The saved radios may arrive after the view is gone; then nothing is shown.
        var textooculto:TextView=(_binding ?: return).root.findViewById(R.id.textooculto)
        textooculto.setText("Radios de Muestra! ->\n En el panel de abajo toca en buscar \n busca y guarda en favorito tus radios \n ¨Preferidas =)")
        isLoading = true
        textooculto.setVisibility(View.VISIBLE)


        // Reads from the top-level RADIOS2 collection, not the user's, and takes only two
        // documents.
        db.collection("RADIOS2")
            .limit(2)
            .get()
            .addOnSuccessListener(OnSuccessListener<QuerySnapshot> { documentSnapshots ->
                if (documentSnapshots != null) {
                    onSuccess(documentSnapshots)
                }


            })
            .addOnFailureListener { }
    }
    /**
     * Converts each document into a MenuObj, with any missing field read as an empty string, and
     * appends the batch to the current adapter in one call; an empty snapshot leaves the adapter
     * untouched.
     */
    private fun onSuccess(documentSnapshots: QuerySnapshot) {
        if (!documentSnapshots.isEmpty) {
            // Records the last document of this batch.
            lastVisible = documentSnapshots.documents[documentSnapshots.size() - 1]
            val radios: MutableList<MenuObj> = arrayListOf()
            for (document in documentSnapshots.documents) {


                    Log.e("cargoycargo", "entro entro etnro")
                    val obj = MenuObj()
                    obj.url = document.getString("IPST") ?: ""
                    obj.nombre = document.getString("NOMBRE") ?: ""
                    obj.imagen = document.getString("IMAGEN") ?: ""
                    obj.frecuencia = document.getString("FRECUENCIA") ?: ""
                    obj.id = document.id
                    radios.add(obj)

            }

            // Because the load-more button installs a new adapter before reloading, this append
            // fills an empty list rather than adding to the previous one.
            adaptadorvariable.addAll(radios.toMutableList())

        }
    }





    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held; callbacks that arrive later must go
        // through _binding, as cargarRadiosDeMuestra does.
        _binding = null
    }
}
