/*
 * Shows a list of DataImages in a RecyclerView as plain text rows, one rewards_style layout per
 * item. Each row shows only the item's description, drawn in a condensed font. setCardFile stores
 * the caller's list and redraws every row. No click handling is attached to the rows.
 */
package st.info.inout.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import st.info.inout.R;
import st.info.inout.model.DataImages;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.ViewHolderHome> {
    private ArrayList<DataImages> cardarray = new ArrayList<>();
    private LayoutInflater layoutInflater;
    ViewHolderHome viewHolderHome;

    public Context context;

    public RewardsAdapter(Context context) {

        layoutInflater = LayoutInflater.from(context);
        this.context = context;

    }

    /**
     * The list is kept by reference, so refilling it and calling this again redraws the rows. Both
     * notify calls cover every row from 0 up to the list's size.
     */
    public void setCardFile(ArrayList<DataImages> cardarray) {
        this.cardarray = cardarray;
        this.notifyDataSetChanged();
        this.notifyItemRangeChanged(0, cardarray.size());
    }

    @Override
    public ViewHolderHome onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.rewards_style, parent, false);
        viewHolderHome = new ViewHolderHome(view);
        return viewHolderHome;
    }

    @Override
    public void onBindViewHolder(ViewHolderHome holder, int position) {
        // Only the description is read here; the image and button fields of the item go unused.
        DataImages currentFile = cardarray.get(position);

        // A null description shows fixed placeholder text, so no row stays empty.
        if (currentFile.getDescription() == null) {
            Log.d("home", "in desc");
            holder.descTxt.setText("no avlaue");
        } else {
            Log.d("home", "gone desc");
            holder.descTxt.setText(currentFile.getDescription());
        }
    }

    @Override
    public int getItemCount() {

        return cardarray.size();
    }


    class ViewHolderHome extends RecyclerView.ViewHolder {

        final TextView descTxt;


        public ViewHolderHome(View itemView) {
            super(itemView);

            descTxt = (TextView) itemView.findViewById(R.id.descId);

            // The font is read from assets once per holder, using the context the outer
            // constructor stored.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
            descTxt.setTypeface(typeFace);



        }
    }
}
