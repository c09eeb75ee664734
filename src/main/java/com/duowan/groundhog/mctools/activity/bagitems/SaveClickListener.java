/*
 * Ends item browsing: with nothing selected it shows a toast and stays open, otherwise it hands
 * the selected materials back to the caller and closes.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;

import java.io.Serializable;

class SaveClickListener implements View.OnClickListener {
    final BrowseItemsActivity activity;
    
    SaveClickListener(BrowseItemsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.materialCache.isEmpty()) {
            Toast.makeText(
                    activity.activity,
                    R.string.select_least_one_item,
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // The selection map travels as the newItem extra; the cast throws if its runtime type
            // isn't Serializable.
            intent.putExtra("newItem", (Serializable) activity.materialCache);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
