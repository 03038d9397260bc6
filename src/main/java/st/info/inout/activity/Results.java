package st.info.inout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import st.info.inout.R;

/**
 * Shows the poll that Out sends: the question, each option beside its value, the total and the
 * owner. Options and values may hold numbers, so each is shown through String.valueOf.
 */
public class Results extends AppCompatActivity {

    LinearLayout results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        results = (LinearLayout) findViewById(R.id.resultsId);

        Intent i = getIntent();
        ((TextView) findViewById(R.id.questionId)).setText(i.getStringExtra("question"));
        List<?> options = (List<?>) i.getSerializableExtra("opt");
        List<?> values = (List<?>) i.getSerializableExtra("val");
        for (int n = 0; n < options.size(); n++) {
            addRow(String.valueOf(options.get(n)) + ": " + String.valueOf(values.get(n)));
        }
        // total and owner may be null; then only the label shows.
        addRow("Total: " + valueOf(i.getStringExtra("total")));
        addRow("Owner: " + valueOf(i.getStringExtra("owner")));
    }

    private static String valueOf(String text) {
        return text == null ? "" : text;
    }

    private void addRow(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        results.addView(row);
    }
}
