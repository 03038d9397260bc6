/*
 * Fragment that lists cards from the Parse class named by the cat_name string, limited to rows
 * whose location is among the places saved in the "myplaces" preferences, plus "all". When the
 * view is created it checks connectivity and builds the place filter. It then attaches an
 * AdapterHome over cardarray and loads straight away if online; otherwise it shows the no-network
 * image and turns off swipe refresh. loadData runs the query in the background, and its callback
 * refills cardarray and subCatArray in step. A click opens WebForm with the form URL at the
 * clicked card's index.
 */
package st.info.inout.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import st.info.inout.R;
import st.info.inout.activity.WebForm;
import st.info.inout.adapter.AdapterHome;
import st.info.inout.model.ConnectionDetector;
import st.info.inout.model.DataImages;

public class In extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterHome.Clicklistener {

    private RecyclerView cardslist;
     private AdapterHome cardadapter;
     ProgressBar dialog;
    private ArrayList<DataImages> cardarray = new ArrayList<>();
    /**
     * Holds the form URL of each card, at the same index as that card in cardarray.
     */
    private ArrayList<String> subCatArray = new ArrayList<>();
     private SwipeRefreshLayout mswiperefresh;
     SharedPreferences pref;
     ConnectionDetector cd;
     /**
      * Read once per view creation, so a connection that comes back later is only noticed when the
      * view is created again.
      */
     Boolean isInternetPresent = false;
     SharedPreferences.Editor editor;
    ArrayList<String> tempPlaces=new ArrayList<>();
    int tempint;
    ImageView noNet;
    // Reference to the location preference
    SharedPreferences locpref ;
    Set<String> places;
    // Set of the selected locations
    Set<String> selectedPlaces;


    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.in_fragment, container, false);
        noNet=(ImageView)rootView.findViewById(R.id.nonet);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        cardslist = (RecyclerView) rootView.findViewById(R.id.cardsList);
        dialog = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        // Each view creation writes firstlogin = 1 to the "myvalue" preferences; commit writes it
        // before going on.
        pref = getContext().getSharedPreferences("myvalue", Context.MODE_PRIVATE);
        editor = pref.edit();

        // store a value
        editor.putInt("firstlogin", 1);
        editor.commit();
        // load the places
        places = new HashSet<>();
        places.add("all");
        locpref = getContext().getSharedPreferences("myplaces", Context.MODE_PRIVATE);
        // When no "places" set has been saved, the default set containing only "all" is used.
        selectedPlaces = new HashSet<>(locpref.getStringSet("places", places));
        // "all" is always in the filter, so rows whose location is "all" match whatever places
        // were chosen; it goes into a copy, as the set that getStringSet returns must not change.
        selectedPlaces.add("all");


         // fill in the temporary list of locations, anew each time the view is created
        tempPlaces.clear();
        tempint = 0;
        // Copies the set in its iteration order; order doesn't matter to whereContainedIn. For
        // example, a saved {"north"} gives a list holding "north" and "all".
        for (String obj : selectedPlaces) {
            tempPlaces.add(tempint, obj);
            tempint++;

        }

        mswiperefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeId);
        mswiperefresh.setOnRefreshListener(this);
        mswiperefresh.setColorSchemeColors(Color.MAGENTA);




        // A staggered grid with one vertical column lays the cards out as a single vertical list.
        cardslist.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        cardadapter = new AdapterHome(getActivity());
        cardslist.setAdapter(cardadapter);
        cardadapter.setClicklistener(this);
        // The adapter gets the same list object that loadData clears and refills, so the later
        // setCardFile in the callback is what redraws.
        cardadapter.setCardFile(cardarray);

        // Offline, nothing is queried and the swipe is disabled, so the list stays empty until the
        // view is created again.
        if (isInternetPresent) {
            dialog.setVisibility(View.VISIBLE);
            loadData();
        } else {
            noNet.setVisibility(View.VISIBLE);
            mswiperefresh.setEnabled(false);
        }

        return rootView;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {

        loadData();


    }

    /**
     * Queries the class named by the cat_name resource for rows whose location is in tempPlaces,
     * newest updatedAt first. The result arrives in done.
     */
    public void loadData() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(getActivity().getResources().getString(R.string.cat_name));
        query.orderByDescending("updatedAt");
        query.whereContainedIn("location", this.tempPlaces);
        query.findInBackground(new FindCallback<ParseObject>() {

            @Override
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    // Both lists are cleared and appended together, so subCatArray[i] stays the
                    // form URL of card i; itemClicked relies on this.
                    cardarray.clear();
                    subCatArray.clear();
                    for (ParseObject post : scoreList) {
                        DataImages note = new DataImages();
                        ParseFile pfile = post.getParseFile("bannerImg");
                        // A row missing the image, description, button name or form URL is skipped
                        // entirely, so positions count only accepted rows. For rows A (complete),
                        // B (no formUrl) and C (complete), the cards are A at 0 and C at 1, and
                        // subCatArray is [urlA, urlC].
                        if (pfile!=null && post.getString("description")!=null && post.getString("buttonName")!=null && post.getString("formUrl")!=null) {
                            String filepath = pfile.getUrl();
                            note.setImagefile(filepath);
                            note.setDescription(post.getString("description"));
                            note.setButtonText(post.getString("buttonName"));
                            subCatArray.add(post.getString("formUrl"));
                            cardarray.add(note);

                        }
                    }
                    dialog.setVisibility(View.GONE);
                    cardadapter.setCardFile(cardarray);
                    // Stops the pull-to-refresh spinner when this load came from a swipe.
                    if (mswiperefresh.isRefreshing()) {
                        mswiperefresh.setRefreshing(false);
                        dialog.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the current cards stay, both spinners stop and a toast says why.
                    Log.d("score", "Error: " + e.getMessage());
                    dialog.setVisibility(View.GONE);
                    mswiperefresh.setRefreshing(false);
                    Toast.makeText(dialog.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    @Override
    public void itemClicked(View view, int position) {
        Intent i = new Intent(getActivity(), WebForm.class);
        // The adapter position indexes subCatArray, and WebForm receives the URL under the
        // "category" key.
        i.putExtra("category", subCatArray.get(position));
        startActivity(i);

    }
}
