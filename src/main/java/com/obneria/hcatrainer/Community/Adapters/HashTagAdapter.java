package com.obneria.hcatrainer.Community.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Beans.HastagSuggestionsBean;
import com.obneria.hcatrainer.R;

import java.util.List;

/**
 * A row of "#name" chips for a post's (or a recipe's) hashtags. The list is read as given, so a
 * caller that changes it only has to notify the adapter.
 */
public class HashTagAdapter extends RecyclerView.Adapter<HashTagAdapter.ViewHolder> {

    Context mContext;
    List<HastagSuggestionsBean> hashTagList;

    public HashTagAdapter(Context mContext, List<HastagSuggestionsBean> hashTagList) {
        this.mContext = mContext;
        this.hashTagList = hashTagList;
    }

    @NonNull
    @Override
    public HashTagAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_item_hashtag, parent, false);
        return new HashTagAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HashTagAdapter.ViewHolder holder, int position) {
        holder.tvHashTag.setText(chipText(hashTagList.get(position).getHashtag()));
    }

    /**
     * "#" plus the tag, whether or not the server already stored it with a leading "#".
     */
    static String chipText(String tag) {
        String name = tag == null ? "" : tag.trim();
        while (name.startsWith("#")) {
            name = name.substring(1);
        }
        return "#" + name;
    }

    @Override
    public int getItemCount() {
        // A null list shows no chips.
        return hashTagList == null ? 0 : hashTagList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHashTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHashTag = itemView.findViewById(R.id.tvHashTag);
        }
    }
}
