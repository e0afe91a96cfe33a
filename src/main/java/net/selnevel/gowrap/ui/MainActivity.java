/*
 * Runs the full-screen menu: onCreate applies the saved locale, opens a shared disk cache and
 * download manager, wires the toolbar buttons and pushes a first screen. Every screen goes through
 * pushFragment, which gives each fragment the same tag as its back-stack entry, so
 * getActiveFragment can find the top fragment and goBack can pop it or close the menu. Page
 * requests go through loadUrl and loadHtml, which reuse the top web view when it accepts them. VIP
 * and offer events arrive only between onResume and onPause and are passed to the top fragment or
 * the offers button.
 */
package net.selnevel.gowrap.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.selnevel.gowrap.GoWrapImpl;
import net.selnevel.gowrap.R;
import net.selnevel.gowrap.VipStatus;
import net.selnevel.gowrap.config.Configuration;
import net.selnevel.gowrap.integrations.core.CoreSupport;
import net.selnevel.gowrap.integrations.core.Wrapper;
import net.selnevel.gowrap.support.BuildInfo;
import net.selnevel.gowrap.support.DefaultDownloadManager;
import com.jakewharton.disklrucache.DiskLruCache;
import net.selnevel.gowrap.support.DisplayUtils;
import net.selnevel.gowrap.support.DownloadManager;
import net.selnevel.gowrap.support.ImageUtils;
import net.selnevel.gowrap.support.LocaleDescriptor;
import net.selnevel.gowrap.support.LocaleManager;
import net.selnevel.gowrap.support.NetworkUtils;
import net.selnevel.gowrap.support.StringUtils;
import net.selnevel.gowrap.ui.support.ContactSupportFragment;
import net.selnevel.gowrap.ui.support.SupportFragment;

/**
 * Full-screen menu activity. It hosts a back stack of fragments in
 * net_selnevel_gowrap_main_fragment_container and implements UIContext so those fragments can push
 * screens, load pages and toggle fullscreen.
 */
public class MainActivity extends Activity implements UIContext {

    private static final String BASE_URL = "http://portal.example/sites/";

    private static final boolean USE_NEWSFEED_FRAGMENT = true;

    /**
     * Static, so it is shared with every other MainActivity instance and reassigned on each
     * onCreate; if opening the cache throws, it keeps whatever value it had before (null on the
     * first creation).
     */
    public static DiskLruCache diskLruCache;

    /**
     * Rebuilt in each onCreate around the current diskLruCache value.
     */
    public static DownloadManager downloadManager;

    /**
     * Created in onCreate; canShowLanguageMenu still checks it for null.
     */
    private LocaleManager localeManager = null;

    private View navbar;

    private ProgressBar progressIndicator;

    /**
     * Guards enterFullscreen and exitFullscreen so repeated calls to either one do nothing after
     * the first.
     */
    private boolean fullscreen = false;

    /**
     * Orientation to restore on exitFullscreen; set only when fullscreen asked for a different
     * base orientation, and null otherwise.
     */
    private Integer preFullscreenOrientation = null;

    /**
     * Read once in onCreate; decides whether the info button is shown and which screen comes
     * first.
     */
    private Configuration.Integrations.Core.LocaleConfiguration localeConfiguration;

    /**
     * Added in onResume and removed in onPause, so status updates only reach a resumed activity.
     */
    private final GoWrapImpl.Listener listener = new GoWrapImpl.Listener() {

        @Override
        public void onVipStatusUpdated(VipStatus vipStatus) {
            if (isVipChatEnabled(vipStatus)) {
                enableVipChat();
            } else {
                disableVipChat();
            }
        }

        @Override
        public void onOffersAvailable() {
            enableOffers();
        }

    };

    /**
     * The force flag wins on its own; otherwise the status must be non-null, VIP and not
     * suspended, because && binds tighter than ||.
     */
    private boolean isVipChatEnabled(VipStatus vipStatus) {
        return CoreSupport.INSTANCE.isForceEnableChat() ||
                vipStatus != null && vipStatus.isVip() && !vipStatus.isSuspended();
    }

    private void enableVipChat() {
        Log.v("goWrap", "VIP chat enabled");
        // Only the top fragment is told, and only if it implements VipListener; fragments lower in
        // the back stack get no callback.
        Fragment activeFragment = getActiveFragment();
        if (activeFragment instanceof VipListener) {
            ((VipListener) activeFragment).onEnableVipChat();
        }
    }

