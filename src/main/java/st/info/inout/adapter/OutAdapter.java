/*
 * Shows a list of DataImages cards in a RecyclerView, inflating one out_style layout per row with
 * an image, a description and a button. The button's label comes from the card's site button name.
 * The host passes the list in with setCardFile and registers a Clicklistener, and each holder
 * sends its button's clicks to it with the row's adapter position. The caller's list object is
 * stored as it is, so refilling it and calling setCardFile again redraws the rows.
 */
package st.info.inout.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import st.info.inout.R;
import st.info.inout.model.DataImages;

public class OutAdapter extends RecyclerView.Adapter<OutAdapter.ViewHolderHome> {
    private ArrayList<DataImages> cardarray = new ArrayList<>();
    private LayoutInflater layoutInflater;
    ViewHolderHome viewHolderHome;

    public Context context;
    private Clicklistener clicklistener;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_GROUP = 2;

    public OutAdapter(Context context) {

        layoutInflater = LayoutInflater.from(context);
        this.context = context;


    }

    /**
     * Out passes the same list object on every load. Both notify calls make the RecyclerView
     * rebind all rows from index 0 up to the list's size.
     */
    public void setCardFile(ArrayList<DataImages> cardarray) {
        this.cardarray = cardarray;
        this.notifyDataSetChanged();
        this.notifyItemRangeChanged(0, cardarray.size());
    }

    @Override
    public ViewHolderHome onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.out_style, parent, false);
        viewHolderHome = new ViewHolderHome(view);
        return viewHolderHome;
    }

    @Override
    public void onBindViewHolder(ViewHolderHome holder, int position) {
         // Positions handed in by the RecyclerView stay below getItemCount(), the list size.
         DataImages currentFile = cardarray.get(position);

        // With no image path no load starts, and a reused holder keeps its earlier image.
        if (currentFile.getImagefile()!=null) {
             // The banner drawable is shown while the image loads and again if the load fails.
             Picasso.with(context).load(currentFile.getImagefile()).placeholder(R.drawable.banner).error(R.drawable.banner).into(holder.card);

        }

        // Out fills the site button name, not the button text that AdapterHome reads.
        holder.formBtn.setText(currentFile.getSiteButtonName());


        // A null description shows fixed placeholder text instead.
        if (currentFile.getDescription() == null) {
            Log.d("home","in desc");

            holder.descTxt.setText("no avlaue");
        } else  {
            Log.d("home","gone desc");

            holder.descTxt.setText(currentFile.getDescription());

        }


    }

    public void setClicklistener(Clicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public int getItemCount() {

        return cardarray.size();
    }

    /**
     * The position passed in is the card's adapter position, the same as its index in the list
     * from setCardFile.
     */
    public interface Clicklistener {
        void itemClicked(View view, int position);
    }

    class ViewHolderHome extends RecyclerView.ViewHolder implements View.OnClickListener {
        final Button formBtn;
        final TextView descTxt;
        ImageView card;
        CardView cv;


        public ViewHolderHome(View itemView) {
            super(itemView);
            card = (ImageView) itemView.findViewById(R.id.cardId);
            cv= (CardView) itemView.findViewById(R.id.cv);
            descTxt = (TextView) itemView.findViewById(R.id.descId);
            formBtn = (Button) itemView.findViewById(R.id.formId);

            // The font is loaded once per created holder, using the outer adapter's context set in
            // the constructor.
            Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/RobotoCondensed-Regular.ttf");
            descTxt.setTypeface(typeFace);

            // Only the button reports clicks; the image and text on the card don't.
            formBtn.setOnClickListener(this);



        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until setClicklistener has been called, and while the card has
            // no position because the list is being bound again.
            if (clicklistener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clicklistener.itemClicked(v, getAdapterPosition());
            }
        }
    }
}
