/*
 * Shows a searchable list of attendee names loaded from QuickBlox. The first onCreateView inflates
 * the layout, wires the search bar's clear button and starts an asynchronous user fetch. The
 * success callback builds the adapter, attaches it to both the list and the search bar, then
 * applies the current query again. Later onCreateView calls return the same cached view, so the
 * fetch runs once per fragment instance.
 */
package com.teltavik.worldrugbyconfex.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.widgets.AutoSearchListAdapter;
import com.teltavik.worldrugbyconfex.widgets.iPassSearchBar;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

/**
 * The registered attendees by name, filtered as the user types in the search bar.
 */
public class AttendeesFragment extends Fragment {

    private static String TAG = AttendeesFragment.class.getSimpleName();

    /**
     * Cached root view. Once it is non-null, later onCreateView calls skip inflation and the
     * network load.
     */
    private View view;
    private iPassSearchBar searchBar;
    private ListView attendeesList;
    private AutoSearchListAdapter attendeesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Built and loaded once per instance; a reused view is detached from the container first.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_attendees, container, false);
            searchBar = (iPassSearchBar) view.findViewById(R.id.search_bar_attendees);
            attendeesList = (ListView) view.findViewById(R.id.list_attendees);

            searchBar.setClearButton(ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_search));
            searchBar.setClearDrawableClickListener(new iPassSearchBar.ClearDrawableClickListener() {
                @Override
                public void onClick(iPassSearchBar ipassSearchBar) {
                    // Emptying the text is the whole clear action, and filtering on the empty
                    // string brings back every name.
                    ipassSearchBar.setText("");
                }
            });

            getAttendees();
        } else {
            container.removeView(view);
        }

        return view;
    }

    /**
     * Loads the first 100 users; a user without a full name is shown by login.
     */
    private void getAttendees() {
        QBUsers.getUsers(new QBPagedRequestBuilder(100, 1)).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> users, Bundle bundle) {
                ArrayList<String> names = new ArrayList<>();
                for (QBUser user : users) {
                    names.add(user.getFullName() != null ? user.getFullName() : user.getLogin());
                }

                // The adapter exists only after a successful load, so until then the list is empty
                // and the search bar has nothing to filter.
                attendeesAdapter = new AutoSearchListAdapter(view.getContext(), names);
                attendeesList.setAdapter(attendeesAdapter);
                searchBar.setFilterAdapter(attendeesAdapter);
                // Applies whatever was typed while the list was loading.
                attendeesAdapter.getFilter().filter(searchBar.getText().toString());
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e(TAG, "onError: ", e);
                // On failure no adapter is set and the list stays empty; the error goes to the log
                // and to a short toast.
                Toast.makeText(view.getContext(), R.string.attendees_load_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
