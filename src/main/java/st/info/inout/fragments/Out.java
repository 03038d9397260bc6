/*
 * Fragment that lists question cards from the Parse class named by the out_name string and opens
 * Results for the tapped one. When the view is created it checks connectivity, attaches an
 * OutAdapter over cardarray, and loads at once when online; otherwise it shows the no-network
 * image and disables swipe refresh. Each accepted row fills one entry in each of seven parallel
 * lists: the card, question, total, owner, options, values and button name, all at the same index.
 * itemClicked reads these lists at the clicked position and passes them to Results as extras.
 */
package st.info.inout.fragments;

import android.app.Activity;
import android.content.Intent;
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
import java.util.List;

import st.info.inout.R;
import st.info.inout.activity.Results;
import st.info.inout.adapter.OutAdapter;
import st.info.inout.model.ConnectionDetector;
import st.info.inout.model.DataImages;

public class Out extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OutAdapter.Clicklistener {

    private RecyclerView cardslist;
    private OutAdapter cardadapter;
    ProgressBar dialog;
    private ArrayList<DataImages> cardarray = new ArrayList<>();
    private ArrayList<String> question = new ArrayList<>();
    /**
     * optionList and valList hold one list per accepted row, the raw "options" and "values" of
     * that row, at the same index as its card.
     */
    List<List> optionList;
    List<List> valList;
    private ArrayList<String> total = new ArrayList<>();
    private ArrayList<String> buttonName = new ArrayList<>();
    private ArrayList<String> owner = new ArrayList<>();
    private SwipeRefreshLayout mswiperefresh;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ImageView noNet;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.out_fragment, container, false);
        noNet=(ImageView)rootView.findViewById(R.id.nonet);
        cd = new ConnectionDetector(getActivity());
        // Checked once per view creation; a connection that returns later isn't picked up until
        // the view is created again.
        isInternetPresent = cd.isConnectingToInternet();


        // Created anew with each view, then cleared and refilled by every successful load.
        optionList=new ArrayList<>();
        valList=new ArrayList<>();
        cardslist = (RecyclerView) rootView.findViewById(R.id.cardsList);
        dialog = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        mswiperefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeId);
        mswiperefresh.setOnRefreshListener(this);
        mswiperefresh.setColorSchemeColors(Color.MAGENTA);
        cardslist.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        cardadapter = new OutAdapter(getActivity());
        cardslist.setAdapter(cardadapter);
        cardadapter.setClicklistener(this);
        // The adapter holds the same cardarray object that the load callback refills, so
        // setCardFile after loading redraws it.
        cardadapter.setCardFile(cardarray);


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

    public void loadData() {
        // Unlike In there is no location filter: all rows of the class are fetched, newest
        // updatedAt first.
        ParseQuery<ParseObject> query = ParseQuery.getQuery(getActivity().getResources().getString(R.string.out_name));
        query.orderByDescending("updatedAt");
        query.findInBackground(new FindCallback<ParseObject>() {


            @Override
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    // All seven lists are cleared together so that after the refill index i refers
                    // to the same row in each.
                    cardarray.clear();
                    question.clear();
                    optionList.clear();
                    valList.clear();
                    total.clear();
                    owner.clear();
                    buttonName.clear();

                    // Rows that fail the check below are skipped, so for rows A, B (no options)
                    // and C the lists hold A at 0 and C at 1.
                    for (int l = 0; l < scoreList.size(); l++) {
                        DataImages note = new DataImages();
                        ParseObject post = scoreList.get(l);
                        ParseFile pfile = post.getParseFile("imgFile");
                        // total and owner are not part of this check, so an accepted row may add
                        // null to those lists and later pass null extras to Results.
                        if (pfile!=null && post.getString("question")!=null && post.getString("buttonName")!=null && post.getList("options")!=null && post.getList("values")!=null) {
                            String filepath = pfile.getUrl();
                            note.setImagefile(filepath);
                            note.setDescription(post.getString("question"));
                            question.add(post.getString("question"));
                            total.add(post.getString("total"));
                            owner.add(post.getString("owner"));
                            note.setSiteButtonName(post.getString("buttonName"));
                            optionList.add(post.getList("options"));
                            valList.add(post.getList("values"));
                            cardarray.add(note);

                        }
                    }


                } else {
                    Log.d("score", "Error: " + e.getMessage());
                    Toast.makeText(dialog.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs on success and failure alike; on failure the lists stay unchanged, the
                // progress bar is hidden, the adapter is notified again and a toast says why.
                dialog.setVisibility(View.GONE);
                cardadapter.setCardFile(cardarray);
                if (mswiperefresh.isRefreshing()) {
                    mswiperefresh.setRefreshing(false);
                    dialog.setVisibility(View.GONE);
                }

            }

        });




    }

    @Override
    public void itemClicked(View view, int position) {
        // Copies go into fresh ArrayLists, which putExtra stores as Serializable extras.
        ArrayList<String> tempopt=new ArrayList<>();
        ArrayList<String> tempval=new ArrayList<>();
        tempopt.addAll(optionList.get(position));
        tempval.addAll(valList.get(position));
       Log.d("test",tempopt.toString());
       // Results receives the keys opt, val, question, total and owner, each taken from the
       // clicked card's index in the parallel lists.
       Intent i = new Intent(getActivity(), Results.class);
        i.putExtra("opt",tempopt);
        i.putExtra("val",tempval);
            i.putExtra("question", question.get(position));
            i.putExtra("total", total.get(position));
            i.putExtra("owner", owner.get(position));
            startActivity(i);


    }
}
