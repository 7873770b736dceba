/*
 * Binds a list of SpinnerItemModel objects to a spinner. getView shows the selected entry using
 * the spinner_item layout, and dropdown rows keep ArrayAdapter's default handling of the layout
 * and text view ids passed to the constructor.
 */
package com.application.bmc.nawanlab.Activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.application.bmc.nawanlab.R;

import java.util.List;

public class SpinnerItemsCustomAdapter extends ArrayAdapter<SpinnerItemModel> {
    LayoutInflater flater;

    public SpinnerItemsCustomAdapter(Activity context, int resouceId, int textviewId, List<SpinnerItemModel> list) {
        super(context, resouceId, textviewId, list);
        // The inflater is taken from the Activity once and reused for every row.
        flater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerItemModel rowItem = getItem(position);
        // A new row is inflated on every call, and convertView is not reused. The layout must
        // contain a TextView with id title, which receives the model's title.
        View rowview = flater.inflate(R.layout.spinner_item, null, true);
        TextView txtTitle = rowview.findViewById(R.id.title);
        txtTitle.setText(rowItem.getTitle());
        return rowview;
    }
}
