/*
 * Robolectric tests that drive IslemActivity against Play, a billing service bound where the
 * activity looks for Play's billing component. They check the eight amount buttons, the product
 * each tap buys, that an owned product is consumed first, and that the buttons are locked while a
 * purchase runs and unlocked when it ends. start binds Play and makes AsyncTask work run inline
 * before the activity is built. Play logs each call in order and, on every buy request, how many
 * buttons were clickable at that moment.
 */
package com.dorsadex.fotosec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IslemActivityTest {
    /**
     * The eight button ids in on-screen order; the tests index their amount and product arrays by
     * the same position, so reordering any of them breaks the tests.
     */
    private static final int[] IDS = {R.id.besBtn, R.id.onBtn, R.id.yirmiBtn, R.id.otuzBtn,
            R.id.kirkBtn, R.id.elliBtn, R.id.yetmisbesBtn, R.id.yuzBtn};

    /** Records what reaches Play; owns {@code owned} and opens {@code buyIntent} when they are set. */
    static class Play extends InAppBillingService {
        /**
         * Each call that reaches Play, in order, as "consume <token>" or "buy <sku> <type>
         * clickable <n>"; the tests compare these exact strings.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Set by start once the activity is built, so getBuyIntent can count clickable buttons at
         * the moment of the call.
         */
        IslemActivity activity;
        /**
         * When non-null, the sku listed as owned for "inapp" queries, with token "token";
         * consuming then returns 0.
         */
        String owned;
        /**
         * When non-null, getBuyIntent answers with code 0 and this intent; when null, it gives the
         * base class's code 1 answer.
         */
        PendingIntent buyIntent;

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle purchases = super.getPurchases(apiVersion, packageName, type, continuationToken);
            // The base getPurchases builds new lists on each call, so these additions never carry
            // over between queries.
            if (owned != null && type.equals("inapp")) {
                purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
                        .add("{\"productId\":\"" + owned + "\",\"purchaseToken\":\"token\"}");
                purchases.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("signature");
            }
            return purchases;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            calls.add("consume " + purchaseToken);
            return owned == null ? super.consumePurchase(apiVersion, packageName, purchaseToken) : 0;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            // Logged before branching, so each buy attempt is recorded whichever answer follows.
            calls.add("buy " + sku + " " + type + " clickable " + clickable(activity));
            if (buyIntent == null) {
                return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
            }
            Bundle bundle = response(0);
            bundle.putParcelable("BUY_INTENT", buyIntent);
            return bundle;
        }
    }

    private static IslemActivity start(Play play) {
        // Running AsyncTask work on the calling thread lets each click's billing calls finish
        // before performClick returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered before the activity is built, so any bindService it makes during setup
        // reaches play.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), play);
        play.activity = Robolectric.buildActivity(IslemActivity.class).setup().get();
        return play.activity;
    }

    private static int clickable(Activity activity) {
        // All eight enabled gives 8; all locked gives 0.
        return (int) Arrays.stream(IDS).filter(id -> activity.findViewById(id).isClickable()).count();
    }

    @Test
    public void opensWithEightClickableButtons() {
        IslemActivity activity = start(new Play());
        String[] amounts = {"5", "10", "20", "30", "40", "50", "75", "100"};
        for (int i = 0; i < IDS.length; i++) {
            assertEquals(amounts[i], ((Button) activity.findViewById(IDS[i])).getText().toString());
        }
        assertEquals(IDS.length, clickable(activity));
    }

    @Test
    public void eachTapBuysItsProductWhileTheButtonsAreLocked() {
        Play play = new Play();
        IslemActivity activity = start(play);
        String[] products = {"best", "ont", "yirmit", "otuzt", "kirkbest", "ellit", "yetm", "yuzt"};
        for (int i = 0; i < IDS.length; i++) {
            activity.findViewById(IDS[i]).performClick();
            // "clickable 0" shows all buttons were locked before the request reached Play;
            // indexing by i works because each tap adds exactly one call when nothing is owned.
            assertEquals("buy " + products[i] + " inapp clickable 0", play.calls.get(i));
        }
    }

    @Test
    public void anOwnedProductIsConsumedBeforeItIsBoughtAgain() {
        Play play = new Play();
        play.owned = "yirmit";
        start(play).findViewById(R.id.yirmiBtn).performClick();
        // The consume entry comes before the buy entry, so ownership is cleared before buying
        // again.
        assertEquals(Arrays.asList("consume token", "buy yirmit inapp clickable 0"), play.calls);
    }

    @Test
    public void theEndOfEachFlowUnlocksTheButtons() {
        Play play = new Play();
        IslemActivity activity = start(play);
        // With buyIntent null, Play answers code 1, after which the buttons are expected back on.
        activity.findViewById(R.id.kirkBtn).performClick();
        assertEquals("cancelled", IDS.length, clickable(activity));

        // From here a tap gets code 0 and this intent, so the buttons stay locked until a result
        // is delivered.
        play.buyIntent = PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        activity.findViewById(R.id.besBtn).performClick();
        assertEquals("Play's screen is open", 0, clickable(activity));
        // The result is handed in directly; the assertion messages expect "signature" to be
        // refused and the buttons unlocked anyway.
        activity.onActivityResult(32459, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"best\",\"purchaseToken\":\"token\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "signature"));
        assertFalse(activity.odemeislem.isPurchased("best"));
        assertEquals("signature refused", IDS.length, clickable(activity));

        activity.findViewById(R.id.besBtn).performClick();
        // Calling the purchase callback directly, with null details, ends the flow the tap opened.
        activity.onProductPurchased("best", null);
        assertEquals("bought", IDS.length, clickable(activity));
    }
}
