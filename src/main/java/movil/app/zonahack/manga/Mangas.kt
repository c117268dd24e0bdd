/*
 * Acts as a page-by-page chapter reader: it fetches every document in
 * MANGA/{idmangas1}/CAPITULOS/{idmangas2}/PAGINAS once, keeps their URL fields in listaCap in the
 * order returned, and shows one page through cargarimagen. The current zero-based page index,
 * contador, is saved in SharedPreferences under idmangas2 + "pagina" as a string, so reopening the
 * chapter resumes where reading stopped. siguiente and volver move the index within 0..size-1 and
 * save it on every step. limpiar resets it to 0 and relaunches this activity with the same extras.
 * Both page buttons get listeners only after the query succeeds.
 */
package movil.app.zonahack.manga

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import movil.app.zonahack.R
import movil.app.zonahack.adaptadores.MenuObj

class Mangas : AppCompatActivity() {

@SuppressLint("SetTextI18n", "CommitPrefEdits", "MissingInflatedId")
    val db=FirebaseFirestore.getInstance()
    val currentUser=FirebaseAuth.getInstance().currentUser
    /**
     * Assigned in onCreate before any handler can read it.
     */
    private lateinit var settings: SharedPreferences
      override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mangas)

          var imagen=findViewById<ImageView>(R.id.imageView8)
          var siguiente=findViewById<Button>(R.id.siguiente)
          var volver=findViewById<Button>(R.id.volver)
          var paginaN=findViewById<TextView>(R.id.numerodepagina)
          var limpiar=findViewById<TextView>(R.id.textView30)
          var desaparecer=findViewById<LinearLayout>(R.id.desaparece)


          // idmangas1 is the manga document id and idmangas2 the chapter id. A missing extra
          // becomes "null" both in the Firestore path and in the preference key ("nullpagina").
          val idmangas1= intent.extras?.getString("idmangas1")
          val idmangas2= intent.extras?.getString("idmangas2")


          settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
          // Example: chapter "abc" uses the key "abcpagina". The default "0" starts at the first
          // page.
          var paginadesde= settings.getString(idmangas2+"pagina","0")
          var contador: Int = paginadesde!!.toInt()

          Log.e("manfafc",contador.toString())


          // When reading resumes past the first page, the button labels are cleared and the bar
          // gets a zero-alpha ARGB colour, making it transparent.
          if (contador>=1){
            siguiente.text=""
            volver.text=""
            desaparecer.setBackgroundColor(Color.parseColor("#008F8E8E"))

        }

          // Tapping the page hides the controls the same way, and nothing here shows them again.
          imagen.setOnClickListener {

              siguiente.text=""
              volver.text=""
              desaparecer.setBackgroundColor(Color.parseColor("#008F8E8E"))
          }

        // The shown number is the zero-based index, so the first page reads "Pagina N°: 0".
        paginaN.text="Pagina N°: $contador"

          // One editor is shared by every handler, and commit() writes synchronously before the
          // next step.
          val editor = settings.edit()
          limpiar.setOnClickListener {
              contador=0
              editor.putString(idmangas2+"pagina",contador.toString())
              editor.commit()

              // Relaunching reruns onCreate, which rereads the saved 0 and refetches the pages.
              val intent= Intent(this, Mangas::class.java)
              intent.putExtra("idmangas1", idmangas1)
              intent.putExtra("idmangas2", idmangas2)
              startActivity(intent)
              finish()

          }

          val listaCap = ArrayList<MenuObj>()


          // get() reads once with no live listener, and with no orderBy Firestore returns the
          // pages in document-id order.
          db.collection("MANGA").document(idmangas1.toString()).collection("CAPITULOS").document(idmangas2.toString()).collection("PAGINAS")
              .get()
              .addOnCompleteListener { task ->
                  if (task.isSuccessful) {
                      for (document in task.result) {

                          val pagina = MenuObj()
                          pagina.url = document.data["URL"].toString()
                          pagina.id= document.id
                          listaCap.add(pagina)
                          Log.e("asd",pagina.url.toString())

                      }
                      // A saved page past the chapter's end starts it again from its first page.
                      if (contador >= listaCap.size) {
                          contador = 0
                          paginaN.text="Pagina N°: $contador"
                      }
                      // An empty chapter leaves size 0 and contador 0, so getOrNull returns null
                      // and no image is loaded.
                      var url=listaCap.getOrNull(contador)?.url
                      Log.e("manga",url.toString())
                      if (url != null) cargarimagen(url,imagen)

                      siguiente.setOnClickListener {

                          siguiente.text=""
                          volver.text=""
                          desaparecer.setBackgroundColor(Color.parseColor("#008F8E8E"))

                          // Example: with 5 pages, indices run 0..4, and pressing at index 4 shows
                          // the toast instead of advancing.
                          if (contador < listaCap.size-1) {
                              contador += 1
                              editor.putString(idmangas2+"pagina",contador.toString())
                              editor.commit()
                              Log.e("manfafc",contador.toString())
                              Log.e("manga", contador.toString() + " " + listaCap.size)
                              var url = listaCap[contador].url
                              cargarimagen(url!!, imagen)
                              paginaN.text = "Pagina N: $contador"
                          } else {
                              Toast.makeText(this,"NO HAY MAS PAGINAS",Toast.LENGTH_LONG).show()
                          }
                      }
                      volver.setOnClickListener {
                          // At the first page nothing moves; the controls are hidden and a toast
                          // is shown.
                          if (contador == 0) {

                              siguiente.text=""
                              volver.text=""
                              desaparecer.setBackgroundColor(Color.parseColor("#008F8E8E"))
                              Toast.makeText(this,"Primera Pagina",Toast.LENGTH_LONG).show()
                          } else {
                              // The new index is saved before the image loads, so leaving mid-load
                              // still resumes on this page.
                              contador -= 1
                              editor.putString(idmangas2+"pagina",contador.toString())
                              editor.commit()
                              Log.e("manfafc",contador.toString())
                              var url = listaCap[contador].url
                              cargarimagen(url!!, imagen)
                              Log.e("manga", contador.toString())
                              paginaN.text = "Pagina N: $contador"
                          }

                      }
                  }
              }

      }

    /**
     * Loads through applicationContext, so the request is not bound to this activity's lifecycle.
     * centerCrop fills the view and trims whatever overflows.
     */
    fun cargarimagen(url: String, imagen: ImageView) {
        Glide.with(applicationContext)
            .load(url) // image url
            .centerCrop()
            .into(imagen) // imageview object
    }

}