    private void disableVipChat() {
        Log.v("goWrap", "VIP chat disabled");
        Fragment activeFragment = getActiveFragment();
        if (activeFragment instanceof VipListener) {
            ((VipListener) activeFragment).onDisableVipChat();
        }
    }

    private void enableOffers() {
        Log.v("goWrap", "Offers enabled");
        // The offers click handler still checks hasOffers, so showing the button does not by
        // itself open anything.
        View button = findViewById(R.id.net_selnevel_gowrap_offers_button);
        button.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before setContentView, so the layout is inflated only after
        // setLocale has run.
        localeManager = new LocaleManager(this);
        localeManager.setLocale(Wrapper.INSTANCE.getCurrentLocale(this));

        setContentView(R.layout.net_selnevel_gowrap_main_ui);

        try {
            // Application version 2 and one value per entry; DiskLruCache discards stored entries
            // when the version passed here changes, and evicts least recently used entries past 64
            // MiB (67,108,864 bytes).
            diskLruCache = DiskLruCache.open(new File(getCacheDir(), "net/selnevel/gowrap/cache"), 2, 1, 64 * 1024 * 1024);
        } catch (IOException e) {
            Log.e("goWrap", "Exception", e);
        }
        downloadManager = new DefaultDownloadManager(this, diskLruCache);

        final ImageView backgroundView = findViewById(R.id.net_selnevel_gowrap_background);
        backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private Integer width;

            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass, so the bitmap is decoded again only on
                // the first pass or when the view width changes.
                if (width == null || width != backgroundView.getWidth()) {
                    width = backgroundView.getWidth();
                    TypedArray drawables = getResources().obtainTypedArray(R.array.net_selnevel_gowrap_background);
                    try {
                        // Only the first entry of the array is used; 0 means the entry is not a
                        // resource, and the image is left unchanged.
                        int id = drawables.getResourceId(0, 0);
                        if (id != 0) {
                            // Decoding is sampled to the view's current size; any failure is
                            // logged and the background just stays as it was.
                            BitmapDrawable bitmapDrawable = ImageUtils.getSampledBitmapDrawable(new ImageUtils.DrawableResourceSource(MainActivity.this, id), backgroundView.getWidth(), backgroundView.getHeight());
                            backgroundView.setImageDrawable(bitmapDrawable);
                        }
                    } catch (Throwable e) {
                        Log.e("goWrap", "Exception", e);
                    } finally {
                        // Recycled in finally so the TypedArray is returned even when decoding
                        // throws.
                        drawables.recycle();
                    }
                }
            }

        });

        progressIndicator = findViewById(R.id.net_selnevel_gowrap_progress);
        navbar = findViewById(R.id.net_selnevel_gowrap_navbar);
        navbar.setOnClickListener(new View.OnClickListener() {

            private int clicks = 0;

            // Repeated taps on the navbar reveal the build info dialog
            @Override
            public void onClick(View v) {
                clicks++;
                // clicks is never reset, so from the tenth tap onward every tap opens the dialog
                // again.
                if (clicks >= 10) {
                    BuildInfo.showBuildInfoDialog(v.getContext());
                }
            }

        });

        View backButton = findViewById(R.id.net_selnevel_gowrap_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        View languageButton = findViewById(R.id.net_selnevel_gowrap_language_button);
        languageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLanguageMenu();
            }

        });
        // Hidden when there are fewer than two supported locales, since there would be nothing to
        // switch to.
        if (canShowLanguageMenu()) {
            languageButton.setVisibility(View.VISIBLE);
        } else {
            languageButton.setVisibility(View.GONE);
        }

        View communityButton = findViewById(R.id.net_selnevel_gowrap_community_button);
        communityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CoreSupport.INSTANCE.isWebBasedCommunity()) {
                    try {
                        String url = getCommunityUrl();
                        // Skips the reload when the top web view already shows this exact
                        // community URL; any other top fragment gets the page loaded.
                        if (!(getActiveFragment() instanceof WebViewFragment) || !StringUtils.isEquals(((WebViewFragment) getActiveFragment()).getCurrentUrl(), url)) {
                            loadUrl(url, false);
                        }
                    } catch (UnsupportedEncodingException e) {
                        Log.e("goWrap", "Exception", e);
                    }
                } else {
                    // Pushes a new CommunityFragment only when one is not already on top, so
                    // repeated taps do not stack copies; the help and contact buttons follow the
                    // same rule.
                    if (!(getActiveFragment() instanceof CommunityFragment)) {
                        pushFragment(new CommunityFragment());
                    }
                }
            }

        });

        View supportButton = findViewById(R.id.net_selnevel_gowrap_help_button);
        supportButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!(getActiveFragment() instanceof SupportFragment)) {
                    pushFragment(new SupportFragment());
                }
            }

        });

        View contactSupportButton = findViewById(R.id.net_selnevel_gowrap_contact_button);
        contactSupportButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!(getActiveFragment() instanceof ContactSupportFragment)) {
                    pushFragment(new ContactSupportFragment());
                }
            }

        });

        localeConfiguration = Wrapper.INSTANCE.getLocaleConfiguration(getApplicationContext());
        // The info button is made visible and wired only when the locale configuration has an info
        // URL.
        if (localeConfiguration != null && localeConfiguration.getInfoUrl() != null) {
            View infoButton = findViewById(R.id.net_selnevel_gowrap_info_button);
            infoButton.setVisibility(View.VISIBLE);
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showInfoFragment();
                }

            });
        }

        View offersButton = findViewById(R.id.net_selnevel_gowrap_offers_button);
        offersButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GoWrapImpl.INSTANCE.hasOffers()) {
                    GoWrapImpl.INSTANCE.showOffers();
                }
            }

        });

        View closeButton = findViewById(R.id.net_selnevel_gowrap_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

        // Pushed after every button is wired, so a fragment that calls back into the activity
        // finds the views ready.
        showInitialFragment();

        // onMenuOpened here pairs with onMenuClosed in onDestroy.
        GoWrapImpl.INSTANCE.checkVipStatus(true);
        GoWrapImpl.INSTANCE.onMenuOpened();
    }

    private boolean canShowLanguageMenu() {
        return localeManager != null && localeManager.getSupportedLocaleDescriptors() != null && localeManager.getSupportedLocaleDescriptors().size() > 1;
    }

    /**
     * The check is repeated because the click handler stays attached even while the button is
     * hidden.
     */
    private void showLanguageMenu() {
        if (!canShowLanguageMenu()) {
            return;
        }

        String currentLocale = Wrapper.INSTANCE.getCurrentLocale(this);
        List<LocaleDescriptor> localeDescriptors = localeManager.getSupportedLocaleDescriptors();
        // This stays INVALID_POSITION when the current locale is not in the supported list, and
        // then no row is checked.
        int checkedItem = AdapterView.INVALID_POSITION;
        for (int i = 0; i < localeDescriptors.size(); i++) {
            if (StringUtils.isEquals(currentLocale, localeDescriptors.get(i).getId())) {
                checkedItem = i;
                break;
            }
        }

        // The adapter shows each LocaleDescriptor through its toString in the shared list row
        // layout.
        final ArrayAdapter<LocaleDescriptor> adapter = new ArrayAdapter<>(this, R.layout.net_selnevel_gowrap_default_listview_item, R.id.net_selnevel_gowrap_text_view, localeManager.getSupportedLocaleDescriptors());
        final int currentItem = checkedItem;

        // Inflated without a parent because the dialog becomes its parent in setContentView.
        View view = getLayoutInflater().inflate(R.layout.net_selnevel_gowrap_default_listview, null, false);
        ListView listView = view.findViewById(R.id.net_selnevel_gowrap_list_view);
        listView.setAdapter(adapter);
        if (checkedItem >= 0) {
            listView.setItemChecked(checkedItem, true);
        }

        final Dialog dialog = new Dialog(this, R.style.net_selnevel_gowrap_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the already selected locale only closes the dialog; another choice
                // stores the locale and recreate() runs onCreate again so the whole menu picks it
                // up.
                if (position != currentItem) {
                    LocaleDescriptor localeDescriptor = adapter.getItem(position);
                    localeManager.setLocale(localeDescriptor.getId());
                    recreate();
                }
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation is locked on every resume, after any orientation change made while the
        // activity was away.
        DisplayUtils.lockOrientation(this);
        GoWrapImpl.INSTANCE.addListener(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GoWrapImpl.INSTANCE.removeListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GoWrapImpl.INSTANCE.onMenuClosed();
    }

    /**
     * Order matters: the top fragment may consume the back press first, for example to go back
     * inside a web view; then the stack is popped if it has two or more entries; with exactly one
     * entry the menu closes instead of leaving the container empty. With three entries the stack
     * drops to two; with zero this returns false and the default handling runs.
     */
    private boolean goBack() {
        DisplayUtils.hideSoftKeyboard(this);
        FragmentManager fragmentManager = getFragmentManager();
        Fragment activeFragment = getActiveFragment();
        if (activeFragment instanceof BackPressedListener) {
            if (((BackPressedListener) activeFragment).onBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 1) {
            try {
                // popBackStack can throw IllegalStateException after state is saved; then the
                // count is unchanged, the single-entry case does not match, and false is returned.
                fragmentManager.popBackStack();
                return true;
            } catch (IllegalStateException e) {
                Log.e("goWrap", "Exception", e);
            }
        }
        if (fragmentManager.getBackStackEntryCount() == 1) {
            finish();
            return true;
        }
        return false;
    }

    public Fragment getActiveFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) {
            return null;
        }
        // Works because pushFragment uses the same string as both the fragment tag and the
        // back-stack entry name, so the top entry's name finds the top fragment.
        return fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
    }

    @Override
    public void onBackPressed() {
        if (!goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isVipChatEnabled() {
        return isVipChatEnabled(GoWrapImpl.INSTANCE.getVipStatus());
    }

    @Override
    public void pushFragment(Fragment fragment) {
        DisplayUtils.hideSoftKeyboard(this);
        // The current time in milliseconds serves as both tag and back-stack name.
        String tag = String.valueOf(System.currentTimeMillis());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace removes the current fragment from the container; addToBackStack lets
        // popBackStack bring it back.
        transaction.replace(R.id.net_selnevel_gowrap_main_fragment_container, fragment, tag);
        transaction.addToBackStack(tag);
        // Committing with state loss lets a push happen after onSaveInstanceState without
        // throwing, but such a transaction may be missing if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void loadUrl(String url, boolean expandUrl) {
        // Expansion replaces every literal ${guid} with the URL-encoded guid; a null guid becomes
        // empty, so the placeholder is simply removed.
        if (expandUrl && url != null) {
            String guid = GoWrapImpl.INSTANCE.getGuid();
            if (guid == null) {
                guid = "";
            }
            // Quoting makes $, { and } match literally rather than as regex syntax. URL encoding
            // turns any $ or backslash in the guid into %24 or %5C, so the replacement text holds
            // no group references; for example "?id=${guid}" with guid "a b" becomes "?id=a+b".
            String pattern = Pattern.quote("${guid}");
            try {
                url = url.replaceAll(pattern, URLEncoder.encode(guid, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        // An active web view that accepts the URL keeps it in place; only when it returns false,
        // or the top fragment is not a WebViewContext, is a new WebViewFragment pushed.
        if (getActiveFragment() instanceof WebViewContext) {
            if (((WebViewContext) getActiveFragment()).loadUrl(url)) {
                return;
            }
        }
        pushFragment(WebViewFragment.newFragmentWithUrl(url));
    }

    @Override
    public void loadHtml(String html, String baseUrl) {
        // Same reuse-then-push rule as loadUrl, but for InternalWebViewContext and raw HTML.
        if (getActiveFragment() instanceof InternalWebViewContext) {
            if (((InternalWebViewContext) getActiveFragment()).loadHtml(html, baseUrl)) {
                return;
            }
        }
        pushFragment(InternalWebViewFragment.newFragmentWithHtml(html, baseUrl));
    }

    @Override
    public void onLoadingStarted() {
        // Null-checked because fragments may report loading before onCreate has looked up the
        // view.
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFinished() {
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void enterFullscreen(Integer orientation) {
        if (fullscreen) {
            return;
        }
        // The navbar is hidden and the window set to fullscreen and keep-screen-on; exitFullscreen
        // clears these same flags and shows the navbar again.
        navbar.setVisibility(View.GONE);
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.setAttributes(attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        if (orientation != null) {
            int currentOrientation = DisplayUtils.getScreenOrientation(this);
            // Only the base orientation is compared, so switching between landscape and reverse
            // landscape records nothing. Example: current portrait (1) and requested landscape (0)
            // differ, so portrait is stored for exitFullscreen.
            if (getBaseOrientation(currentOrientation) != getBaseOrientation(orientation)) {
                preFullscreenOrientation = currentOrientation;
                // The requested orientation is applied only below Lollipop, although the previous
                // orientation is recorded on every version.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    setRequestedOrientation(orientation);
                }
            }
        }
        fullscreen = true;
    }

    @Override
    public void exitFullscreen() {
        if (!fullscreen) {
            return;
        }
        // Undoes enterFullscreen in reverse order: orientation first, then window flags, then the
        // navbar.
        if (preFullscreenOrientation != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setRequestedOrientation(preFullscreenOrientation);
            }
            preFullscreenOrientation = null;
        }
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.setAttributes(attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        navbar.setVisibility(View.VISIBLE);
        fullscreen = false;
    }

    /**
     * Each configured link adds a fixed site name in a fixed order, and the names are joined with
     * commas after &sites=. With only a what's-new URL and a forum URL the query ends in
     * "&sites=home,forum"; with no configuration it ends in "&sites=".
     */
    private String getCommunityUrl() throws UnsupportedEncodingException {
        List<String> sites = new ArrayList<>();
        Configuration.Integrations.Core.LocaleConfiguration localeConfiguration = Wrapper.INSTANCE.getLocaleConfiguration(getApplicationContext());
        if (localeConfiguration != null) {
            if (localeConfiguration.getWhatsNewUrl() != null) {
                sites.add("home");
            }
            if (localeConfiguration.getFacebookUrl() != null) {
                sites.add("facebook");
            }
            if (localeConfiguration.getTwitterUrl() != null) {
                sites.add("twitter");
            }
            if (localeConfiguration.getInstagramUrl() != null) {
                sites.add("instagram");
            }
            if (localeConfiguration.getYoutubeUrl() != null) {
                sites.add("youtube");
            }
            if (localeConfiguration.getForumUrl() != null) {
                sites.add("forum");
            }
            if (localeConfiguration.getWikiUrl() != null) {
                sites.add("wiki");
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("http://portal.example/community/");
        sb.append(CoreSupport.INSTANCE.getAppId());
        sb.append("/index.html?locale=");
        // The current locale is URL-encoded before it goes into the query string.
        sb.append(URLEncoder.encode(Wrapper.INSTANCE.getCurrentLocale(this), "UTF-8"));
        sb.append("&sites=");
        for (int i = 0; i < sites.size(); i++) {
            String site = sites.get(i);
            if (i > 0) {
                sb.append(",");
            }
            sb.append(URLEncoder.encode(site, "UTF-8"));
        }
        return sb.toString();
    }

    private boolean isShowInfoUrlFirst() {
        // True only when an info URL exists and the wrapper asks for it to be shown first.
        return localeConfiguration != null && localeConfiguration.getInfoUrl() != null && Wrapper.INSTANCE.isShowInfoUrlFirst();
    }

    private void showInitialFragment() {
        if (isShowInfoUrlFirst()) {
            doShowInfoFragment();
        } else {
            doShowInitialFragment();
        }
    }

    /**
     * The info button swaps to whichever screen was not shown first: when the info page opened
     * first, it shows the normal first screen, and otherwise it shows the info page.
     */
    private void showInfoFragment() {
        if (isShowInfoUrlFirst()) {
            doShowInitialFragment();
        } else {
            doShowInfoFragment();
        }
    }

    private void doShowInitialFragment() {
        // Without a network the support screen is shown; with a network, an app id selects the
        // news feed and its absence selects the community screen.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (CoreSupport.INSTANCE.getAppId() != null) {
                pushFragment(new NewsFeedFragment());
            } else {
                pushFragment(new CommunityFragment());
            }
        } else {
            pushFragment(new SupportFragment());
        }
    }

    private void doShowInfoFragment() {
        if (localeConfiguration != null) {
            // Expansion is on, so any ${guid} placeholder in the info URL is filled in before
            // loading.
            loadUrl(localeConfiguration.getInfoUrl(), true);
        }
    }

    // Returns 0 for landscape, 1 for portrait and -1 for any other orientation
    private int getBaseOrientation(int orientation) {
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                return 0;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                return 1;
            default:
                return -1;
        }
    }

}
