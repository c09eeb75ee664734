/*
 * Fills each favorites row from the fragment's resource list. getView takes the StoreResource at a
 * position and binds the cover, title, type and download count, and the collect time. It also
 * binds a local-availability label and sets the checkbox image from the fragment's selected
 * positions. The adapter keeps no list of its own: getCount and getStoreResource read
 * fragment.resources directly. Row views are reused through a ResourceViewHolder stored as the
 * view's tag. Clicks on a row and on its checkbox go to FavoriteResourceClickListener and
 * FavoriteSelectToggleListener, both built with this adapter.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.FavoriteResources;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.util.DateUtil;

/**
 * Binds fragment.resources. It reads isOwner, editMode, selectedPositions and the downloaded-resource
 * collections at bind time, so notifyDataSetChanged is needed after any of them change.
 */
class FavoriteAdapter extends BaseAdapter {

    /**
     * Owning fragment. It supplies the list, the mode flags, the cover sizes and the activity used
     * for inflation and resources.
     */
    final ResourceFavoriteFragment fragment;

    FavoriteAdapter(ResourceFavoriteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Returns null when the fragment's list is unset; otherwise List.get throws for positions
     * outside 0..size-1.
     */
    public FavoriteResResult.StoreResource getStoreResource(int i) {
        return fragment.resources == null ? null : fragment.resources.get(i);
    }

    @Override
    public int getCount() {
        // Zero when the list is unset, which matches getStoreResource's null case, so the list
        // view asks for no rows.
        return fragment.resources == null ? 0 : fragment.resources.size();
    }

    @Override
    public Object getItem(int position) {
        return getStoreResource(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever items are inserted or removed
        // before a row.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ResourceViewHolder resourceviewholder;
        // Child views are looked up only for a freshly inflated row; a recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            view = LayoutInflater.from(fragment.activity).inflate(R.layout.my_reviews_item, null);
            resourceviewholder = new ResourceViewHolder(this);
            resourceviewholder.imageView = (ImageView) view.findViewById(R.id.iv_image);
            resourceviewholder.titleView = (TextView) view.findViewById(R.id.tv_title);
            resourceviewholder.noteView = (TextView) view.findViewById(R.id.tv_note);
            resourceviewholder.detailView = (TextView) view.findViewById(R.id.tv_detail);
            resourceviewholder.dateView = (TextView) view.findViewById(R.id.tv_date);
            resourceviewholder.collectTimeView = (TextView) view.findViewById(R.id.tv_like);
            resourceviewholder.container = view.findViewById(R.id.container);
            resourceviewholder.checkBox = (ImageView) view.findViewById(R.id.iv_checkbox);
            view.setTag(resourceviewholder);
        } else {
            resourceviewholder = (ResourceViewHolder) view.getTag();
        }
        // Only rows seen by someone other than the owner hide the date/status view.
        if (!fragment.isMe) {
            resourceviewholder.dateView.setVisibility(View.GONE);
        }
        if (fragment.editMode) {
            resourceviewholder.checkBox.setVisibility(View.VISIBLE);
        } else {
            resourceviewholder.checkBox.setVisibility(View.GONE);
        }
        // Any exception while binding is printed and the view is returned as far as it got, so one
        // bad item does not break the whole list.
        try {
            FavoriteResResult.StoreResource storeresource = getStoreResource(i);
            FavoriteResources favoriteresources = getStoreResource(i).getResource();
            boolean downloaded = false;
            if (favoriteresources != null) {
                String trimmedTitle = favoriteresources.getTitle().trim();
                // Cover width depends on type: skins take coverWidth and every other type takes
                // coverHeight as its width.
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) resourceviewholder.imageView.getLayoutParams();
                if (favoriteresources.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Skin.getCode()) {
                    layoutparams.width = fragment.coverWidth;
                } else {
                    layoutparams.width = fragment.coverHeight;
                }
                resourceviewholder.imageView.setLayoutParams(layoutparams);
                ImageLoader.displayUrl(fragment.activity, favoriteresources.getCoverImage(), resourceviewholder.imageView, true);
                resourceviewholder.titleView.setText(favoriteresources.getTitle());
                // The count starts as the Unknown string. It becomes the formatted total when
                // stats exist, and is blanked when encryptType is 2.
                String downloadCount = fragment.getResources().getString(R.string.Unknown);
                if (favoriteresources.getStatDl() != null) {
                    downloadCount = ToolUtils.formatCount(favoriteresources.getStatDl().getTotalCount());
                }
                if (favoriteresources.encryptType == 2) {
                    downloadCount = "";
                }
                // The detail text is the type name, three spaces, then the count; with a blanked
                // count it is the type name followed by trailing spaces.
                resourceviewholder.detailView.setText((new StringBuilder()).append(McResourceBaseTypeEnums.getName(favoriteresources.getBaseTypeId().intValue())).append("   ").append(downloadCount).toString());
                // The store entry's creation time is formatted by DateUtil.formatRelativeDate with
                // an empty flag array, and the already-collected suffix is appended.
                String collectTime = DateUtil.formatRelativeDate(storeresource.getStore().getCreateTime(), new boolean[0]);
                resourceviewholder.collectTimeView.setText((new StringBuilder()).append(collectTime).append(fragment.getResources().getString(R.string.already_collect)).toString());
                // Whether the resource is already present locally
                if (favoriteresources.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Map.getCode()) {
                    // Maps match by title: worldNames is searched for the trimmed title wrapped in
                    // semicolons. A title that is only part of another name therefore does not
                    // match, e.g. ";Castle;" is not found in ";Castle Town;".
                    downloaded = fragment.worldNames.indexOf((new StringBuilder()).append(";").append(trimmedTitle).append(";").toString()) > -1;
                } else
                if (favoriteresources.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Skin.getCode()) {
                    // Skins, textures, scripts and add-ons match by resource id in the fragment's
                    // per-type maps; any other type stays not downloaded.
                    downloaded = fragment.titles2.containsKey(favoriteresources.getId());
                } else
                if (favoriteresources.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Texture.getCode()) {
                    downloaded = fragment.titles4.containsKey(favoriteresources.getId());
                } else
                if (favoriteresources.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Script.getCode()) {
                    downloaded = fragment.titles6.containsKey(favoriteresources.getId());
                } else if (favoriteresources.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Addon.getCode()) {
                    downloaded = fragment.titles77.containsKey(favoriteresources.getId());
                }
                // Seeds never show a download status, even when downloaded is set.
                if (favoriteresources.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Seed.getCode()) {
                    resourceviewholder.dateView.setText("");
                } else if (downloaded) {
                    resourceviewholder.dateView.setText(fragment.getResources().getString(R.string.download_downloaded));
                    resourceviewholder.dateView.setTextColor(fragment.activity.getResources().getColor(R.color.favorite_adapter_color));
                } else {
                    resourceviewholder.dateView.setText(fragment.getResources().getString(R.string.not_exanine));
                    resourceviewholder.dateView.setTextColor(fragment.activity.getResources().getColor(R.color.favorite_adapter_color_2));
                }
                // A new listener is set on each bind, replacing the one left by a recycled row.
                resourceviewholder.container.setOnClickListener(new FavoriteResourceClickListener(this, favoriteresources));
            } else {
                // Only the title is set for a missing resource and the click listener is cleared.
                // The other views stay as the recycled row left them.
                resourceviewholder.titleView.setText(fragment.getResources().getString(R.string.forbid_resources));
                resourceviewholder.container.setOnClickListener(null);
            }
            // Boxed to Integer so contains compares by value against the selected positions.
            Integer positionKey = Integer.valueOf(i);
            if (fragment.selectedPositions.contains(positionKey)) {
                resourceviewholder.checkBox.setImageResource(R.drawable.favorite_adapter_icon);
            } else {
                resourceviewholder.checkBox.setImageResource(R.drawable.favorite_adapter_icon_2);
            }
            // The toggle listener captures this position and is rebuilt on each bind, so a
            // recycled row does not keep an old position.
            resourceviewholder.checkBox.setOnClickListener(new FavoriteSelectToggleListener(this, i));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return view;
    }
}
