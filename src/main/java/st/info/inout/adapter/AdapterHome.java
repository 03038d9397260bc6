/*
 * Shows a list of DataImages cards in a RecyclerView, inflating one single_card layout per row
 * with a banner image, a description and a button. The host passes the list in with setCardFile
 * and registers a Clicklistener. Each view holder sends its button's clicks to that listener,
 * together with the row's adapter position. The adapter stores the caller's list object itself, so
 * the caller's later changes to it show once it notifies again.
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

public class AdapterHome  extends RecyclerView.Adapter<AdapterHome.ViewHolderHome> {
    private ArrayList<DataImages> cardarray = new ArrayList<>();
    private LayoutInflater layoutInflater;
    ViewHolderHome viewHolderHome;
   public Context context;
    private Clicklistener clicklistener;

    public AdapterHome(Context context) {

        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        }

    /**
     * In and Out clear and refill this same list object and then pass it here again. Both notify
     * calls make the RecyclerView rebind every row from index 0 up to the list's size.
     */
    public void setCardFile(ArrayList<DataImages> cardarray) {
        this.cardarray = cardarray;
        this.notifyDataSetChanged();
        this.notifyItemRangeChanged(0, cardarray.size());
    }

    @Override
    public ViewHolderHome onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.single_card, parent, false);
        viewHolderHome = new ViewHolderHome(view);
        return viewHolderHome;
    }

    @Override
    public void onBindViewHolder(ViewHolderHome holder, int position) {
        Log.d("home","home");
        // The RecyclerView only asks for positions below getItemCount(), which is the list size,
        // so this index is in range.
        DataImages currentFile = cardarray.get(position);
        // A null image path starts no load, so the ImageView keeps whatever this holder showed
        // before.
        if (currentFile.getImagefile()!=null) {
            Log.d("home","in image");
            // Picasso shows the banner drawable while the image loads and again if the load fails.
            Picasso.with(context).load(currentFile.getImagefile()).placeholder(R.drawable.banner).error(R.drawable.banner).into(holder.card);

        }

        holder.formBtn.setText(currentFile.getButtonText());

        // A missing description is replaced by fixed placeholder text, so the card is never left
        // blank.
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
     * The host implements this; position is the card's adapter position, which is also its index
     * in the list given to setCardFile.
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

            // The font is read from assets once per holder, not once per bind. It uses the outer
            // adapter's context, which the constructor has already set.
            Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/RobotoCondensed-Regular.ttf");
            descTxt.setTypeface(typeFace);

             // Only the button is wired, so taps elsewhere on the card never reach the listener.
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
