/*
 * Tests the PNR flow: the home field opens PNR_St, a refresh loads the status page in a WebView,
 * and the result is drawn, stored and shown again when the same number is entered. The refresh
 * helper plays the page's part by hand. It fires onPageFinished, moves the WebView to the result
 * page, fires it again, then lets ten seconds of main-looper time pass. Other cases cover the
 * service's error, the empty field, no connection and wifi alone.
 */
package com.Jaldalix.user.railmaster.PNR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.Jaldalix.user.railmaster.AppTestBase;
import com.Jaldalix.user.railmaster.R;
import com.Jaldalix.user.railmaster.Train_Route.Train_Route;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/**
 * Installs the shadow below for every test in this class.
 */
@Config(shadows = PnrTest.WebViewKeepingItsUrl.class)
public class PnrTest extends AppTestBase {

    /** A real WebView keeps its page's URL when it runs a javascript: URL. */
    @Implements(WebView.class)
    public static class WebViewKeepingItsUrl extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Without this, the shadow would record the script as the current URL, and the second
            // onPageFinished in refresh would report it instead of the result page.
            if (!url.startsWith("javascript:")) super.loadUrl(url);
        }
    }

    /**
     * The home screen inserts the number's row before PNR_St opens, so entering the same number a
     * second time finds the data stored by the first.
     */
    private PNR_St enter(String pnr) {
        ((EditText) home.findViewById(R.id.pnr_number)).setText(pnr);
        home.findViewById(R.id.pnr_check).performClick();
        return opened(PNR_St.class).get();
    }

    /** Refreshes from the action bar, playing the status page: it loads, and its form, once submitted, goes to url + PNR. */
    private static void refresh(PNR_St screen, String pnr) {
        // The click only starts the page load; idling the main looper lets it run before the
        // client is read.
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = screen.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The first finish is the form page loading; the load that follows plays the form's
        // submission, which lands on the result page for this PNR.
        client.onPageFinished(page, page.getUrl());
        page.loadUrl("https://www.confirmtkt.com/pnr-status/" + pnr);
        client.onPageFinished(page, page.getUrl());
        // Moves the main looper's clock on ten seconds so that delayed callbacks posted after the
        // result page has finished get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void enteredPnrIsRefreshedDrawnStoredAndShownAgain() throws Exception {
        PNR_St screen = enter("2459013570");
        assertEquals("PNR 2459013570", screen.getTitle());
        LinearLayout passengers = screen.findViewById(R.id.passangerid);
        // Nothing is drawn before the first refresh, because the new row holds an empty PNR_DATA.
        assertEquals(0, passengers.getChildCount());

        refresh(screen, "2459013570");
        waitFor(() -> passengers.getChildCount() == 2);
        Calendar journey = Calendar.getInstance();
        // The journey is two days ahead of today, so the expected date line is built the same way
        // instead of being written out.
        journey.add(Calendar.DATE, 2);
        assertEquals("12559 - SHIV GANGA EXPRESS BSB VARANASI JN NDLS NEW DELHI", text(screen.findViewById(R.id.TrainName)) + " "
                + text(screen.findViewById(R.id.Fromcode)) + " " + text(screen.findViewById(R.id.FromNAME)) + " "
                + text(screen.findViewById(R.id.Tocode)) + " " + text(screen.findViewById(R.id.Toname)));
        assertEquals(new SimpleDateFormat("dd MMM, EEE").format(journey.getTime()) + " - 12:00", text(screen.findViewById(R.id.doj)));
        assertEquals("Class   :  3A|Quota  :  GN|Fare     :  ₹ 2190|Chart Not Prepared", text(screen.findViewById(R.id.class1)) + "|"
                + text(screen.findViewById(R.id.Quota)) + "|" + text(screen.findViewById(R.id.fare)) + "|" + text(screen.findViewById(R.id.chrttrue)));
        LinearLayout first = (LinearLayout) passengers.getChildAt(0);
        // Each passenger row has three text children; for the first passenger they read 1,
        // CNF/B2/34 and CNF/B2/34.
        assertEquals("1 CNF/B2/34 CNF/B2/34", text(first.getChildAt(0)) + " " + text(first.getChildAt(1)) + " " + text(first.getChildAt(2)));
        screen.findViewById(R.id.trroute).performClick();
        // The route link passes only the train number, 12559, taken from the front of "12559 -
        // SHIV GANGA EXPRESS".
        assertEquals("12559", opened(Train_Route.class).get().getIntent().getStringExtra("TRainO"));

        // Entering the same number again shows the stored result without a refresh, and the
        // last-checked line now carries a time after its label.
        PNR_St again = enter("2459013570");
        assertEquals("12559 - SHIV GANGA EXPRESS", text(again.findViewById(R.id.TrainName)));
        assertEquals(2, ((LinearLayout) again.findViewById(R.id.passangerid)).getChildCount());
        assertNotEquals("Last Cheacked-", text(again.findViewById(R.id.timme)));
    }

    @Test
    public void unknownPnrShowsTheServiceError() throws Exception {
        refresh(enter("1234567890"), "1234567890");
        // The toast appears only after the looper work in refresh, so the test waits for it.
        waitFor(() -> "PNR No. 1234567890 is not valid".equals(toast()));
    }

    @Test
    public void emptyFieldAndNoConnectionGiveToastsAndWifiAloneRefreshes() {
        home.findViewById(R.id.pnr_check).performClick();
        assertEquals("Please Enter PNR Number", toast());

        PNR_St screen = enter("2459013570");
        // No active network, which ConnectivityReceiver.isConnected treats as offline.
        connected(false);
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        assertEquals("Sorry! Not connected to internet", toast());

        // With only wifi the refresh must still go ahead, so the WebView is sent to the status
        // page.
        wifiOnly();
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        assertEquals("https://www.confirmtkt.com/pnr-status", ((WebView) screen.findViewById(R.id.webview)).getUrl());
    }
}
