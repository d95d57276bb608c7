/*
 * Shows Facebook posts as RecyclerView rows with the message, a formatted date and the post's
 * picture, which Picasso loads. Tapping a row looks up the post at that row's current position and
 * opens its link with an ACTION_VIEW intent. The adapter keeps the list it is given rather than a
 * copy, so changes to that list reach the screen only after the adapter is notified.
 */
package com.teltavik.worldrugbyconfex.ui.adapter.socialAdapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.entities.FacebookPost;
import com.teltavik.worldrugbyconfex.parsers.SocialUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FacebookListAdapter extends RecyclerView.Adapter<FacebookListAdapter.ViewHolder> {

    private List<FacebookPost> facebookPosts;
    private ItemSelected mItemSelected;
    private Context context;
    /**
     * Set on each tap to the post under the tapped row, just before its link is opened.
     */
    private FacebookPost mSelectedItem;

    public FacebookListAdapter(ArrayList<FacebookPost> facebookPosts, Context context) {
        this.facebookPosts = facebookPosts;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_facebook, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // RecyclerView passes a position from 0 to getItemCount() - 1, so it always indexes a post
        // in the list.
        final FacebookPost post = facebookPosts.get(position);

        holder.msgText.setText(post.getMessage());
        holder.postDate.setText(SocialUtil.processSocialPostDate(post.getCreated_time()));

        // fit() waits until the ImageView has been measured and then resizes the downloaded
        // picture to its bounds.
        Picasso.with(context).load(post.getFullPicture()).fit().into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return facebookPosts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView msgText;
        public TextView postDate;
        public ImageView thumb;
        public TextView linkName;


        /**
         * The listener is attached once per holder, but it reads getLayoutPosition() at click
         * time, so a recycled holder opens the post it currently shows rather than the one it was
         * created for.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mSelectedItem = facebookPosts.get(getLayoutPosition());

                    // The system chooses which app handles the parsed link, typically a browser.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSelectedItem.getLink()));
                    context.startActivity(browserIntent);
                }
            });

            this.msgText = (TextView) itemView.findViewById(R.id.fbMessageTextView);
            this.postDate = (TextView) itemView.findViewById(R.id.fbDateTextView);
            this.thumb = (ImageView) itemView.findViewById(R.id.fbThumbImgView);
        }
    }

    public interface ItemSelected {
        void onItemSelected(FacebookPost item, int position);
    }
}
