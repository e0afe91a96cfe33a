/*
 * Robolectric tests that drive MainActivity through its buttons and list rows, then check which
 * fragment, web page, dialog or intent results. Each test calls start, which lazily launches one
 * local HTTP server serving files under stubs/portal. start then points the example configuration
 * at that server, applies text edits, installs the result on Wrapper, sets the guid and builds a
 * fresh activity. Robolectric queues posted work on the main looper, so click and settle idle it
 * after every action before anything is asserted. The server, portalDown and the OfferWall
 * counters are static and shared by every start call.
 */
package net.selnevel.gowrap.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static net.selnevel.gowrap.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import net.selnevel.gowrap.GoWrapImpl;
import net.selnevel.gowrap.config.Configuration;
import net.selnevel.gowrap.integrations.core.Wrapper;
import net.selnevel.gowrap.support.LocaleManager;
import net.selnevel.gowrap.ui.support.SupportFragment;
import offerwall.OfferWall;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Created on the first start call and never stopped; binding port 0 lets the system pick a
     * free port, which start then writes into the configuration.
     */
    static HttpServer portal;

    /**
     * While true, the handler answers 404 with no body for every path, so the portal looks
     * unreachable even though connections still succeed.
     */
    static boolean portalDown;

    ActivityController<MainActivity> controller;

    /**
     * Replacements are (search, replacement) pairs applied in order with String.replace, so every
     * occurrence changes; an odd count throws at replacements[i + 1]. For example, passing
     * "\"appId\": \"example-app\"," and "" deletes that entry from the JSON.
     */
    MainActivity start(String guid, String... replacements) throws Exception {
        if (portal == null) {
            portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            portal.createContext("/", exchange -> {
                // The request path is appended to stubs/portal relative to the working directory,
                // so a request for /x reads stubs/portal/x.
                Path file = Paths.get("stubs/portal" + exchange.getRequestURI().getPath());
                byte[] body = !portalDown && Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
                // A missing file, an empty file and portalDown all give 404; -1 tells HttpServer
                // that no response body follows.
                exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            portal.start();
        }
        // Every "8089" in the configuration becomes the live port before the caller's replacements
        // run, so URLs in the example file reach this server.
        String json = new String(Files.readAllBytes(Paths.get("src/test/java/net/selnevel/gowrap/example-configuration.json")), "UTF-8")
                .replace("8089", String.valueOf(portal.getAddress().getPort()));
        for (int i = 0; i < replacements.length; i += 2) {
            json = json.replace(replacements[i], replacements[i + 1]);
        }
        Wrapper.INSTANCE.setConfiguration(new Configuration(json));
        GoWrapImpl.INSTANCE.setGuid(guid);
        // setup() takes the activity through create, start and resume until it is visible, so the
        // first screen is already chosen when start returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about five seconds, idling the main looper each
     * round so results posted from background threads get delivered. It returns quietly on
     * timeout, which is why callers assert afterwards.
     */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * An item of -1 means click only; otherwise the row at that index in the activity's list view
     * is clicked once the button has filled it.
     */
    static void click(MainActivity a, int id, int item) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (item >= 0) {
            shadowOf((ListView) a.findViewById(net_selnevel_gowrap_list_view)).performItemClick(item);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static WebView webView(MainActivity a) {
        // Throws ClassCastException if the active fragment is not a WebViewFragment.
        return ((WebViewFragment) a.getActiveFragment()).webView;
    }

    @Test
    public void firstScreenIsNewsFeedOrCommunityOnlineAndSupportOffline() throws Exception {
        assertTrue(start("p").getActiveFragment() instanceof NewsFeedFragment);
        assertTrue(start("p", "\"appId\": \"example-app\",", "").getActiveFragment() instanceof CommunityFragment);
        // The null network stays in place for the rest of the test, so the third start sees the
        // device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(start("p").getActiveFragment() instanceof SupportFragment);
    }

    @Test
    public void backgroundIsSetAndTenthNavbarTapShowsBuildInfo() throws Exception {
        MainActivity a = start("p");
        assertNotNull(((ImageView) a.findViewById(net_selnevel_gowrap_background)).getDrawable());
        // Nine taps must not open a dialog; only the tenth does.
        for (int i = 0; i < 9; i++) {
            click(a, net_selnevel_gowrap_navbar, -1);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(a, net_selnevel_gowrap_navbar, -1);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void helpAnswerThenBackThroughWebHistoryAndBackStackUntilClosed() throws Exception {
        MainActivity a = start("p");
        click(a, net_selnevel_gowrap_help_button, 0);
        assertEquals("<p>Tap to start.</p>", shadowOf(webView(a)).getLastLoadDataWithBaseURL().data);
        // Robolectric's WebView loads nothing, so history entries are pushed by hand to give the
        // back button something to walk.
        shadowOf(webView(a)).pushEntryToHistory("http://a/");
        shadowOf(webView(a)).pushEntryToHistory("http://b/");
        click(a, net_selnevel_gowrap_back_button, -1);
        assertEquals("http://a/", webView(a).getUrl());
        // After web history runs out, further back presses pop the fragment back stack; none of
        // them finishes the activity, and only the system back that follows does.
        click(a, net_selnevel_gowrap_back_button, -1);
        click(a, net_selnevel_gowrap_back_button, -1);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void languageMenuRebuildsMenuInPickedLocale() throws Exception {
        click(start("p"), net_selnevel_gowrap_language_button, -1);
        // The language list sits in its own dialog, so it is found through ShadowDialog rather
        // than through click's item argument.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(net_selnevel_gowrap_list_view)).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GONE, controller.get().findViewById(net_selnevel_gowrap_info_button).getVisibility());
        // The concatenated "Menu" log messages must end with a close followed by an open, meaning
        // the menu was rebuilt after the pick.
        assertTrue(ShadowLog.getLogsForTag("goWrap").stream().map(log -> log.msg).filter(msg -> msg.startsWith("Menu")).collect(Collectors.joining()).endsWith("Menu closedMenu opened"));
        new LocaleManager(controller.get()).setLocale("it");
        assertEquals("en", Wrapper.INSTANCE.getCurrentLocale(controller.get()));
    }

    @Test
    public void communitySiteOpensInWebScreenThatDrivesIndicatorAndFullscreen() throws Exception {
        MainActivity a = start("p");
        click(a, net_selnevel_gowrap_community_button, 1);
        assertEquals("http://portal.example/forum", webView(a).getUrl());
        // The test calls the client callbacks itself to simulate page events that the shadow
        // WebView never fires.
        shadowOf(webView(a)).getWebViewClient().onPageStarted(webView(a), null, null);
        assertEquals(VISIBLE, a.findViewById(net_selnevel_gowrap_progress).getVisibility());
        shadowOf(webView(a)).getWebChromeClient().onShowCustomView(new View(a), null);
        assertEquals(GONE, a.findViewById(net_selnevel_gowrap_navbar).getVisibility());
        shadowOf(webView(a)).getWebChromeClient().onHideCustomView();
        assertEquals(VISIBLE, a.findViewById(net_selnevel_gowrap_navbar).getVisibility());
        // The edit inserts "webBasedCommunity": true ahead of the supportEmail key, adding a flag
        // without a separate file. The community button then opens the web community directly,
        // with no list.
        a = start("p", "\"supportEmail\"", "\"webBasedCommunity\": true, \"supportEmail\"");
        click(a, net_selnevel_gowrap_community_button, -1);
        assertEquals("http://portal.example/community/example-app/index.html?locale=en&sites=home,forum", webView(a).getUrl());
    }

    @Test
    public void contactMailsMessageButNotAnEmptyOneAndFollowsVipStatus() throws Exception {
        MainActivity a = start("player-1");
        click(a, net_selnevel_gowrap_contact_button, -1);
        // An empty message must start no activity.
        click(a, net_selnevel_gowrap_send_button, -1);
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(net_selnevel_gowrap_message)).setText("Hello");
        click(a, net_selnevel_gowrap_send_button, -1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("mailto:support@example.com", intent.getDataString());
        assertEquals("Hello", intent.getStringExtra(Intent.EXTRA_TEXT));
        View chat = a.findViewById(net_selnevel_gowrap_vip_chat_button);
        // VIP status arrives asynchronously, so the test waits until the chat button shows.
        settle(() -> chat.getVisibility() == VISIBLE);
        assertEquals(VISIBLE, chat.getVisibility());
        // Rechecking under a different guid must hide the button again.
        GoWrapImpl.INSTANCE.setGuid("player-2");
        GoWrapImpl.INSTANCE.checkVipStatus(true);
        settle(() -> chat.getVisibility() == GONE);
        assertEquals(GONE, chat.getVisibility());
    }

    @Test
    public void infoOpensUrlWithGuidOrFirstScreenWhenShownFirst() throws Exception {
        MainActivity a = start("a b");
        click(a, net_selnevel_gowrap_info_button, -1);
        // The space in the guid is form-encoded as "+".
        assertEquals("http://portal.example/info?guid=a+b", webView(a).getUrl());
        // A null guid gives an empty guid parameter. With showInfoUrlFirst the info page is the
        // first screen, and the info button then leads to the news feed.
        a = start(null, "\"supportEmail\"", "\"showInfoUrlFirst\": true, \"supportEmail\"");
        assertEquals("http://portal.example/info?guid=", webView(a).getUrl());
        click(a, net_selnevel_gowrap_info_button, -1);
        assertTrue(a.getActiveFragment() instanceof NewsFeedFragment);
    }

    @Test
    public void offersButtonAppearsWithOffersAndShowsWall() throws Exception {
        // The flag is static in OfferWall, so finally resets it to keep later tests from seeing
        // offers.
        OfferWall.setOffersAvailable(true);
        try {
            MainActivity a = start("p");
            click(a, net_selnevel_gowrap_offers_button, -1);
            assertEquals(VISIBLE, a.findViewById(net_selnevel_gowrap_offers_button).getVisibility());
            assertEquals(1, OfferWall.getShownCount());
        } finally {
            OfferWall.setOffersAvailable(false);
        }
    }

    @Test
    public void closeFinishes() throws Exception {
        click(start("p"), net_selnevel_gowrap_close_button, -1);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void newsFeedOpensItemsFallsBackToCacheAndEmptiesOnFailure() throws Exception {
        // The order matters: the run with the portal up must fill the cache that the run with the
        // portal down reads from.
        for (boolean down : new boolean[] {false, true}) {
            portalDown = down;
            MainActivity a = start("p");
            settle(() -> ((ListView) a.findViewById(net_selnevel_gowrap_list_view)).getCount() > 0);
            click(a, net_selnevel_gowrap_list_view, 0);
            assertEquals("<h1>Welcome</h1>", shadowOf(webView(a)).getLastLoadDataWithBaseURL().data);
        }
        // portalDown is static and is still true after the loop, so it must be cleared before the
        // next start.
        portalDown = false;
        // Replacing the app id with "none" leaves the portal and the cache with no feed for it, so
        // the list must stay empty once loading ends.
        MainActivity a = start("p", "example-app", "none");
        settle(() -> a.findViewById(net_selnevel_gowrap_progress).getVisibility() == GONE);
        assertEquals(0, ((ListView) a.findViewById(net_selnevel_gowrap_list_view)).getCount());
    }

}
