/*
 * Handles the result of one page request for article favorites and applies it to the fragment's
 * views and shared state. A 200 response appends the page's items to the fragment's list, or
 * replaces the list when the request was for the first page, then stores the next cursor and the
 * has-more flag and redraws. A 300 code shows the load-failed message. Any other outcome shows an
 * empty message whose wording depends on whether the list belongs to the current user.
 * onApiFailure maps codes 300 and 301 to those same two screens and shows the message as a toast
 * for all other codes.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResponseCallback;
import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.netapi.response.ApiResponse;

class ArticalLoadCallback implements ResponseCallback<FavoriteArticalResult> {
    final FavoriteArticalFragment outer;

    ArticalLoadCallback(FavoriteArticalFragment outer) {

        this.outer = outer;
    }

    @Override
    public void onResponse(ApiResponse<FavoriteArticalResult> response) {
        // Drops the response once the fragment is detached, since the view and resource calls
        // below need it attached.
        if(!outer.isAdded()){
            return;
        }
        // Clearing loaded lets the fragment's onResume start a new first-page load the next time
        // it resumes.
        outer.loaded = false;
        outer.hideLoading();
        outer.listView.onLoadComplete();
        if (response != null && response.getCode() == 200) {
            if(outer.isSelf){
                outer.bottomBar.setVisibility(View.VISIBLE);
            }
            outer.listView.setVisibility(View.VISIBLE);
            outer.emptyLayout.setVisibility(View.GONE);
            // A lastId of 0 marks a first-page request, so the old entries are replaced rather
            // than appended to.
            if (outer.lastId == 0) outer.articals.clear();
            outer.articals.addAll(response.getResult().getItems());
            outer.adapter.notifyDataSetChanged();
            outer.lastId = response.getResult().getLastId();
            // hasNextPage decides whether the fragment's invoke asks for another page or reports
            // that there is no more data.
            outer.hasNextPage = (response.getResult().getHasPage() == 1) ? true : false;
        } else if (response != null && response.getCode() == 300) {
            outer.bottomBar.setVisibility(View.GONE);
            outer.listView.setVisibility(View.GONE);
            outer.emptyLayout.setVisibility(View.VISIBLE);
            outer.getView().findViewById(R.id.retry_button).setVisibility(View.GONE);
            outer.emptyText.setText(outer.getResources().getString(R.string.my_collection_loading_failed));
        }else{
            outer.bottomBar.setVisibility(View.GONE);
            outer.listView.setVisibility(View.GONE);
            outer.emptyLayout.setVisibility(View.VISIBLE);
            outer.getView().findViewById(R.id.retry_button).setVisibility(View.GONE);
            if(outer.isSelf){
                outer.emptyText.setText(outer.getResources().getString(R.string.my_collection_is_empty));
            }else{
                outer.emptyText.setText(outer.getResources().getString(R.string.my_collection_is_no_data));
            }
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        // The whole body is guarded, so a failure while updating views is printed rather than
        // thrown.
        try {
            if(code==300){
                outer.bottomBar.setVisibility(View.GONE);
                outer.listView.setVisibility(View.GONE);
                outer.emptyLayout.setVisibility(View.VISIBLE);
                outer.getView().findViewById(R.id.retry_button).setVisibility(View.GONE);
                outer.emptyText.setText(outer.getResources().getString(R.string.my_collection_loading_failed));
            }else if(code==301){
                outer.bottomBar.setVisibility(View.GONE);
                outer.listView.setVisibility(View.GONE);
                outer.emptyLayout.setVisibility(View.VISIBLE);
                outer.getView().findViewById(R.id.retry_button).setVisibility(View.GONE);
                if(outer.isSelf){
                    outer.emptyText.setText(outer.getResources().getString(R.string.my_collection_is_empty));
                }else{
                    outer.emptyText.setText(outer.getResources().getString(R.string.my_collection_is_no_data));
                }
            }else if(outer.isAdded() && message != null){
                Toast.makeText(outer.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
            // The loading and load-more indicators are closed for every code, including the toast
            // case.
            outer.hideLoading();
            outer.listView.onLoadComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
