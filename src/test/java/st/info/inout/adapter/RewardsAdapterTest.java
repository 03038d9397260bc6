/*
 * Checks that RewardsAdapter puts each card's description into its row and shows a fixed
 * placeholder when a card has none. The rows are created and bound by hand against a throwaway
 * parent, with no RecyclerView involved.
 */
package st.info.inout.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import st.info.inout.model.DataImages;

@RunWith(RobolectricTestRunner.class)
public class RewardsAdapterTest {

    @Test
    public void bindsDescriptionsAndAPlaceholderForNone() {
        RewardsAdapter adapter = new RewardsAdapter(RuntimeEnvironment.getApplication());
        ArrayList<DataImages> cards = new ArrayList<>();
        cards.add(new DataImages());
        cards.add(new DataImages());
        cards.get(0).setDescription("Ten points for the survey");
        adapter.setCardFile(cards);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals(2, adapter.getItemCount());
        String[] shown = new String[2];
        for (int n = 0; n < 2; n++) {
            // View type 0 is passed as it is. Each row is a fresh holder, and its itemView is read
            // as a TextView.
            RecyclerView.ViewHolder row = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder((RewardsAdapter.ViewHolderHome) row, n);
            shown[n] = ((TextView) row.itemView).getText().toString();
        }
        assertEquals("Ten points for the survey", shown[0]);
        // setDescription was never called on the second card, so its null description gives the
        // placeholder text.
        assertEquals("no avlaue", shown[1]);
    }
}
