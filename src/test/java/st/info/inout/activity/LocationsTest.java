/*
 * Drives LocationActivity and NewLocation in Robolectric and checks the set they leave under
 * "places" in the "myplaces" preferences and the activity they start next. The helpers read that
 * store, build expected sets, gather ticked checkbox labels and read the next started intent. Each
 * test seeds the store it needs, and within one test the writes carry over from one activity to
 * the next.
 */
package st.info.inout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import st.info.inout.R;

/** Choosing states on first run, the straight start later on, and editing them again. */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    private static SharedPreferences places() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myplaces", Context.MODE_PRIVATE);
    }

    private static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    /**
     * Walks the view tree depth first. A ticked CheckBox adds its label, any other group merges
     * its children's results, and other views add nothing.
     */
    private static Set<String> ticked(View view) {
        Set<String> names = new HashSet<>();
        if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
            names.add(((CheckBox) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                names.addAll(ticked(((ViewGroup) view).getChildAt(n)));
            }
        }
        return names;
    }

    private static void assertStarted(Activity from, Class<?> to) {
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so the next line throws in that case.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstRunStoresTheTickedStatesAndOpensHome() {
        LocationActivity activity = Robolectric.setupActivity(LocationActivity.class);
        ((CheckBox) activity.findViewById(R.id.apId)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.webId)).setChecked(true);
        activity.findViewById(R.id.saveId).performClick();

        assertEquals(set("Andhra Pradesh", "West Bengal"), places().getStringSet("places", null));
        assertStarted(activity, HomeActivity.class);
        assertTrue(activity.isFinishing());

        // A second LocationActivity saved with nothing ticked stores an empty set, which replaces
        // the earlier set instead of adding to it.
        Robolectric.setupActivity(LocationActivity.class).findViewById(R.id.saveId).performClick();
        assertEquals(set(), places().getStringSet("places", null));
    }

    @Test
    public void laterLaunchGoesStraightHome() {
        // A firstlogin value of 1 in "myvalue" makes LocationActivity go straight to HomeActivity
        // during create, before any click.
        RuntimeEnvironment.getApplication().getSharedPreferences("myvalue", Context.MODE_PRIVATE).edit().putInt("firstlogin", 1).commit();
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).create().get();

        assertStarted(activity, HomeActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newLocationTicksTheStoredStatesAndReplacesThem() {
        places().edit().putStringSet("places", set("Goa", "Tamil Nadu", "Arunachal Pradesh")).commit();
        NewLocation activity = Robolectric.setupActivity(NewLocation.class);
        // NewLocation must tick exactly the stored labels, since any other ticked box would make
        // this set larger.
        assertEquals(set("Goa", "Tamil Nadu", "Arunachal Pradesh"), ticked(activity.getWindow().getDecorView()));

        ((CheckBox) activity.findViewById(R.id.goa)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.bih)).setChecked(true);
        activity.findViewById(R.id.saveId).performClick();

        // Saving writes the whole ticked set: Goa is dropped, Bihar is added and the other two are
        // kept.
        assertEquals(set("Bihar", "Tamil Nadu", "Arunachal Pradesh"), places().getStringSet("places", null));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The intent carries these two flags and no others, so Home starts in a fresh task and is
        // not stacked on the old screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void cancelKeepsTheStoredStates() {
        places().edit().putStringSet("places", set("Kerala")).commit();
        NewLocation activity = Robolectric.setupActivity(NewLocation.class);
        ((CheckBox) activity.findViewById(R.id.pun)).setChecked(true);
        // Cancel finishes without writing, so the extra tick is never stored.
        activity.findViewById(R.id.cancelId).performClick();

        assertEquals(set("Kerala"), places().getStringSet("places", null));
        assertTrue(activity.isFinishing());
    }
}
