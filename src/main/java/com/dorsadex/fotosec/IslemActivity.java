/*
 * Sells eight in-app products through Google Play, one per button, using the anjlab
 * BillingProcessor. A click disables every button, consumes any earlier purchase of that button's
 * product id and opens Play's purchase screen for it. Play's answer comes back through
 * onActivityResult to the processor, which then calls onProductPurchased or onBillingError on this
 * activity; both of these re-enable the buttons. The buttons and the processor are fields shared
 * by all click listeners and callbacks, and onCreate must assign them before any click can reach a
 * listener.
 */
package com.dorsadex.fotosec;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Acts as its own billing handler, so the processor delivers purchase results and errors straight
 * to the overridden callbacks at the bottom.
 */
public class IslemActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler{
    /**
     * All eight buttons are held as fields because every click listener and butonlariAc must
     * switch all of them together, not just the one clicked.
     */
    Button besBtn, onBtn, yirmiBtn, otuzBtn, kirkBtn, elliBtn, yetmisbesBtn, yuzBtn;
    /**
     * Created once in onCreate and used by every listener and by onActivityResult, so those calls
     * assume onCreate has already run.
     */
    BillingProcessor odemeislem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_islem);

        // Passing this twice makes the activity both the context the processor binds from and the
        // handler it reports to.
        odemeislem = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        besBtn = findViewById(R.id.besBtn);
        onBtn = findViewById(R.id.onBtn);
        yirmiBtn = findViewById(R.id.yirmiBtn);
        otuzBtn = findViewById(R.id.otuzBtn);
        kirkBtn = findViewById(R.id.kirkBtn);
        elliBtn = findViewById(R.id.elliBtn);
        yetmisbesBtn = findViewById(R.id.yetmisbesBtn);
        yuzBtn = findViewById(R.id.yuzBtn);

        // The eight listeners follow the same steps and differ only in the product id string; a
        // new product needs its own button, listener and a line in butonlariAc.
        besBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is made unclickable before the flow starts, so a second tap cannot
                // open another purchase while one is pending; they stay locked until
                // onProductPurchased or onBillingError runs.
                besBtn.setClickable(false);
                onBtn.setClickable(false);
                yirmiBtn.setClickable(false);
                otuzBtn.setClickable(false);
                kirkBtn.setClickable(false);
                elliBtn.setClickable(false);
                yetmisbesBtn.setClickable(false);
                yuzBtn.setClickable(false);
                // Consuming first clears an earlier purchase of the same id, so Play treats it as
                // buyable again and the product can be bought repeatedly.
                odemeislem.consumePurchase("best");
                // The id passed here must match the one consumed just above and a product defined
                // in the Play listing; the activity is passed so the processor can launch Play's
                // screen from it.
                odemeislem.purchase(IslemActivity.this, "best");
            }
        });
        onBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                besBtn.setClickable(false);
                onBtn.setClickable(false);
                yirmiBtn.setClickable(false);
                otuzBtn.setClickable(false);
                kirkBtn.setClickable(false);
                elliBtn.setClickable(false);
                yetmisbesBtn.setClickable(false);
                yuzBtn.setClickable(false);
                odemeislem.consumePurchase("ont");
                odemeislem.purchase(IslemActivity.this, "ont");
            }
        });
        yirmiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                besBtn.setClickable(false);
                onBtn.setClickable(false);
                yirmiBtn.setClickable(false);
                otuzBtn.setClickable(false);
                kirkBtn.setClickable(false);
                elliBtn.setClickable(false);
                yetmisbesBtn.setClickable(false);
                yuzBtn.setClickable(false);
                odemeislem.consumePurchase("yirmit");
                odemeislem.purchase(IslemActivity.this, "yirmit");
            }
        });
        otuzBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                besBtn.setClickable(false);
                onBtn.setClickable(false);
                yirmiBtn.setClickable(false);
                otuzBtn.setClickable(false);
                kirkBtn.setClickable(false);
                elliBtn.setClickable(false);
                yetmisbesBtn.setClickable(false);
                yuzBtn.setClickable(false);
                odemeislem.consumePurchase("otuzt");
                odemeislem.purchase(IslemActivity.this, "otuzt");
            }
        });
        kirkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                besBtn.setClickable(false);
                onBtn.setClickable(false);
                yirmiBtn.setClickable(false);
                otuzBtn.setClickable(false);
                kirkBtn.setClickable(false);
                elliBtn.setClickable(false);
                yetmisbesBtn.setClickable(false);
                yuzBtn.setClickable(false);
                odemeislem.consumePurchase("kirkbest");
                odemeislem.purchase(IslemActivity.this, "kirkbest");
            }
        });
        elliBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                besBtn.setClickable(false);
                onBtn.setClickable(false);
                yirmiBtn.setClickable(false);
                otuzBtn.setClickable(false);
                kirkBtn.setClickable(false);
                elliBtn.setClickable(false);
                yetmisbesBtn.setClickable(false);
                yuzBtn.setClickable(false);
                odemeislem.consumePurchase("ellit");
                odemeislem.purchase(IslemActivity.this, "ellit");
            }
        });
        yetmisbesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                besBtn.setClickable(false);
                onBtn.setClickable(false);
                yirmiBtn.setClickable(false);
                otuzBtn.setClickable(false);
                kirkBtn.setClickable(false);
                elliBtn.setClickable(false);
                yetmisbesBtn.setClickable(false);
                yuzBtn.setClickable(false);
                odemeislem.consumePurchase("yetm");
                odemeislem.purchase(IslemActivity.this, "yetm");
            }
        });
        yuzBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                besBtn.setClickable(false);
                onBtn.setClickable(false);
                yirmiBtn.setClickable(false);
                otuzBtn.setClickable(false);
                kirkBtn.setClickable(false);
                elliBtn.setClickable(false);
                yetmisbesBtn.setClickable(false);
                yuzBtn.setClickable(false);
                odemeislem.consumePurchase("yuzt");
                odemeislem.purchase(IslemActivity.this, "yuzt");
            }
        });
    }

    /**
     * The purchase flow has ended, bought or not, so the buttons can start another one.
     */
    private void butonlariAc() {
        besBtn.setClickable(true);
        onBtn.setClickable(true);
        yirmiBtn.setClickable(true);
        otuzBtn.setClickable(true);
        kirkBtn.setClickable(true);
        elliBtn.setClickable(true);
        yetmisbesBtn.setClickable(true);
        yuzBtn.setClickable(true);
    }

    /**
     * Play's purchase screen answers here; only the processor turns its answer into a call to the
     * handler methods below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true return means the processor handled the result and fired a handler callback;
        // results for any other request fall through to the default handling.
        if (!odemeislem.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Re-enabling the buttons is all a finished purchase does here, which lets the user choose
     * another product right away.
     */
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        butonlariAc();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Errors also unlock the buttons, so a failed flow does not leave the screen with every button
     * disabled.
     */
    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        butonlariAc();
    }

    @Override
    public void onBillingInitialized() {

    }
}
