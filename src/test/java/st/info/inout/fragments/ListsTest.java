/*
 * Runs the In and Out pages of a real HomeActivity against a live Parse server and checks the
 * cards they show and the screens their buttons open. Each test opens Home and picks its page. It
 * then pumps the main looper while sleeping, so that the server's replies are delivered, and stops
 * once the page hides its progress bar. One test changes who may find Forms rows through the
 * schema API and restores that in a finally block, because the other tests need everyone to be
 * able to find Forms.
 */
package st.info.inout.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import st.info.inout.R;
import st.info.inout.activity.HomeActivity;
import st.info.inout.activity.Results;
import st.info.inout.activity.WebForm;

/** The In and Out pages against the Parse server that server/start.sh runs with data.json. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * page() sets this field, and tests read the next started activity from it, so page() must run
     * before those checks.
     */
    private HomeActivity home;

    /** Opens the home screen and returns its page of the given class. */
    private Fragment page(Class<? extends Fragment> page) {
        home = Robolectric.setupActivity(HomeActivity.class);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** Runs the main looper until done holds, for at most 20 seconds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // The 20-second limit keeps a stuck query from hanging the run. After that the loop just
        // returns, and the test's own assertions fail.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling advances the looper's clock and runs the tasks that are due, while the sleep
            // gives the network threads real time to answer. Both are needed because the replies
            // come from other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A last idle runs any tasks posted just after the condition became true, before the test
        // reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until the page's progress bar is hidden and returns its cards. */
    private static RecyclerView cards(Fragment page) throws InterruptedException {
        View progress = page.getView().findViewById(R.id.progressBar1);
        // A hidden progress bar shows that the query has answered, whether with rows or with an
        // error.
        until(() -> progress.getVisibility() == View.GONE);
        return (RecyclerView) page.getView().findViewById(R.id.cardsList);
    }

    private RecyclerView cards(Class<? extends Fragment> page) throws InterruptedException {
        return cards(page(page));
    }

    /** Sets who may find rows of Forms on the server, through its schema API and master key. */
    private static void formsFind(String who) throws IOException {
        HttpURLConnection put = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication()
                .getString(R.string.parse_server_url) + "schemas/Forms").openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("X-Parse-Application-Id", "inout");
        put.setRequestProperty("X-Parse-Master-Key", "inout-master-key");
        put.setRequestProperty("Content-Type", "application/json");
        put.setDoOutput(true);
        // Every other permission stays open to all, so only find changes. who is the raw JSON used
        // as the find value, for example {} to allow no one.
        String all = "{\"*\":true}";
        put.getOutputStream().write(("{\"classLevelPermissions\":{\"find\":" + who + ",\"get\":" + all
                + ",\"count\":" + all + ",\"create\":" + all + ",\"update\":" + all + ",\"delete\":" + all
                + ",\"addField\":" + all + ",\"protectedFields\":{\"*\":[]}}}").getBytes("UTF-8"));
        assertEquals(200, put.getResponseCode());
    }

    private static List<String> shown(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int n = 0; n < list.getChildCount(); n++) {
            texts.add(((TextView) list.getChildAt(n).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void inListsTheFormsOfTheStoredStatesNewestFirst() throws InterruptedException {
        // In reads the states from "places" in "myplaces", so they are stored before Home opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("myplaces", Context.MODE_PRIVATE).edit()
                .putStringSet("places", new HashSet<>(Arrays.asList("Kerala", "Sikkim"))).commit();
        RecyclerView list = cards(In.class);

        assertEquals(Arrays.asList("National blood donation camp", "Flood relief: register as a volunteer"),
                shown(list, R.id.descId));
        assertEquals(Arrays.asList("Donate", "Volunteer"), shown(list, R.id.formId));

        // The second card's button must carry that card's form URL in the "category" extra that
        // WebForm loads.
        list.getChildAt(1).findViewById(R.id.formId).performClick();
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(WebForm.class.getName(), form.getComponent().getClassName());
        assertEquals("https://forms.example.org/kerala-relief", form.getStringExtra("category"));
    }

    @Test
    public void inFiltersByTheStatesStoredWhenItsViewIsCreatedAgain() throws InterruptedException {
        SharedPreferences places = RuntimeEnvironment.getApplication().getSharedPreferences("myplaces", Context.MODE_PRIVATE);
        places.edit().putStringSet("places", new HashSet<>(Arrays.asList("Kerala"))).commit();
        Fragment in = page(In.class);
        cards(in);

        places.edit().putStringSet("places", new HashSet<>(Arrays.asList("Goa"))).commit();
        FragmentManager pages = home.getSupportFragmentManager();
        // Detaching and then attaching destroys and rebuilds In's view, which runs its query again
        // with the states stored at that moment.
        pages.beginTransaction().detach(in).commitNow();
        pages.beginTransaction().attach(in).commitNow();

        RecyclerView list = cards(in);
        // The count comes from the adapter, so it does not depend on how many rows are laid out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("National blood donation camp", "Beach clean-up drive this Sunday"),
                shown(list, R.id.descId));
    }

    @Test
    public void inStopsItsSpinnersAndSaysSoWhenTheQueryFails() throws Exception {
        // An empty permission map lets no one find Forms, so In's query fails with the server's
        // permission error.
        formsFind("{}");
        try {
            Fragment in = page(In.class);
            cards(in);
            assertEquals(View.GONE, in.getView().findViewById(R.id.progressBar1).getVisibility());
            assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

            SwipeRefreshLayout swipe = (SwipeRefreshLayout) in.getView().findViewById(R.id.swipeId);
            // A manual refresh while find is still denied checks that onRefresh also stops the
            // swipe spinner when the query fails.
            swipe.setRefreshing(true);
            ((In) in).onRefresh();
            until(() -> !swipe.isRefreshing());
            assertFalse(swipe.isRefreshing());
        } finally {
            // Find is opened to everyone again even when an assertion fails, because the other
            // tests query Forms on the same server.
            formsFind("{\"*\":true}");
        }
    }

    @Test
    public void outListsThePollsNewestFirstAndOpensTheirResults() throws InterruptedException {
        RecyclerView list = cards(Out.class);

        assertEquals(Arrays.asList("When should the library stay open?", "Should cities add more bus routes?"),
                shown(list, R.id.descId));
        assertEquals(Arrays.asList("See results", "See results"), shown(list, R.id.formId));

        list.getChildAt(1).findViewById(R.id.formId).performClick();
        Intent results = shadowOf(home).getNextStartedActivity();
        assertEquals(Results.class.getName(), results.getComponent().getClassName());
        assertEquals("Should cities add more bus routes?", results.getStringExtra("question"));
        assertEquals(Arrays.asList("Yes", "No"), results.getSerializableExtra("opt"));
        // The values come back from Parse as Integers, so they equal an Integer list, while total
        // and owner travel as strings.
        assertEquals(Arrays.asList(120, 45), results.getSerializableExtra("val"));
        assertEquals("165", results.getStringExtra("total"));
        assertEquals("Transport board", results.getStringExtra("owner"));
    }
}
