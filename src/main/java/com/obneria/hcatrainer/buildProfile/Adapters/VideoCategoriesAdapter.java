/*
 * Backs a spinner of video categories. Both the closed view and each drop-down row go through
 * initView. initView inflates categories_videos_spinner only when no recycled view is supplied,
 * then writes the category name into text_view_name.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Beans.videoCategories.VideoCategoriesRecordsItem;

import java.util.ArrayList;

public class VideoCategoriesAdapter extends ArrayAdapter<VideoCategoriesRecordsItem> {
    public VideoCategoriesAdapter(Context context, ArrayList<VideoCategoriesRecordsItem> videoCategoriesArrayList){
        // Passing 0 as the layout resource works because getView and getDropDownView are both
        // overridden, so ArrayAdapter never inflates a layout of its own.
        super(context, 0, videoCategoriesArrayList);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.categories_videos_spinner, parent, false
            );
        }
        TextView textViewName = convertView.findViewById(R.id.text_view_name);

        VideoCategoriesRecordsItem currentItem = getItem(position);

        // A null item leaves the recycled row's earlier text in place instead of clearing it.
        if (currentItem != null) {
            textViewName.setText(currentItem.getName());

        }

        return convertView;
    }

}
