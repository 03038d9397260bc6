/*
 * Lets the user edit the saved place selection. onCreate reads the "places" string set from the
 * "myplaces" preferences file, ticks each checkbox whose text equals a stored name, and wires a
 * save and a cancel button. Save rebuilds the set from the boxes ticked at that moment, commits it
 * over the old value, and restarts HomeActivity as the only activity in a new task. Cancel just
 * closes the screen and leaves the stored set as it was. Reads and writes use the same file and
 * key as LocationActivity.
 */
package st.info.inout.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import java.util.HashSet;
import java.util.Set;

import st.info.inout.R;

/**
 * Extends the plain Activity and has no first-run redirect, so it always shows the editor.
 */
public class NewLocation extends Activity {

    ImageButton cancelBtn;
    Button saveBtn;
    /**
     * Opened through the application context with the same file name that LocationActivity writes,
     * so both screens share one stored selection.
     */
    SharedPreferences locpref;
    SharedPreferences.Editor editor;
    /**
     * Output set for the save handler; it starts empty, so the new value holds only what is ticked
     * when Save is pressed.
     */
    Set<String> places;

    /**
     * The stored selection as read in onCreate; it is only iterated to pre-tick boxes and is never
     * changed or saved back.
     */
    Set<String> selectedPlaces;
    Set<String> tempplaces;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_location);

        /* Get the location preferences and checked places */
        locpref = getApplicationContext().getSharedPreferences("myplaces", Context.MODE_PRIVATE);
        editor = locpref.edit();

        tempplaces = new HashSet<>();
        // When "places" has never been written, this returns the empty tempplaces, so the restore
        // loop runs zero times and every box starts unticked.
        selectedPlaces = locpref.getStringSet("places", tempplaces);

        // Example: with {Goa, Kerala} stored, the user unticks Goa and ticks Punjab, and Save
        // writes {Kerala, Punjab}, because this set never inherits the old entries.
        places = new HashSet<>();

        // These ids belong to activity_new_location and differ from LocationActivity's; the order
        // ch1 to ch29 must match the literal names in the save handler.
        saveBtn = (Button) findViewById(R.id.saveId);
        cancelBtn = (ImageButton) findViewById(R.id.cancelId);
        ch1 = (CheckBox) findViewById(R.id.aps);
        ch2 = (CheckBox) findViewById(R.id.arp);
        ch3 = (CheckBox) findViewById(R.id.Ass);
        ch4 = (CheckBox) findViewById(R.id.bih);
        ch5 = (CheckBox) findViewById(R.id.chh);
        ch6 = (CheckBox) findViewById(R.id.goa);
        ch7 = (CheckBox) findViewById(R.id.guj);
        ch8 = (CheckBox) findViewById(R.id.har);
        ch9 = (CheckBox) findViewById(R.id.hph);
        ch10 = (CheckBox) findViewById(R.id.jak);
        ch11 = (CheckBox) findViewById(R.id.jha);
        ch12 = (CheckBox) findViewById(R.id.kar);
        ch13 = (CheckBox) findViewById(R.id.ker);
        ch14 = (CheckBox) findViewById(R.id.mph);
        ch15 = (CheckBox) findViewById(R.id.mah);
        ch16 = (CheckBox) findViewById(R.id.man);
        ch17 = (CheckBox) findViewById(R.id.meg);
        ch18 = (CheckBox) findViewById(R.id.miz);
        ch19 = (CheckBox) findViewById(R.id.nag);
        ch20 = (CheckBox) findViewById(R.id.odi);
        ch21 = (CheckBox) findViewById(R.id.pun);
        ch22 = (CheckBox) findViewById(R.id.raj);
        ch23 = (CheckBox) findViewById(R.id.sik);
        ch24 = (CheckBox) findViewById(R.id.tam);
        ch25 = (CheckBox) findViewById(R.id.tel);
        ch26 = (CheckBox) findViewById(R.id.tri);
        ch27 = (CheckBox) findViewById(R.id.uph);
        ch28 = (CheckBox) findViewById(R.id.utt);
        ch29 = (CheckBox) findViewById(R.id.wbl);

        // For each stored name, the else-if chain tests ch1 to ch29 in order and ticks only the
        // first box whose text equals it. A name that equals no box's text ticks nothing, and the
        // set's iteration order does not change which boxes end up ticked.
        for (String temp : selectedPlaces){ // get checked items and set it in the checkbox
            // Logs every stored name under the tag "in for", one entry per iteration.
            Log.d("in for", temp);
            if(ch1.getText().toString().equals(temp)){
                ch1.setChecked(true);
            } else if(ch2.getText().equals(temp)){
                ch2.setChecked(true);
            } else if(ch3.getText().equals(temp)){
                ch3.setChecked(true);
            } else if(ch4.getText().toString().equals(temp)){
                ch4.setChecked(true);
            } else if(ch5.getText().equals(temp)){
                ch5.setChecked(true);
            } else if(ch6.getText().equals(temp)){
                ch6.setChecked(true);
            } else if(ch7.getText().equals(temp)){
                ch7.setChecked(true);
            } else if(ch8.getText().equals(temp)){
                ch8.setChecked(true);
            } else if(ch9.getText().equals(temp)){
                ch9.setChecked(true);
            } else if(ch10.getText().equals(temp)){
                ch10.setChecked(true);
            } else if(ch11.getText().equals(temp)){
                ch11.setChecked(true);
            }else if(ch12.getText().equals(temp)){
                ch12.setChecked(true);
            } else if(ch13.getText().equals(temp)){
                ch13.setChecked(true);
            } else if(ch14.getText().equals(temp)){
                ch14.setChecked(true);
            } else if(ch15.getText().equals(temp)){
                ch15.setChecked(true);
            } else if(ch16.getText().equals(temp)){
                ch16.setChecked(true);
            } else if(ch17.getText().equals(temp)){
                ch17.setChecked(true);
            } else if(ch18.getText().equals(temp)){
                ch18.setChecked(true);
            } else if(ch19.getText().equals(temp)){
                ch19.setChecked(true);
            } else if(ch20.getText().equals(temp)){
                ch20.setChecked(true);
            } else if(ch21.getText().equals(temp)){
                ch21.setChecked(true);
            } else if(ch22.getText().equals(temp)){
                ch22.setChecked(true);
            } else if(ch23.getText().equals(temp)){
                ch23.setChecked(true);
            } else if(ch24.getText().equals(temp)){
                ch24.setChecked(true);
            } else if(ch25.getText().equals(temp)){
                ch25.setChecked(true);
            } else if(ch26.getText().equals(temp)){
                ch26.setChecked(true);
            } else if(ch27.getText().equals(temp)){
                ch27.setChecked(true);
            } else if(ch28.getText().equals(temp)){
                ch28.setChecked(true);
            } else if(ch29.getText().equals(temp)){
                ch29.setChecked(true);
            }
        }

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same box-to-name pairing as in LocationActivity; the literal must equal this
                // box's text for the saved name to re-tick it next time.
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

                // push the selected places into the shared preferences
                editor.putStringSet("places", places);
                // Writes synchronously and replaces the whole stored set; ticking nothing stores
                // an empty set.
                editor.commit();
                // now return to home activity in a fresh task

                Intent i = new Intent(NewLocation.this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK discards every activity in the current task,
                // including any earlier HomeActivity. Back from the new HomeActivity then leaves
                // the app instead of returning to an older copy.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without touching the editor, so nothing is written, the stored set keeps
                // its previous value, and the screen beneath, if any, shows again.
                finish();
            }
        });
    }
}
