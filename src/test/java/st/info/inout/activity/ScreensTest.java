/*
 * Checks three screens in Robolectric: HomeActivity with no active network, Results given a poll
 * through its extras, and WebForm given a URL. Each test builds its activity from an intent or
 * from the class alone. It then reads views, preferences or the next started intent.
 */
package st.info.inout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import st.info.inout.R;

/** The home screen without a network, and the two screens that the cards open. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void homeShowsInAndOutAndOpensTheStateEditor() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, ConnectionDetector reports offline, so both pages take their
        // no-network path and do not query the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals("In", pager.getAdapter().getPageTitle(0));
        assertEquals("Out", pager.getAdapter().getPageTitle(1));
        List<Fragment> pages = home.getSupportFragmentManager().getFragments();
        // Both pages exist after setup because by default the pager keeps one page on each side of
        // the current page.
        assertEquals(2, pages.size());
        for (Fragment page : pages) {
            assertEquals(View.VISIBLE, page.getView().findViewById(R.id.nonet).getVisibility());
            assertFalse(page.getView().findViewById(R.id.swipeId).isEnabled());
        }
        // Opening Home leaves firstlogin at 1, the value LocationActivity checks before it skips
        // the choice of states.
        assertEquals(1, app.getSharedPreferences("myvalue", Context.MODE_PRIVATE).getInt("firstlogin", 0));

        assertTrue(shadowOf(home).clickMenuItem(R.id.locations));
        assertEquals(NewLocation.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultsShowsEachOptionWithItsValue() {
        // No owner extra is set, so Results shows the label alone. The values are Integers and are
        // shown through String.valueOf.
        Intent poll = new Intent(RuntimeEnvironment.getApplication(), Results.class)
                .putExtra("question", "Tea or coffee?")
                .putExtra("opt", new ArrayList<>(Arrays.asList("Tea", "Coffee")))
                .putExtra("val", new ArrayList<>(Arrays.asList(12, 7)))
                .putExtra("total", "19");
        Results results = Robolectric.buildActivity(Results.class, poll).setup().get();

        LinearLayout rows = (LinearLayout) results.findViewById(R.id.resultsId);
        List<String> shown = new ArrayList<>();
        for (int n = 0; n < rows.getChildCount(); n++) {
            shown.add(((TextView) rows.getChildAt(n)).getText().toString());
        }
        // The question's TextView is the first child of resultsId, ahead of the rows that Results
        // adds.
        assertEquals(Arrays.asList("Tea or coffee?", "Tea: 12", "Coffee: 7", "Total: 19", "Owner: "), shown);
    }

    @Test
    public void webFormLoadsTheCardsForm() {
        Intent form = new Intent(RuntimeEnvironment.getApplication(), WebForm.class)
                .putExtra("category", "http://127.0.0.1:8000/form");
        WebForm webForm = Robolectric.buildActivity(WebForm.class, form).setup().get();

        // WebForm uses a bare WebView as its content, so it is the only child of the content
        // frame.
        WebView web = (WebView) ((ViewGroup) webForm.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8000/form", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
