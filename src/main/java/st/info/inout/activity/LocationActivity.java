/*
 * Lets the user pick place names from a grid of 29 checkboxes, then saves the chosen names as a
 * string set under "places" in the "myplaces" preferences file. onCreate first checks the
 * "firstlogin" flag in the "myvalue" file. When that flag is 1, it forwards to HomeActivity
 * without inflating any layout. Otherwise it inflates the layout, binds the views and wires the
 * save button. The button's handler turns ticked boxes into names, commits the set, opens
 * HomeActivity and closes this screen.
 */
package st.info.inout.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.HashSet;
import java.util.Set;

import st.info.inout.R;

/**
 * Each checkbox field chN is paired with one fixed place name in the save handler, so the
 * findViewById bindings and the if-blocks must stay in the same order or a name is saved for the
 * wrong box.
 */
public class LocationActivity extends AppCompatActivity {

    Button saveBtn;
    SharedPreferences prefs;
    /**
     * Taken once in onCreate and reused by the save handler for its single put and commit.
     */
    SharedPreferences.Editor editor;
    /**
     * Created once per onCreate and never cleared, so a second click before the screen closes only
     * adds to the set.
     */
    Set<String> places;
    CheckBox ch1,
            ch2,
            ch3,
            ch4,
            ch5,
            ch6,
            ch7,
            ch8,
            ch9,
            ch10,
            ch11,
            ch12,
            ch13,
            ch14,
            ch15,
            ch16,
            ch17,
            ch18,
            ch19,
            ch20,
            ch21,
            ch22,
            ch23,
            ch24,
            ch25,
            ch26,
            ch27,
            ch28,
            ch29;

    /**
     * The firstlogin check runs before setContentView, so returning users never inflate this
     * layout or bind its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In stores firstlogin 1 once the home screen has shown; later launches go straight there.
        if (getSharedPreferences("myvalue", Context.MODE_PRIVATE).getInt("firstlogin", 0) == 1) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // Without this return, the rest of onCreate would inflate the layout and wire
            // listeners on an activity that is already finishing.
            return;
        }
        // Must come before the findViewById calls below, which find nothing until the layout is
        // inflated.
        setContentView(R.layout.activity_location);

        // The file name and the "places" key must match NewLocation, which reads and rewrites
        // the same set.
        prefs = getSharedPreferences("myplaces", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Starts empty rather than from the stored set, so a save replaces any earlier selection
        // with exactly the boxes ticked now.
        places = new HashSet<>();
        saveBtn = (Button) findViewById(R.id.saveId);
        // These ids belong to activity_location and differ from those NewLocation binds, so the
        // two screens' checkbox bindings are kept separately.
        ch1 = (CheckBox) findViewById(R.id.apId);
        ch2 = (CheckBox) findViewById(R.id.arpId);
        ch3 = (CheckBox) findViewById(R.id.AsId);
        ch4 = (CheckBox) findViewById(R.id.bihId);
        ch5 = (CheckBox) findViewById(R.id.chaId);
        ch6 = (CheckBox) findViewById(R.id.goaId);
        ch7 = (CheckBox) findViewById(R.id.gujId);
        ch8 = (CheckBox) findViewById(R.id.haryId);
        ch9 = (CheckBox) findViewById(R.id.hpId);
        ch10 = (CheckBox) findViewById(R.id.jkId);
        ch11 = (CheckBox) findViewById(R.id.jhId);
        ch12 = (CheckBox) findViewById(R.id.karpId);
        ch13 = (CheckBox) findViewById(R.id.keraId);
        ch14 = (CheckBox) findViewById(R.id.madId);
        ch15 = (CheckBox) findViewById(R.id.mahaId);
        ch16 = (CheckBox) findViewById(R.id.maniId);
        ch17 = (CheckBox) findViewById(R.id.megaId);
        ch18 = (CheckBox) findViewById(R.id.mizoId);
        ch19 = (CheckBox) findViewById(R.id.nagaId);
        ch20 = (CheckBox) findViewById(R.id.odiId);
        ch21 = (CheckBox) findViewById(R.id.punId);
        ch22 = (CheckBox) findViewById(R.id.rajId);
        ch23 = (CheckBox) findViewById(R.id.sikkId);
        ch24 = (CheckBox) findViewById(R.id.tnId);
        ch25 = (CheckBox) findViewById(R.id.tngId);
        ch26 = (CheckBox) findViewById(R.id.tripId);
        ch27 = (CheckBox) findViewById(R.id.upId);
        ch28 = (CheckBox) findViewById(R.id.utkId);
        ch29 = (CheckBox) findViewById(R.id.webId);



        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The saved names are string literals, not the checkbox text, while NewLocation
                // re-ticks boxes by comparing stored names with its own checkboxes' text. Each
                // literal here must therefore equal the matching box's text there. For example,
                // ticking ch6 stores "Goa", and NewLocation ticks the first box whose text equals
                // "Goa". The HashSet ignores duplicates and keeps no order.
                if(ch1.isChecked()){
                    places.add("Andhra Pradesh");
                }
                if(ch2.isChecked()){
                    places.add("Arunachal Pradesh");
                }
                if(ch3.isChecked()){
                    places.add("Assam");
                }
                if(ch4.isChecked()){
                    places.add("Bihar");
                }
                if(ch5.isChecked()){
                    places.add("Chhattisgarh");
                }
                if(ch6.isChecked()){
                    places.add("Goa");
                }
                if(ch7.isChecked()){
                    places.add("Gujarat");
                }
                if(ch8.isChecked()){
                    places.add("Haryana");
                }
                if(ch9.isChecked()){
                    places.add("Himachal Pradesh");
                }
                if(ch10.isChecked()){
                    places.add("Jammu and Kashmir");
                }
                if(ch11.isChecked()){
                    places.add("Jharkhand");
                }
                if(ch12.isChecked()){
                    places.add("Karnataka");
                }
                if(ch13.isChecked()){
                    places.add("Kerala");
                }
                if(ch14.isChecked()){
                    places.add("Madhya Pradesh");
                }
                if(ch15.isChecked()){
                    places.add("Maharashtra");
                }
                 if(ch16.isChecked()){
                     places.add("Manipur");
                }
                 if(ch17.isChecked()){
                     places.add("Meghalaya");
                }
                if(ch18.isChecked()){
                    places.add("Mizoram");
                }
                if(ch19.isChecked()){
                    places.add("Nagaland");
                }
                if(ch20.isChecked()){
                    places.add("Odisha");
                }
                if(ch21.isChecked()){
                    places.add("Punjab");
                }
                if(ch22.isChecked()){
                    places.add("Rajasthan");
                }
                if(ch23.isChecked()){
                    places.add("Sikkim");
                }
                if(ch24.isChecked()){
                    places.add("Tamil Nadu");
                }
                if(ch25.isChecked()){
                    places.add("Telangana");
                }
                if(ch26.isChecked()){
                    places.add("Tripura");
                }
                if(ch27.isChecked()){
                    places.add("Uttar Pradesh");
                }
                if(ch28.isChecked()){
                    places.add("Uttarakhand");
                }
                if(ch29.isChecked()){
                    places.add("West Bengal");
                }
            /* Push places into the shared preferences */
                editor.putStringSet("places", places);
                // commit writes synchronously, so the set is stored before HomeActivity starts; if
                // no box is ticked, an empty set is stored.
                editor.commit();
                
                Intent i = new Intent(LocationActivity.this, HomeActivity.class);
                startActivity(i);
                // Removes the picker from the back stack, so Back from the home screen does not
                // reopen it.
                finish();
            }
        });
    }
}
