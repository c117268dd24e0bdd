/*
 * Places a Towch game view inside the layout's container and gives it the score TextView so it can
 * show the score.
 */
package movil.app.zonahack.JuegoZonaHack

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import movil.app.zonahack.R
import unnamed.Towch

class ApretarPantall : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apretar_pantall)

        val textscore = findViewById<TextView>(R.id.textView52)

        // The null second argument takes the place of an attribute set, because the view is built
        // in code rather than inflated.
        val gameView : View = Towch(this,null,textscore)

        val container :FrameLayout = findViewById(R.id.container)

        container.addView(gameView)


    }
}
