/*
 * Draws a falling-text animation in green: each of NUM_ROWS columns shows one Base64 string, one
 * character per line, at its own x position. onSizeChanged must run before onDraw because it
 * creates the three parallel lists that onDraw reads by the same index i. Each frame moves every
 * column down by SPEED pixels, sends columns that pass the bottom edge back above the top, and
 * calls invalidate so drawing repeats without a timer.
 */
package movil.app.zonahack.menuprincipal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MatrixView extends View {
    private static final int NUM_ROWS = 20; // Número de filas en la lluvia de códigos
    private static final int TEXT_SIZE = 30; // Tamaño del texto
    private static final int SPEED = 5; // Velocidad de desplazamiento de la lluvia de códigos
    private Paint paint;
    private Random random;
    private List<Float> xPosList;
    private List<Float> yPosList;
    private List<String> numbersList;

    public MatrixView(Context context) {
        super(context);
        init();
    }

    public MatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setTextSize(TEXT_SIZE);
        random = new Random();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Lists are rebuilt on every size change, so positions always match the current width and
        // height.
        xPosList = new ArrayList<>();
        yPosList = new ArrayList<>();
        numbersList = new ArrayList<>();

        // Inicializar la posición x e y de cada fila de números
        for (int i = 0; i < NUM_ROWS; i++) {
            // Each call appends four strings, so after the loop numbersList holds 4 × NUM_ROWS
            // entries while onDraw reads only the first NUM_ROWS of them.
            generateBinaryWords(); // Generar los números de la fila actual
            xPosList.add(random.nextFloat() * w); // Posición x aleatoria
            // Worked example: h = 1000, i = 3 and nextFloat 0.4 give -200 + 180 = -20, just above
            // the top edge; the i * 60 term places later columns lower.
            yPosList.add(-random.nextFloat() * h / 2 + i * TEXT_SIZE * 2); // Posición y aleatoria, distribuye las filas desde h/2 hacia arriba del top de la vista y a la misma distancia entre ellas
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dibujar cada fila de números
        for (int i = 0; i < NUM_ROWS; i++) {
            String numbers = numbersList.get(i);
            float x = xPosList.get(i);
            float y = yPosList.get(i);

            // Dibujar los números de la fila
            for (int j = 0; j < numbers.length(); j++) {
                // Characters stack downward TEXT_SIZE pixels apart, so a string of n characters
                // spans n × 30 pixels below y.
                canvas.drawText(String.valueOf(numbers.charAt(j)), x, y + j * TEXT_SIZE, paint);
            }

            // Actualizar la posición y de la fila de números
            yPosList.set(i, yPosList.get(i) + SPEED);

            // Si la fila sale de la pantalla, generar nuevos números y reiniciar la posición y
            if (yPosList.get(i) > getHeight()) {
                // The new y lies between -getHeight()/2 and 0, so the column re-enters from above
                // after a delay that differs per column.
                yPosList.set(i, -random.nextFloat() * getHeight() / 2);
                // The appended words land beyond index NUM_ROWS - 1, so column i keeps drawing the
                // same string it had.
                generateBinaryWords();
            }
        }

        // Invalidar la vista para que se vuelva a dibujar en el siguiente frame
        invalidate();
    }
    private void generateBinaryWords() {
        String peliculas = stringToBase64("peliculas");
        String series = stringToBase64("series");
        String anime = stringToBase64("anime");
        String futbol = stringToBase64("futbol");

        numbersList.add(peliculas);
        numbersList.add(series);
        numbersList.add(futbol);
        numbersList.add(anime);
    }

    private String stringToBase64(String str) {
        // getBytes uses the platform default charset before the bytes are Base64-encoded.
        byte[] bytes = str.getBytes();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
