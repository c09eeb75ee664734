/*
 * Base view holder for one resource list row. It looks up the row's child views once, then offers
 * binding helpers that a subclass's bindContent combines to fill the row from the current entity.
 * The helpers share fields that must be set first: entity, activity, statType, showDate and
 * selectMode, plus the widgets found by bindViews. Several helpers branch on the entity's base
 * type id, which decides the action button, the progress source, the discount and the meta line.
 * Download state is shown by switching between the type line with its download button and the
 * progress layout.
 */
package com.duowan.groundhog.mctools.activity.a;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.GameUtils;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.core.prefs.DownloadManager2;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.TimeFormatUtil;

public abstract class ResourceViewHolder {

    public ImageView iconView;
    public Button downloadButton;
    public TextView titleText, discountText;
    public TextView typeText;
    public TextView sizeText;
    public TextView percentText;
    public TextView commendText;
    public TextViewDrawable descText;
    public TextView dataTimeText;
    public TextView versionText;
    public View divider;
    /**
     * Resource currently bound to the row; the bind, show and click helpers read it, so it must be
     * set before they run.
     */
    protected ResourceDetailEntity entity;
    public LinearLayout typeLine;
    public ProgressBar downloadingBar;
    public RelativeLayout progressLayout;
    public ImageView cornerIcon;
    public RelativeLayout spreadAction;     //推荐资源右侧带图片的功能区
    /**
     * When true, a click returns the entity to the calling activity instead of opening it.
     */
    protected boolean selectMode;
    protected Activity activity;
    protected ResourceStateProvider walletState;

    /**
     * Picks which statistic bindStatText shows; null means total downloads without a prefix.
     */
    protected String statType;
    /**
     * Picks publish time (true) or file size (false) in bindTime.
     */
    protected boolean showDate;
    protected int position;
    protected boolean highlighted;
    protected boolean selectable;


