/*
 * Caches the content image, status image and action button of one RecyclerView row, and keeps the
 * ContributeThemeFragment it was created for.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class ContributeViewHolder extends RecyclerView.ViewHolder{
    final ContributeThemeFragment adapter;
    public ImageView image;
    public ImageView statusImage;
    public ImageButton actionButton;

    public ContributeViewHolder(ContributeThemeFragment adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
        if(itemView != null){
            // The lookups run once per holder, so binding code can reuse these fields without
            // calling findViewById again.
            image=(ImageView)itemView.findViewById(R.id.content_image);
            actionButton=(ImageButton)itemView.findViewById(R.id.btn_action);
            statusImage=(ImageView)itemView.findViewById(R.id.iv_image_status);
        }
    }
}
