/*
 * Binds the Video objects of a shared list to item_video views for a RecyclerView. The list is
 * kept by reference, so items the owning activity adds show up once it calls notifyDataSetChanged.
 * Each bind loads the thumbnail URL with Glide as a bitmap into the tile's image and sets the
 * title text.
 */
package com.pridarix.tupacshakursong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Object> videos;
    public VideoAdapter(Context context, List<Object> videos){
        this.context=context;
        this.videos=videos;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View videoListItemView = inflater.inflate(R.layout.item_video, viewGroup, false);
        return new ViewHolder(videoListItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder=(ViewHolder)viewHolder;
        // Elements are typed as Object, so every element must be a Video or this cast throws.
        Video video=(Video)videos.get(i);
        Glide.with(context)
                .load(video.getVideo_thumbnail())
                .asBitmap()
                .into(holder.videoImage);
        holder.videoTitle.setText(video.getVideo_title());


    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, so added items are counted without copying.
        return videos.size();
    }


    /**
     * Looks up the image and title views once per inflated tile so rebinding does not search the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView videoImage;
        public TextView videoTitle;


        public ViewHolder(View itemView) {
            super(itemView);
            videoImage=(ImageView)itemView.findViewById(R.id.vid_image);
            videoTitle=(TextView) itemView.findViewById(R.id.vid_title);


        }
    }

}