    /**
     * The default text is the week label followed by the weekly count, and a null statType
     * switches it to the total count with no prefix. A non-empty statType replaces the text by
     * code: "3_3" gives the monthly count with the month label, "100_1" gives the rating score via
     * rate_name, "5_4" gives favourites and "100_2" gives the rating count. An unknown code keeps
     * the weekly default. An exception, such as a null stat object, is printed and the view keeps
     * its old text.
     */
    private void bindStatText(TextView statDlTxt, Activity act, String statType, ResourceDetailEntity res) {
        try {
            String prefix = act.getResources().getString(R.string.label_week);
            int value = res.getStatDl().getWeekCount();
            if (statType == null) {
                value = res.getStatDl().getTotalCount();
                prefix = "";
            }
            String statText = prefix + GameUtils.formatDownloadCount(value);
            if (!StringUtil.isEmpty(statType)) {
                if ("3_2".equals(statType)) { // 下載量
                    statText = GameUtils.formatDownloadCount(res.getStatDl().getWeekCount(), act.getResources().getString(R.string.label_week));
                } else if ("3_3".equals(statType)) {
                    statText = GameUtils.formatDownloadCount(res.getStatDl().getMonthCount(), act.getResources().getString(R.string.sign_month));
                } else if ("3_4".equals(statType)) {
                    statText = GameUtils.formatDownloadCount(res.getStatDl().getTotalCount(), "");
                } else if ("100_1".equals(statType)) {
                    statText = act.getResources().getString(R.string.rate_name, res.getRatingScore());
                } else if ("5_4".equals(statType)) {
                    statText = GameUtils.formatFavCount(res.getStatStore().getTotalCount());
                } else if ("100_2".equals(statType)) {
                    statText = GameUtils.formatRateCount(res.getRatingCount());
                }
            }
            statDlTxt.setText(statText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses fill the row here by combining the helpers below.
     */
    protected abstract void bindContent();

    /**
     * The dp sizes are converted to pixels, so the image is loaded at its on-screen size. An empty
     * cover URL leaves the icon as it was, which on a recycled row is the previous image.
     */
    protected void loadCover(int widthDp, int heightDp) {
        if (!entity.getCoverImage().isEmpty()) {
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.displayUrlResized(activity, entity.getCoverImage(), iconView, DisplayUtil.dip2px(activity, widthDp), DisplayUtil.dip2px(activity, heightDp), true);
        }
    }

    /**
     * Called once per inflated row. findViewById gives null for ids absent from the layout, and
     * such a null only fails when a helper later touches that widget. divider is not looked up
     * here, so it has to be assigned before updateDivider is called.
     */
    public void bindViews(View view) {
        iconView = (ImageView) view.findViewById(R.id.icon);
        cornerIcon = (ImageView) view.findViewById(R.id.corner_icon);
        downloadButton = (Button) view.findViewById(R.id.download);
        titleText = (TextView) view.findViewById(R.id.title);
        typeLine = (LinearLayout) view.findViewById(R.id.line_type);
        typeText = (TextView) view.findViewById(R.id.type);
        sizeText = (TextView) view.findViewById(R.id.size);
        progressLayout = (RelativeLayout) view.findViewById(R.id.line_progress);
        percentText = (TextView) view.findViewById(R.id.precent);
        downloadingBar = (ProgressBar) view.findViewById(R.id.downing_bar);
        commendText = (TextView) view.findViewById(R.id.commend);
        descText = (TextViewDrawable) view.findViewById(R.id.desc);
        spreadAction = (RelativeLayout) view.findViewById(R.id.sprend_action);
        dataTimeText = (TextView) view.findViewById(R.id.data_time);
        versionText = (TextView) view.findViewById(R.id.version);
        discountText = (TextView) view.findViewById(R.id.discount);
    }

    /**
     * Puts the row back in its idle layout. The progress layout is made INVISIBLE, so it still
     * takes up space. A null corner view is skipped.
     */
    protected void resetProgressState(ImageView cornerView) {
        typeLine.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.INVISIBLE);
        if (cornerView != null) {
            cornerView.setVisibility(View.GONE);
        }
    }

    protected void bindTitle(String path) {
        // The title turns the commend_text colour when the path contains it; for example, path
        // "/maps/Castle" with title "Castle" is highlighted. An empty title matches any non-null
        // path, because indexOf("") is 0.
        if (path != null && path.indexOf(entity.getTitle()) > -1) {
            titleText.setTextColor(activity.getResources().getColor(R.color.commend_text));
        } else {
            titleText.setTextColor(activity.getResources().getColor(R.color.black));
        }
        titleText.setText(entity.getTitle());
        commendText.setText(entity.getBriefDesc());
    }

    public void updateDivider(boolean isSubItem, int groupPostion, int childPostion) {
        // The divider is hidden only for a sub-item whose groupPostion is childPostion - 1, for
        // example group 4 and child 5. Every other case shows it.
        if (isSubItem && groupPostion == childPostion - 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * title and background are resource ids and are used only for types other than expand
     * packages. Expand packages always get the yellow "view" button, whatever is passed in.
     */
    protected void bindActionButton(int title, int background) {
        downloadButton.setVisibility(View.VISIBLE);
        if (entity.getBaseTypeId().intValue() == McResourceBaseTypeEnums.ExpandPackage.getCode()) {
            downloadButton.setBackgroundResource(R.drawable.yellow_btn_radius_style_light);
            downloadButton.setText(activity.getString(R.string.btn_view));
            downloadButton.setTextColor(activity.getResources().getColor(R.color.light_brown));
        } else {
            downloadButton.setBackgroundResource(background);
            downloadButton.setText(activity.getResources().getString(title));
            downloadButton.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }

    protected void bindMarkLabel(ImageView markLabelView) {
        // The label is shown only when the entity has a markLabel with a non-empty icon URL. Every
        // other case hides it, and a null view is ignored.
        if (entity.markLabel != null && markLabelView != null) {
            if (!StringUtil.isEmpty(entity.markLabel.attributeIcon)) {
                markLabelView.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(activity, entity.markLabel.attributeIcon, markLabelView, true);
            } else {
                markLabelView.setVisibility(View.GONE);
            }
        } else if (markLabelView != null) {
            markLabelView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the click was handled here. In select mode the entity goes back as
     * "selectedData" with RESULT_OK and the activity finishes. For an expand package, the detail
     * screen opens. false leaves the click to the caller.
     */
    protected boolean handleClick() {
        if (selectMode) {
            Intent intent = new Intent();
            intent.putExtra("selectedData", entity);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return true;
        }

        if (entity.getBaseTypeId().intValue() == McResourceBaseTypeEnums.ExpandPackage.getCode()) {
            ResourceDetailActivity.startDetail(activity, entity.getBaseTypeId().intValue(), entity.getId().longValue());
            return true;
        }
        return false;
    }

    /**
     * Switches to the progress layout, then reads progress from a source chosen by type: maps use
     * mapDownloadProgress; skins, scripts and addons use resourceDownloadProgress; textures ask
     * TexturePackManager. For maps and addons, 0 shows the waiting label instead of "0%". A
     * missing entry, or any other type, leaves the percent text and bar unchanged.
     */
    protected void showProgress() {
        typeLine.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        downloadButton.setVisibility(View.INVISIBLE);
        if (entity.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Map.getCode()) {
            Long resId = entity.getId();
            Integer precent = DownloadManager2.mapDownloadProgress.get(resId);
            if (precent != null) {
                if (precent.intValue() == 0) {
                    percentText.setText(activity.getResources().getString(R.string.label_wating_download));
                } else {
                    percentText.setText(precent + "%");
                }

                downloadingBar.setProgress(precent.intValue());
            }
        } else if (entity.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Skin.getCode()) {
            Long resId = entity.getId();
            Integer precent = DownloadManager2.resourceDownloadProgress.get(resId);
            if (precent != null) {
                percentText.setText(precent + "%");
                downloadingBar.setProgress(precent.intValue());
            }
        } else if (entity.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Script.getCode()) {
            Long resId = entity.getId();
            Integer precent = DownloadManager2.resourceDownloadProgress.get(resId);
            if (precent != null) {
                percentText.setText(precent + "%");
                downloadingBar.setProgress(precent.intValue());
            }
        } else if (entity.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Texture.getCode()) {
            Long resId = entity.getId();
            Integer percent = TexturePackManager.getInstance().getStatus(resId);
            if (percent != null) {
                percentText.setText(percent + "%");
                downloadingBar.setProgress(percent.intValue());
            }
        } else if (entity.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Addon.getCode()) {
            Long resId = entity.getId();
            Integer percent = DownloadManager2.resourceDownloadProgress.get(resId);
            if (percent != null) {
                if (percent.intValue() == 0) {
                    percentText.setText(activity.getResources().getString(R.string.label_wating_download));
                } else {
                    percentText.setText(percent + "%");
                }
                downloadingBar.setProgress(percent.intValue());
            }
        }
    }

    /**
     * Reverses the layout switch made by showProgress.
     */
    protected void showDownloadButton() {
        downloadButton.setVisibility(View.VISIBLE);
        typeLine.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.INVISIBLE);

    }

    protected void hideDownloadButton() {
        downloadButton.setVisibility(View.INVISIBLE);
    }

    protected void bindTime() {
        try {
            // objectSize is turned into a string and formatted as a file size. An exception, such
            // as a null size, is printed and also skips the visibility change below.
            if (showDate) {
                dataTimeText.setText(TimeFormatUtil.formatTime(entity.getPublishTime()));
            } else {
                dataTimeText.setText(FileSizeUtil.formatFileSizeFromString(activity, entity.getObjectSize().toString()));
            }
            dataTimeText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void bindDiscount() {
        if (entity.getBaseTypeId().intValue() == McResourceBaseTypeEnums.ExpandPackage.getCode()) {
            // A discount of 100 hides the label. Any other value is divided by 10 and shown with
            // one decimal and the 折 suffix, so 85 becomes "8.5折". The default locale decides the
            // decimal separator.
            if (entity.discount == 100) {
                discountText.setVisibility(View.GONE);
            } else {
                discountText.setText(String.format("%.1f折", (float) entity.discount / 10));
                discountText.setVisibility(View.VISIBLE);
            }
        } else {
            discountText.setVisibility(View.GONE);
        }
    }

    protected void bindMeta() {
        // Expand packages show a fixed type label and refCount followed by "个资源". Scripts prefer
        // the first wanfas attribute name and fall back to the mc type name. Other types use the
        // type name alone. When no type information exists, a recycled row keeps its old type
        // text. The stat line is bound only when download stats exist.
        if (entity.getBaseTypeId().intValue() == McResourceBaseTypeEnums.ExpandPackage.getCode()) {
            typeText.setText(activity.getString(R.string.label_expand_package));
            sizeText.setText(entity.refCount + "个资源");
        } else if (entity.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Script.getCode()) {
            if (entity.wanfas != null && entity.wanfas.size() > 0) {
                typeText.setText(entity.wanfas.get(0).attributeName);
            } else if (entity.getMcType() != null) {
                typeText.setText(entity.getMcType().getTypeName());
            }

            if (entity.getStatDl() != null) {
                bindStatText(sizeText, activity, statType, entity);
            }
        } else {
            if (entity.getMcType() != null) {
                typeText.setText(entity.getMcType().getTypeName());
            }

            if (entity.getStatDl() != null) {
                bindStatText(sizeText, activity, statType, entity);
            }
        }
    }
}
