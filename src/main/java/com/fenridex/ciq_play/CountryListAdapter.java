/*
 * Turns a list of Country objects into picker rows. getView takes the Country at the position and
 * hands its flag id and name to the static bindRow. UserListAdapter calls bindRow too, so both
 * lists share one row layout and the same three LayoutParams objects. ArrayAdapter's filter
 * compares the lowercased toString with the typed text and matches at the start of the name or of
 * any word in it.
 */
package com.fenridex.ciq_play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the country picker: the flag and the name. ArrayAdapter's filter narrows the list to the
 * countries whose name (Country.toString) matches the typed text.
 */
public class CountryListAdapter extends ArrayAdapter<Country> {

    /**
     * Layout resource inflated for each new row; it must contain the icon, title and check ids
     * that bindRow looks up.
     */
    int layout;
    LinearLayout.LayoutParams iconParams, textParams, checkParams;

    public CountryListAdapter(Context context, int layout, List<Country> countries, LinearLayout.LayoutParams iconParams,
                              LinearLayout.LayoutParams textParams, LinearLayout.LayoutParams checkParams) {
        super(context, layout, countries);
        this.layout = layout;
        this.iconParams = iconParams;
        this.textParams = textParams;
        this.checkParams = checkParams;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        Country country = getItem(position);
        return bindRow(row, parent, layout, country.flagId, country.name, iconParams, textParams, checkParams);
    }

    /**
     * Fills a list_item row (inflated when there is none to reuse) with a flag and a text, sized by
     * the three shared LayoutParams.
     */
    static View bindRow(View row, ViewGroup parent, int layout, int flagId, String text, LinearLayout.LayoutParams iconParams,
                        LinearLayout.LayoutParams textParams, LinearLayout.LayoutParams checkParams) {
        // A recycled row keeps its views, so only a missing row is inflated; attachToRoot false
        // leaves adding it to the list view.
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        icon.setLayoutParams(iconParams);
        icon.setBackgroundResource(flagId);
        TextView title = (TextView) row.findViewById(R.id.title);
        title.setLayoutParams(textParams);
        title.setText(text);
        row.findViewById(R.id.check).setLayoutParams(checkParams);
        return row;
    }
}
