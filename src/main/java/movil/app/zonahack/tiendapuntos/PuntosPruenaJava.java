/*
 * Sells one in-app product through the Play Billing library. onCreate adds the product id to
 * skulist and starts the billing connection. When setup reports OK, LoadallSku queries that
 * product's details and, on a match, sets the compra button to launch the purchase flow. Purchase
 * results arrive in onPurchasesUpdated, which passes each one to handleParchese, and a toast
 * confirms purchases that include the product id.
 */
package movil.app.zonahack.tiendapuntos;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import movil.app.zonahack.R;

/**
 * Registered as the client's purchase listener in setupBillingClient, so the results of the
 * purchase flow come back to onPurchasesUpdated.
 */
public class PuntosPruenaJava extends AppCompatActivity implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    private Button compra;
    /**
     * Raw list of product ids for the details query; it holds only sku, which onCreate adds before
     * the connection starts.
     */
    private List skulist = new ArrayList();
    private String sku ="comprar_puntos_app";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puntos_pruena_java);

        compra=findViewById(R.id.compraaa);
        skulist.add(sku);
        setupBillingClient();


    }

    private void setupBillingClient() {
        // Pending purchases are enabled on the builder, and a client is created and connected on
        // each onCreate.
        billingClient =BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e("bilin",billingResult.toString() );
                // Only an OK setup result goes on to load product details. Any other code logs and
                // shows a toast, so compra never gets a listener.
                if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                    Log.e("bilin", "conexion" );
                    LoadallSku();
                }
                else{
                    Log.e("bilin", "sin conexion" );
                    Toast.makeText(getApplicationContext()," mal ",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(getApplicationContext()," disconect ",Toast.LENGTH_SHORT).show();

            }
        });
    }
    private void LoadallSku(){
        // Checked again because the details query needs a connected client.
        if (billingClient.isReady()){
            Log.e("bilin","esta  ready");
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skulist).setType(BillingClient.SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                        Log.e("bilin","2funbilingrespondecode" );

                        // Elements are taken as Object and cast back to SkuDetails. Only the entry
                        // whose id equals sku gets a click listener, so taps on compra do nothing
                        // until this response has arrived.
                        for(final Object obiecto:list){
                            final SkuDetails skuDetails= (SkuDetails) obiecto;
                            if(skuDetails.getSku().equals(sku)){
                                Log.e("bilin",sku.toString()+"-------------------111 "+skuDetails +"detalles -------------------------------------------------detalale objetos"+ obiecto );

                                compra.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Built on each tap from the SkuDetails captured when the
                                        // listener was set.
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                        billingClient.launchBillingFlow(PuntosPruenaJava.this,billingFlowParams);
                                        Toast.makeText(PuntosPruenaJava.this," click ",Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }
                            else if (skuDetails.getSku().equals("something else")){


                            }

                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // Cancelled or failed flows, and an OK result with no list, are ignored.
        if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK&&list!=null ){
            for (final Purchase purchase:list
                 ) {
                Log.e("bilin",String.valueOf(purchase.getOrderId()));
                Integer cantidadcomra=purchase.getQuantity();
                Log.e("bilin","compra realizada" );
                handleParchese(purchase);

            }

        }
    }

    private void handleParchese(Purchase purchase){
        // getSkus lists the product ids in the purchase, so a purchase of any other product shows
        // nothing.
        if(purchase.getSkus().contains(sku)){
            Toast.makeText(this,"EL PAGO REALIZADO, TIENES TUS PUNTOS",Toast.LENGTH_SHORT).show();

        }

    }
}
