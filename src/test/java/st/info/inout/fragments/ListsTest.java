package st.info.inout.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import st.info.inout.R;
import st.info.inout.activity.HomeActivity;
import st.info.inout.activity.Results;
import st.info.inout.activity.WebForm;

/** The In and Out pages against the Parse server that server/start.sh runs with data.json. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private HomeActivity home;

    /** Opens the home screen and waits until the page of the given class has its cards. */
    private RecyclerView cards(Class<? extends Fragment> page) throws InterruptedException {
        home = Robolectric.setupActivity(HomeActivity.class);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!page.isInstance(fragment)) {
                continue;
            }
            long end = System.currentTimeMillis() + 20000;
            View progress = fragment.getView().findViewById(R.id.progressBar1);
            while (progress.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (RecyclerView) fragment.getView().findViewById(R.id.cardsList);
        }
        throw new AssertionError("no page " + page);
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
        RuntimeEnvironment.getApplication().getSharedPreferences("myplaces", 0).edit()
                .putStringSet("places", new HashSet<>(Arrays.asList("Kerala", "Sikkim"))).commit();
        RecyclerView list = cards(In.class);

        assertEquals(Arrays.asList("National blood donation camp", "Flood relief: register as a volunteer"),
                shown(list, R.id.descId));
        assertEquals(Arrays.asList("Donate", "Volunteer"), shown(list, R.id.formId));

        list.getChildAt(1).findViewById(R.id.formId).performClick();
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(WebForm.class.getName(), form.getComponent().getClassName());
        assertEquals("https://forms.example.org/kerala-relief", form.getStringExtra("category"));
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
        assertEquals(Arrays.asList(120, 45), results.getSerializableExtra("val"));
        assertEquals("165", results.getStringExtra("total"));
        assertEquals("Transport board", results.getStringExtra("owner"));
    }
}
