/*
 * Base for text-list screens. It builds the list view with an empty adapter, makes this fragment
 * the click handler, then lets the subclass fill the adapter through load. load runs inside
 * onCreateView after the adapter is attached, so subclasses can add rows right away or later from
 * a callback.
 */
package net.selnevel.gowrap.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.selnevel.gowrap.R;

public abstract class ListScreenFragment extends Fragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.net_selnevel_gowrap_default_listview_item, R.id.net_selnevel_gowrap_text_view);
        View view = inflater.inflate(R.layout.net_selnevel_gowrap_default_listview, container, false);
        ListView listView = view.findViewById(R.id.net_selnevel_gowrap_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        load(adapter);
        return view;
    }

    protected abstract void load(ArrayAdapter<String> adapter);

}
