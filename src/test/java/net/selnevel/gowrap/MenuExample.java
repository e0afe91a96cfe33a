/*
 * Robolectric scenario that loads the example configuration, sets a guid and starts MainActivity,
 * then prints the active screen and the visible navbar buttons and saves a screenshot. Native
 * graphics mode makes drawing the decor view produce real pixels, written to target/menu.png.
 */
package net.selnevel.gowrap;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.Looper;
import android.view.*;

import java.io.FileOutputStream;
import java.nio.file.*;

import net.selnevel.gowrap.config.Configuration;
import net.selnevel.gowrap.integrations.core.Wrapper;
import net.selnevel.gowrap.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuExample {

    @Test
    public void openMenu() throws Exception {
        // Configuration and guid are set first so the activity sees them while it sets up.
        Wrapper.INSTANCE.setConfiguration(new Configuration(new String(Files.readAllBytes(Paths.get("src/test/java/net/selnevel/gowrap/example-configuration.json")), "UTF-8")));
        GoWrapImpl.INSTANCE.setGuid("player-1");
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives background work about two seconds, 100 rounds of 20 ms, and runs the queued
        // main-thread tasks after each round so download callbacks reach the UI.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + menu.getActiveFragment().getClass().getSimpleName());
        ViewGroup navbar = menu.findViewById(R.id.net_selnevel_gowrap_navbar);
        for (int i = 0; i < navbar.getChildCount(); i++) {
            // Prints only buttons left visible, showing which navbar entries the menu offers in
            // this state.
            if (navbar.getChildAt(i).getVisibility() == View.VISIBLE) {
                System.out.println("Button: " + menu.getResources().getResourceEntryName(navbar.getChildAt(i).getId()));
            }
        }
        View root = menu.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/menu.png"));
    }

}
