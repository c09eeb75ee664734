/*
 * Holds the views of one skin list row and fills them from a resource entity. The button and
 * status area come from the first matching state: a local item, an id in the shared download
 * progress map, an id in the passed download map (apply or restore), or else a downloadable item.
 * It then colors the title by the selector's recorded names, loads the cover, sets size or date
 * and the layer label, and attaches fresh detail and action listeners. The buy host gets the views
 * last.
 */
package com.duowan.groundhog.mctools.activity.skin.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.duowan.groundhog.mctools.activity.wallet.BuyableHost;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.DateUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.StringUtil;

import java.util.Map;

public class ChildViewHolder {

	public ImageView coverView;
	public Button actionButton;
	public TextView titleView, sizeView;
	public LinearLayout infoLayout;
	public TextView typeView;
	public TextView statView;
	public RelativeLayout downloadingLayout;
	public TextView percentView;
	public ProgressBar progressBar;
	public TextView briefView;
	public TextViewDrawable tagView;
	/**
	 * Reassigned on every bind; it holds the download label prefix, or an empty string when the
	 * type id is null.
	 */
	public String statPrefix;
	public RelativeLayout contentLayout;
    public ImageView badgeView;
    public TextView layerView;

	public ChildViewHolder() {
	}

	/**
	 * With a null type id the stat shows the total download count with no prefix; otherwise the
	 * week count follows the prefix. Known type ids then replace it: 3_2 week, 3_3 month, 3_4
	 * total, 100_1 rating score, 5_4 store total, 100_2 rating count. Unknown ids keep the
	 * prefixed week count. Any exception is printed and leaves the view's text unchanged.
	 */
	private void setStatText(TextView view, Activity activity, String baseTypeId, ResourceDetailEntity entity) {
		try {
			statPrefix = activity.getResources().getString(R.string.download_stat_label_prefix);
			int weekDl = entity.getStatDl().getWeekCount();
			if (baseTypeId == null) {
				weekDl = entity.getStatDl().getTotalCount();
				statPrefix = "";
			}
			String stat = statPrefix + ToolUtils.formatCount(weekDl);
			if (!StringUtil.isBlank(baseTypeId)) {
				if ("3_2".equals(baseTypeId)) {
					stat = ToolUtils.formatCount(entity.getStatDl().getWeekCount(), activity.getResources().getString(R.string.download_stat_label_prefix));
				} else if ("3_3".equals(baseTypeId)) {
					stat = ToolUtils.formatCount(entity.getStatDl().getMonthCount(), activity.getResources().getString(R.string.forum_time_one_month_ago));
				} else if ("3_4".equals(baseTypeId)) {
					stat = ToolUtils.formatCount(entity.getStatDl().getTotalCount(), "");
				} else if ("100_1".equals(baseTypeId)) {
					stat = activity.getResources().getString(R.string.download_stat_score_label, entity.getRatingScore());
				} else if ("5_4".equals(baseTypeId)) {
					stat = ToolUtils.formatCount2(entity.getStatStore().getTotalCount());
				} else if ("100_2".equals(baseTypeId)) {
					stat = ToolUtils.formatCount3(entity.getRatingCount());
				}
			}
			view.setText(stat);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Binds without search mode, so detail clicks on this row log no search event.
	 */
	public void bind(Activity activity, BuyableHost binder, boolean local, ResourceDetailEntity entity, SkinSelector skinManager, Handler handler,
					 Map<Long, String> downloadMap, String baseTypeId, boolean isUpdate) {
		bindDetail(activity, binder, local, entity, skinManager, handler, downloadMap, baseTypeId, isUpdate,false);
	}

	/**
	 * local selects the delete state and the select-mode action. downloadMap is checked by entity
	 * id for the apply state. baseTypeId picks the stat text. isUpdate shows the publish date
	 * instead of the size. isSearch goes to the detail listener.
	 */
	public void bindDetail(Activity activity,BuyableHost binder, boolean local, final ResourceDetailEntity entity, SkinSelector skinManager, Handler handler,
						   Map<Long, String> downloadMap, String baseTypeId, boolean isUpdate,boolean isSearch) {

		statPrefix = activity.getResources().getString(R.string.download_stat_label_prefix);
		final String address = entity.getAddress();
		final Long id = entity.getId();
		if (entity == null || address == null) {
			return;
		}
		// The file name the selector compares with the current skin. For example, id 42 gives
		// "42.png".
		final String currentSkinName = entity.getId() + ".png";
        // A local row shows the delete button and the stats, and hides the badge and the progress
        // area.
        if (local) {
            badgeView.setVisibility(View.GONE);
            actionButton.setTextColor(activity.getResources().getColor(R.color.tab_text_color_v2));
            actionButton.setText(activity.getResources().getString(R.string.btn_download_delete));
            actionButton.setBackgroundResource(R.drawable.cancel_btn_selector);
            actionButton.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            downloadingLayout.setVisibility(View.INVISIBLE);
            if (entity.getMcType() != null) {
                typeView.setText(entity.getMcType().getTypeName());
            }
            if (entity.getStatDl() != null) {
                setStatText(statView, activity, baseTypeId, entity);
            }
        } else if (StoragePaths.downloadProgress.containsKey(id)) {
            badgeView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            downloadingLayout.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.INVISIBLE);
            Integer percent = StoragePaths.downloadProgress.get(id);
            if (percent != null) {
                percentView.setText(percent + "%");
                progressBar.setProgress(percent);
            }
        } else if (downloadMap.containsKey(entity.getId())) {
            // A skin that is not current offers apply. A current skin that is enabled shows the
            // badge and a restore button. A current skin that is not enabled changes neither the
            // badge nor the button.
            if (!skinManager.isCurrentSkin(currentSkinName)) {
                badgeView.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTextColor(activity.getResources().getColor(R.color.tab_text_color_v2));
                actionButton.setText(activity.getResources().getString(R.string.skin_btn_apply));
                actionButton.setBackgroundResource(R.drawable.apply_btn_selector_v2);
            }else if (skinManager.isSkinEnabled()) {
                badgeView.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(activity.getResources().getString(R.string.skin_btn_normal));
                actionButton.setBackgroundResource(R.drawable.close_btn_selector);
            }
            infoLayout.setVisibility(View.VISIBLE);
            downloadingLayout.setVisibility(View.INVISIBLE);
            if (entity.getMcType() != null) {
                typeView.setText(entity.getMcType().getTypeName());
            }
            if (entity.getStatDl() != null) {
                setStatText(statView, activity, baseTypeId, entity);
            }
        } else {
            // Status 2 only hides the button; badge, info and progress visibility are left as they
            // were.
            if (entity.getStatus() != null && entity.getStatus() == 2) {
                actionButton.setVisibility(View.INVISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
                actionButton.setTextColor(activity.getResources().getColor(R.color.tab_text_color_v2));
                actionButton.setText(activity.getResources().getString(R.string.btn_download_download));
                actionButton.setBackgroundResource(R.drawable.cancel_btn_selector);
                actionButton.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.VISIBLE);
                downloadingLayout.setVisibility(View.INVISIBLE);
                if (entity.getMcType() != null) {
                    typeView.setText(entity.getMcType().getTypeName());
                }
                if (entity.getStatDl() != null) {
                    setStatText(statView, activity, baseTypeId, entity);
                }
            }
        }

        // Titles that the selector has recorded, which DetailClickListener saves when a detail is
        // opened, are shown in green.
        if (skinManager.getSkinNames().indexOf(entity.getTitle()) > -1) {
            titleView.setTextColor(activity.getResources().getColor(R.color.green_text_color));
        } else {
            titleView.setTextColor(activity.getResources().getColor(R.color.textColor1));
        }

		titleView.setText(entity.getTitle());
		briefView.setText(entity.getBriefDesc());
		// An empty cover string skips the image load; otherwise the cover is loaded at 70 dp
		// square.
		if (!entity.getCoverImage().isEmpty()) {
			ImageLoader.displayUrlResized(activity, entity.getCoverImage(), coverView, DisplayUtil.dpToPx(activity, 70.0F), DisplayUtil.dpToPx(activity, 70.0F), true);
		}
        try {
            // isUpdate shows a relative publish date; otherwise it shows the formatted object
            // size. A failure, such as a null size, is printed and skips making the size view
            // visible.
            if (isUpdate) {
                sizeView.setText(DateUtil.formatRelativeDate(entity.getPublishTime()));
            } else {
                sizeView.setText(FileSizeUtil.formatFileSizeFromString(activity,entity.getObjectSize().toString()));
            }
            sizeView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An ext1 of exactly "1" shows the fixed layer label; any other value, null included,
        // hides it.
        if (entity.getExt1()!=null && entity.getExt1().equals("1")){
            layerView.setVisibility(View.VISIBLE);
            layerView.setText("双层");
        }else{
            layerView.setVisibility(View.GONE);
        }
		// New listeners are created on each bind so they capture this entity, since the adapter
		// reuses holders across rows.
		contentLayout.setOnClickListener(new DetailClickListener( this,isSearch,  activity,entity,skinManager ));
		// local is passed as select mode, so a local row's button returns the entity to the
		// calling activity instead of applying or downloading.
		actionButton.setOnClickListener(new DownloadClickListener( this, local, entity, activity, downloadMap, skinManager, currentSkinName, handler, id ));

        // Runs after every view above is set and receives the button, size and stat views along
        // with the buy listener.
        if (binder!=null && binder.getManager()!=null) {
            binder.getManager().updateLockState(entity, actionButton, sizeView, statView, true,binder.getBuyListener());
        }
	}
}
