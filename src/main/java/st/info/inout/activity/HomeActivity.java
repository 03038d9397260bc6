/*
 * Hosts the In and Out lists as two pages of a ViewPager and sends the one options-menu action to
 * NewLocation. The pager adapter makes an In for page 0 and an Out for any other position, and
 * getCount limits it to two pages. onCreateOptionsMenu inflates the menu whose item id
 * onOptionsItemSelected checks.
 */
package st.info.inout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import st.info.inout.R;
import st.info.inout.fragments.In;
import st.info.inout.fragments.Out;

/**
 * Home screen: the In and Out lists as two pages; the Locations menu item opens NewLocation.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager does not
                // already hold a fragment for that position, so each page is created once and not
                // on every swipe.
                return position == 0 ? new In() : new Out();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "In" : "Out";
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the click as handled. Any other item goes to the default handling
        // in the superclass.
        if (item.getItemId() == R.id.locations) {
            startActivity(new Intent(this, NewLocation.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
