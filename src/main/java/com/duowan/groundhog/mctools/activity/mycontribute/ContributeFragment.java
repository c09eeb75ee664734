/*
 * Fragment that builds a map contribution: the user picks a zip map file, chooses a map type,
 * writes a description and selects screenshots, then publishes. The form lives in shared fields:
 * imagePaths holds image slots in which "-1" and "-2" mark empty places, mapFilePath holds the
 * chosen file, and mapTypeId holds the chosen type, with -1 meaning none. With loadFromServer
 * false the form is restored from a ContributeHelper draft in initViews and saved back in
 * onDestroy. With it true, onActivityCreated fetches an existing resource and showDataResource or
 * showThemeResource fills the form. Publishing runs checkSubmit and then starts the upload chain
 * through the callback objects, which share coverImageItem, imageItems and mapFileItem with
 * uploadImage, saveMap, submitNewMap and submitEditedMap.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.ImgFileListActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.PreviewImageContributeActivity;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.app.ApiHolder;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeTheme;
import com.selbezo.model.entity.ContributeThemeResource;
import com.selbezo.model.entity.DataImages;
import com.selbezo.model.entity.DataResource;
import com.selbezo.model.entity.MapTypeDataItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.result.ContributeDetailsResult;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * onApiSuccess casts every response to ContributeDetailsResult, so this fragment is passed as a
 * ResultCallback only to loadContributeDetails; the other requests get their own callback objects,
 * each given this fragment.
 */
public class ContributeFragment extends LoadingFragment implements View.OnClickListener, ResultCallback {

    TextView headerText;
    /**
     * A non-null theme selects the collected-map path: publishing goes through submitCollectedMap,
     * saveMap uses the collect type, and submitEditedMap reads theme.id.
     */
    ContributeTheme theme;
    private View coverContainer;
    private ImageView coverImageView;
    private TextView coverNameText, titleText;
    private TextView coverHintText;
    TextView uploadStatusText;
    private RecyclerView imageList;
    private TextView imageCountText;
    EditText descriptionEdit;
    private TextView typeText;
    /**
     * Created once in onActivityCreated and reused by showMapTypePicker, which replaces its
     * content view on each opening.
     */
    Dialog mapTypeDialog;
    /**
     * The same list object is given to MapTypeAdapter, so setMapTypes clears and refills it
     * instead of replacing it, and checkMapType marks the chosen entry inside it.
     */
    ArrayList<MapTypeDataItem> mapTypes = new ArrayList<MapTypeDataItem>();
    private Bitmap coverBitmap;
    ScreenshotAdapter imageAdapter;
    /**
     * Image slots: "-1" marks the first empty slot, "-2" marks further empty ones, and other
     * entries are local file paths or http URLs. uploadImage sends entry 0 as the cover and
     * submitContribute sends entries 1 to 4, so both need at least five entries.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Null or empty means no map is chosen; checkSubmit rejects either case, and loadZipCover
     * accepts only a path that ends in ".zip".
     */
    private String mapFilePath;
    /**
     * -1 means no map type chosen; checkSubmit rejects it and setTypeName(null) shows the prompt.
     */
    int mapTypeId = -1;
    /**
     * Chooses between draft mode (false: restore and save a local draft) and server mode (true:
     * load an existing resource in onActivityCreated).
     */
    boolean loadFromServer;
    /**
     * Passed through ResponseDecryptor with the device key before submitEditedMap sends it.
     */
    String sourceFilePath;
    /**
     * True once a valid zip has been chosen; a tap on the cover then clears the choice instead of
     * opening the folder picker.
     */
    private boolean coverFromZip;
    /**
     * coverImageItem, imageItems and mapFileItem hold upload results read by submitNewMap and
     * submitEditedMap; resetUploadState nulls all three, and mapFileItem is dereferenced without a
     * null check, so it must be set before either submit runs.
     */
    ContributeImageItem coverImageItem;
    List<ContributeImageItem> imageItems;
    ContributeFileItem mapFileItem;
    /**
     * Set false once a publish request has started; while it is false, each further press on
     * publish only shows a toast.
     */
    boolean canSubmit = true;
    private int pointValue;
    /**
     * Hides the points hint views, and in server mode selects loadMyContribute instead of the auth
     * check plus detail load.
     */
    boolean hidePoints;
    /**
     * Set in onActivityCreated and set to null in onDestroy; the network methods that check it
     * return early once the fragment has been destroyed.
     */
    Context context;
    /**
     * Starts true; the agree icon toggles it, and checkSubmit refuses to publish while it is
     * false.
     */
    private boolean agreed = true;
    /**
     * Set when the map file came from the folder picker; deleteTempCover deletes the file at
     * mapFilePath only while this is true.
     */
    private boolean ownsMapFile;

    private ImageView agreeIcon;
    private OnPageSelectedListener submitCallback;
    /**
     * Id of the resource being shown; the server-mode constructor sets it, the show methods
     * overwrite it with the loaded id, clearDraft nulls it, and submitNewMap sends it along.
     */
    private String resourceId;
    private TextView verifyIdText;
    private TextView verifyOpinionText;
    private ImageView statusIcon;
    private View verifyPanel;
    LinearLayout networkErrorLayout;
    TextView networkErrorText;
    private ScrollView scrollView;

    /**
     * Leaves theme null, loadFromServer false and mapTypes empty, so the fragment runs in draft
     * mode with no types until setMapTypes is called.
     */
    public ContributeFragment() {

    }

    /**
     * Server-mode constructor: loadThemeId becomes loadFromServer, and hidePoints also decides
     * which detail request onActivityCreated sends.
     */
    public ContributeFragment(OnPageSelectedListener callback, String myResouceId, int pointValue, boolean loadThemeId,
            boolean hidePoints) {
        this.submitCallback = callback;
        this.resourceId = myResouceId;
        loadFromServer = loadThemeId;
        this.pointValue = pointValue;
        this.hidePoints = hidePoints;
    }

    /**
     * Theme-mode constructor; loadFromServer stays false, so the saved draft is still restored and
     * saved.
     */
    public ContributeFragment(ContributeTheme contributeTheme, List<MapTypeDataItem> mapTypeDataItems) {
        theme = contributeTheme;
        if (mapTypeDataItems != null) {
            setMapTypes(mapTypeDataItems);
        }
    }

    /**
     * Linear search by id that returns the first matching type name, or null when none matches;
     * setTypeName(null) then shows the select prompt. Example: with types {3:"Survival"} an id of
     * 7 gives null.
     */
    private String getMapTypeName(int id) {
        String name = null;
        for (MapTypeDataItem item : mapTypes) {
            if (item.getId().intValue() == id) {
                name = item.getTypeName();
                break;
            }
        }
        return name;
    }

    /**
     * Asks an external crop activity for a 430:242 image of the same pixel size, written to a
     * fixed file in external storage instead of returned as data; request code 2 then reads that
     * file.
     */
    private void cropCover(Uri uri2) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri2, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 430);
        intent.putExtra("aspectY", 242);
        intent.putExtra("outputX", 430);
        intent.putExtra("outputY", 242);
        // The output folder is created first so that the crop activity can write the result file.
        File path = new File(Environment.getExternalStorageDirectory(), "mctools/user");
        if (!path.exists()) {
            path.mkdirs();
        }
        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                "mctools/user/contribute_map_cover.jpg")));
        intent.putExtra("return-data", false);
        // When nested, the request goes through the parent fragment, so the parent's
        // onActivityResult receives code 2.
        if (getParentFragment() != null) {
            this.getParentFragment().startActivityForResult(intent, 2);
        } else {
            this.startActivityForResult(intent, 2);
        }

    }

    /**
     * Fills the form from a theme resource: shows the verify panel with the opinion (or an
     * empty-text tip) and the id, hides the points views, then picks the base URL for relative
     * image paths by verify status. Per the case comments, status 1 is pending review, 8 taken
     * down, 9 rejected, 10 published and -1 draft; any other status shows no images.
     */
    void showThemeResource(ContributeThemeResource contributeThemeResource) {
        scrollView.scrollTo(0, 0);
        verifyPanel.setVisibility(View.VISIBLE);
        String verifyOpinion = contributeThemeResource.verifyOpinion;
        if (verifyOpinion == null || verifyOpinion.trim().equals("")) {
            verifyOpinion = getResources().getString(R.string.contribute_empty_tips);
        }
        verifyOpinionText.setText(verifyOpinion);
        verifyIdText.setText(getResources().getString(R.string.contribute_verify_id_tips) + contributeThemeResource.id);
        resourceId = String.valueOf(contributeThemeResource.id);
        getView().findViewById(R.id.points_hint).setVisibility(View.GONE);
        getView().findViewById(R.id.contribute_points_layout).setVisibility(View.GONE);
        int statusIconId = R.drawable.contribute_status_verifying;
        switch (contributeThemeResource.verifyStatus) {
            // 待审核
            case 1:
                showThemeImages(contributeThemeResource, "http://upload.contribute.example/temp");
                break;
            // 已下架
            case 8:
                showThemeImages(contributeThemeResource, "http://img.contribute.example");
                statusIconId = R.drawable.contribute_status_undercarriage;
                break;
            // 未通过
            case 9:
                showThemeImages(contributeThemeResource, "http://upload.contribute.example/temp");
                statusIconId = R.drawable.contribute_status_failed;
                break;
            // 已发布
            case 10:
                statusIconId = R.drawable.contribute_status_punblished;
                showThemeImages(contributeThemeResource, "http://upload.contribute.example/temp");
                break;
            // 草稿
            case -1:
                showThemeImages(contributeThemeResource, "http://upload.contribute.example/temp");
                statusIconId = R.drawable.contribute_status_draft;
                break;
            default:
                break;
        }

        // The icon resource is still chosen per status, but the view is hidden right after.
        statusIcon.setImageResource(statusIconId);
        statusIcon.setVisibility(View.GONE);
        // mcType must be non-null; its id becomes mapTypeId and also marks the entry in mapTypes.
        mapTypeId = contributeThemeResource.mcType.getId();
        setTypeName(contributeThemeResource.mcType.getTypeName());
        checkMapType(contributeThemeResource.mcType.getId());
        descriptionEdit.setText(contributeThemeResource.description);

        updateImageCount();
    }

    /**
     * Shows the cover block with the file name taken from the last path segment of the address,
     * for example "a/b/world.zip" gives "world.zip". Image URLs that start with "http" are kept as
     * they are; others get imageUrl as a prefix. No placeholders are added, so the slot count
     * equals the number of server images plus the cover.
     */
    private void showThemeImages(ContributeThemeResource contributeThemeResource, String imageUrl) {
        coverHintText.setText(R.string.contribute_hint_add_cover);
        coverContainer.setEnabled(true);
        coverContainer.setVisibility(View.VISIBLE);
        String coverName = contributeThemeResource.address;
        if (!StringUtil.isBlank(coverName)) {
            coverName = coverName.substring(coverName.lastIndexOf("/") + 1);
            setCoverTitle(coverName, contributeThemeResource.title);
        } else {
            setCoverTitle(null, contributeThemeResource.title);
        }
        imagePaths.clear();
        List<DataImages> imagesList = contributeThemeResource.resourcesImages;
        if (imagesList != null) {
            for (DataImages images : imagesList) {
                if (images.getSmallImageUrl() != null && images.getSmallImageUrl().startsWith("http")) {
                    imagePaths.add(images.getSmallImageUrl());
                } else {
                    imagePaths.add(imageUrl + images.getSmallImageUrl());
                }
            }
        }
        String coverUrl = contributeThemeResource.coverImage;
        if (!StringUtil.isBlank(coverUrl)) {
            // The cover is inserted at index 0 after the screenshots, so it takes the slot that
            // uploadImage treats as the cover.
            imagePaths.add(0, coverUrl);
        }
        imageAdapter.notifyDataSetChanged();
        coverImageView.setImageResource(R.drawable.del);
        coverNameText.setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as showThemeResource for a plain data resource, with two additions: status 1
     * reports submitCount to submitCallback, and statuses 1 and 10 show the points hint unless
     * hidePoints is set. Status -1 resets the image area to an empty draft.
     */
    private void showDataResource(DataResource contributeDataResource) {
        scrollView.scrollTo(0, 0);
        verifyPanel.setVisibility(View.VISIBLE);
        String verifyOpinion = contributeDataResource.getVerifyOpinion();
        if (verifyOpinion == null || verifyOpinion.trim().equals("")) {
            verifyOpinion = getResources().getString(R.string.contribute_empty_tips);
        }
        verifyOpinionText.setText(verifyOpinion);
        verifyIdText.setText(getResources().getString(R.string.contribute_verify_id_tips)
                + contributeDataResource.getId());
        resourceId = String.valueOf(contributeDataResource.getId());
        int submitCount = contributeDataResource.submitCount;
        int statusIconId = R.drawable.contribute_status_verifying;

        switch (contributeDataResource.getVerifyStatus()) {
        // 待审核
            case 1:
                if (submitCallback != null) {
                    submitCallback.onPageSelected(submitCount);
                }
                showResourceImages(contributeDataResource, false, "http://res.contribute.example/temp");
                TextView pointTextView = (TextView) getView().findViewById(R.id.points_hint);
                // The points value is formatted with FileSizeUtil.roundUpLimit and followed by the
                // unit string.
                pointTextView.setText(this.context.getResources().getString(R.string.points_hint,
                        FileSizeUtil.roundUpLimit(pointValue), getResources().getString(R.string.cube)));
                pointTextView.setVisibility(hidePoints ? View.GONE : View.VISIBLE);
                getView().findViewById(R.id.contribute_points_layout).setVisibility(hidePoints ? View.GONE : View.VISIBLE);
                break;
            // 已下架
            case 8:
                showResourceImages(contributeDataResource, false, "http://img.contribute.example");
                statusIconId = R.drawable.contribute_status_undercarriage;
                break;
            // 未通过
            case 9:
                showResourceImages(contributeDataResource, false, "http://res.contribute.example/temp");
                statusIconId = R.drawable.contribute_status_failed;
                break;
            // 已发布
            case 10:
                showResourceImages(contributeDataResource, false, "http://res.contribute.example/temp");
                statusIconId = R.drawable.contribute_status_punblished;
                TextView pointTextView2 = (TextView) getView().findViewById(R.id.points_hint);
                pointTextView2.setText(this.context.getResources().getString(R.string.points_hint,
                        FileSizeUtil.roundUpLimit(pointValue), getResources().getString(R.string.cube)));
                pointTextView2.setVisibility(hidePoints ? View.GONE : View.VISIBLE);
                getView().findViewById(R.id.contribute_points_layout).setVisibility(hidePoints ? View.GONE : View.VISIBLE);
                break;
            // 草稿
            case -1:
                showResourceImages(contributeDataResource, true, "http://res.contribute.example/temp");
                statusIconId = R.drawable.contribute_status_draft;
                break;
            default:
                break;
        }

        statusIcon.setImageResource(statusIconId);
        statusIcon.setVisibility(View.GONE);
        mapTypeId = contributeDataResource.getMcType().getId();
        setTypeName(contributeDataResource.getMcType().getTypeName());
        checkMapType(contributeDataResource.getMcType().getId());
        descriptionEdit.setText(contributeDataResource.getDescription());
        updateImageCount();
    }

    /**
     * For a non-draft resource this builds imagePaths like showThemeImages, with the cover first.
     * For a draft it hides the cover block, forgets the map file and resets the slots to the
     * default five placeholders.
     */
    private void showResourceImages(DataResource contributeDataResource, boolean isDraft, String url) {
        if (!isDraft) {
            coverHintText.setText(R.string.contribute_hint);
            coverContainer.setEnabled(true);
            coverContainer.setVisibility(View.VISIBLE);
            String coverName = contributeDataResource.getAddress();
            if (!StringUtil.isBlank(coverName)) {
                coverName = coverName.substring(coverName.lastIndexOf("/") + 1);
                setCoverTitle(coverName, contributeDataResource.getTitle());
            } else {
                setCoverTitle(null, contributeDataResource.getTitle());
            }
            imagePaths.clear();
            List<DataImages> imagesList = contributeDataResource.getDataItems();
            if (imagesList != null) {
                for (DataImages images : imagesList) {
                    if (images.getSmallImageUrl() != null && images.getSmallImageUrl().startsWith("http")) {
                        imagePaths.add(images.getSmallImageUrl());
                    } else {
                        imagePaths.add(url + images.getSmallImageUrl());
                    }
                }
            }
            String coverUrl = contributeDataResource.getCoverImage();
            if (!StringUtil.isBlank(coverUrl)) {
                imagePaths.add(0, coverUrl);
            }
            imageAdapter.notifyDataSetChanged();
            coverImageView.setImageResource(R.drawable.del);
            coverNameText.setVisibility(View.VISIBLE);
        } else {
            coverContainer.setVisibility(View.GONE);
            imagePaths.clear();
            coverImageView.setImageResource(R.drawable.contribute_add_cover);
            coverFromZip = false;
            mapFilePath = null;
            setCoverTitle(null, null);
            // Resets the slots to "-1","-2","-2","-2","-2" so the adapter shows five empty places.
            fillDefaultImages();
            imageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Starts a new upload request with the user's cookie params, token and id. The title is the
     * text shown in coverNameText, and ResourceUrlCallback receives the reply. Nothing is sent
     * once context is null.
     */
    private void publishNewMap(String title) {
        if (this.context == null) {
            return;
        }
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String ticket = ((MyApplication) this.context.getApplicationContext()).getToken();
        long userId = ((MyApplication) this.context.getApplicationContext()).getUserId();
        ApiHolder.ApiClient.getInstance().requestMapUpload(params, ticket, userId, title, "",
                McResourceBaseTypeEnums.Map.getCode(), new ResourceUrlCallback(this));
    }

    /**
     * A null argument shows the prompt text in the light color; a value is shown in a darker
     * color. The title gets a fixed label prefix, and saveDraft stores this displayed text, not
     * the bare title.
     */
    private void setCoverTitle(String coverName, String title) {
        if (coverName == null) {
            coverNameText.setText(getString(R.string.select_map_file));
            coverNameText.setTextColor(Color.parseColor("#ddc4a2"));
        } else {
            coverNameText.setText(coverName);
            coverNameText.setTextColor(Color.parseColor("#e99e29"));
        }

        if (title == null) {
            titleText.setText(getResources().getString(R.string.hint_contribute_map_title));
            titleText.setTextColor(Color.parseColor("#ddc4a2"));
        } else {
            titleText.setText("标题：" + title);
            titleText.setTextColor(Color.parseColor("#724719"));
        }
    }

    /**
     * Replaces the contents in place so the adapter and the other readers keep the same list
     * object.
     */
    void setMapTypes(List<MapTypeDataItem> mapTypeDataItems) {
        mapTypes.clear();
        mapTypes.addAll(mapTypeDataItems);
    }

    /**
     * Checks every entry whose id equals the given one and unchecks all others, so the dialog
     * shows only the current choice.
     */
    private void checkMapType(int id) {
        for (MapTypeDataItem item : mapTypes) {
            if (item.getId().intValue() == id) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
    }

    /**
     * Collected-map path: requests an upload for the theme with UploadTokenCallback; no user
     * credentials are passed here, unlike publishNewMap.
     */
    private void submitCollectedMap(String fileName) {
        ApiHolder.ApiClient.getInstance().requestThemeMapUpload(fileName, "", McResourceBaseTypeEnums.Map.getCode(),
                new UploadTokenCallback(this));
    }

    /**
     * Five slots: one "-1" for the first empty place and four "-2" after it.
     */
    private void fillDefaultImages() {
        imagePaths.clear();
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                imagePaths.add("-1");
            } else {
                imagePaths.add("-2");
            }
        }
    }

    /**
     * Opens the preview on the real images only, with placeholders removed, starting at position
     * i; request code 4 brings back the position the user picked.
     */
    void previewImage(int i) {

        ArrayList<String> selectImage = getSelectedImages();

        if (i < 0 || i > selectImage.size()) {
            return;
        }
        Intent intent = new Intent(this.context, PreviewImageContributeActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("allfilelist", selectImage);
        intent.putExtra("pickNum", selectImage.size());
        intent.putExtra("filelist", b);
        intent.putExtra("pos", i);
        startActivityForResult(intent, 4);
    }

    /**
     * Uploads entries 1 to 4 as screenshots, reporting progress to uploadHandler; this needs at
     * least five entries in imagePaths.
     */
    private void submitContribute(String fileName) {
        if (this.context == null) {
            return;
        }
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String ticket = ((MyApplication) this.context.getApplicationContext()).getToken();
        long userId = ((MyApplication) this.context.getApplicationContext()).getUserId();
        ApiHolder.ApiClient.getInstance().uploadScreenshots(fileName, params, ticket, userId, "2", "2",
                imagePaths.get(1), imagePaths.get(2), imagePaths.get(3), imagePaths.get(4), uploadHandler,
                new ContributeImagesUploadCallback2(this, fileName));

    }

    /**
     * Shows loading and asks the server whether this user may contribute a map. The app version
     * code is sent and stays empty if the package lookup throws.
     */
    final void loadContributeDetail() {
        this.showLoading();
        Map<String, String> params = ((MyApplication) this.context.getApplicationContext()).getCookieParams();
        String ticket = ((MyApplication) this.context.getApplicationContext()).getToken();
        long userId = ((MyApplication) this.context.getApplicationContext()).getUserId();
        String versionCode = "";
        try {
            versionCode = String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
        } catch (Exception e) {
        }
        ApiHolder.ApiClient.getInstance().checkContributeAuth(params, ticket, userId,
                McResourceBaseTypeEnums.Map.getCode(), versionCode, new ContributeAuthCallback(ContributeFragment.this));
    }

    /**
     * Uploads imagePaths entry 0 as the cover to the temporary image endpoint; the callback also
     * receives the source path given here.
     */
    final void uploadImage(String soucePath) {
        if (this.context == null)
            return;
        Map<String, String> params = ((MyApplication) this.context.getApplicationContext()).getCookieParams();
        String ticket = ((MyApplication) this.context.getApplicationContext()).getToken();
        long userId = ((MyApplication) this.context.getApplicationContext()).getUserId();
        ApiHolder.ApiClient.getInstance().uploadCoverImage(soucePath, params, ticket, userId, "700", "2",
                imagePaths.get(0), uploadHandler, "/pub/app/uploadImagesTemporary",
                new ImageUploadFragmentCallback(ContributeFragment.this, soucePath));

    }

    /**
     * One progress handler shared by the cover, screenshot and map-file uploads.
     */
    private Handler uploadHandler = new ProgressHandler6(this);

    /**
     * Fetches the existing resource by resourceId; the result comes back through onApiSuccess or
     * onApiFailure because this fragment is the callback.
     */
    final void loadResourceDetail() {
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String ticket = ((MyApplication) this.context.getApplicationContext()).getToken();
        long userId = ((MyApplication) this.context.getApplicationContext()).getUserId();
        ApiHolder.ApiClient.getInstance().loadContributeDetails(params, ticket, userId, resourceId, this);
    }

    /**
     * Uploads the file at mapFilePath with progress to uploadHandler; the contribute type is the
     * collect path when a theme is set and the contribute path otherwise.
     */
    final void saveMap(String namePath) {
        if (this.context == null)
            return;
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String ticket = ((MyApplication) this.context.getApplicationContext()).getToken();
        long userId = ((MyApplication) this.context.getApplicationContext()).getUserId();
        String contributeType = "mc/collect/map";
        if (theme == null) {
            contributeType = "mc/contribute/map";
        }
        ApiHolder.ApiClient.getInstance().uploadMapFile(namePath, params, ticket, userId, contributeType, mapFilePath,
                uploadHandler, new UploadCallback(ContributeFragment.this));
    }

    /**
     * Theme-mode detail load; ThemeDetailsCallback2 receives the result instead of this fragment.
     */
    final void loadMyContribute() {
        ApiHolder.ApiClient.getInstance().loadThemeContributeDetails(resourceId, new ThemeDetailsCallback2(this));
    }

    /**
     * Null shows the select-type prompt in the light color; a name is shown in the darker color.
     */
    final void setTypeName(String name) {
        if (name == null) {
            typeText.setText(getResources().getString(R.string.select_map_type));
            typeText.setTextColor(Color.parseColor("#ddc4a2"));
        } else {
            typeText.setText(name);
            typeText.setTextColor(Color.parseColor("#724719"));
        }

    }

    /**
     * Needs the inflated view, so it runs from onActivityCreated. Binds the views and click
     * listeners and sets up the horizontal screenshot list.
     */
    private void initViews() {
        imageCountText = (TextView) this.getView().findViewById(R.id.cover_image_hint);
        headerText = (TextView) this.getView().findViewById(R.id.screenshot_hint);
        imageList = (RecyclerView) getView().findViewById(R.id.imgeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(layoutManager);
        imageAdapter = new ScreenshotAdapter(ContributeFragment.this);
        imageList.setAdapter(imageAdapter);

        coverContainer = getView().findViewById(R.id.cover_image_container);
        coverHintText = (TextView) getView().findViewById(R.id.cover_hint);
        agreeIcon = (ImageView) getView().findViewById(R.id.agreeIcon);
        agreeIcon.setOnClickListener(this);
        getView().findViewById(R.id.btn_publish).setOnClickListener(this);
        titleText = (TextView) getView().findViewById(R.id.activity_title);
        descriptionEdit = (EditText) getView().findViewById(R.id.description);
        typeText = (TextView) getView().findViewById(R.id.type_name);
        uploadStatusText = (TextView) getView().findViewById(R.id.contribute_verify_layout);
        typeText.setOnClickListener(this);
        getView().findViewById(R.id.type_layout).setOnClickListener(this);
        getView().findViewById(R.id.contribute_agree_text).setOnClickListener(this);
        descriptionEdit.addTextChangedListener(textWatcher);
        descriptionEdit.setOnFocusChangeListener(focusListener);
        scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
        verifyIdText = (TextView) this.getView().findViewById(R.id.verifyId);
        verifyOpinionText = (TextView) this.getView().findViewById(R.id.verify_opinion);
        statusIcon = (ImageView) this.getView().findViewById(R.id.status_icon);
        verifyPanel = this.getView().findViewById(R.id.verify_panel);
        verifyPanel.setVisibility(View.GONE);
        coverImageView = (ImageView) getView().findViewById(R.id.cover_image);
        coverNameText = (TextView) getView().findViewById(R.id.cover_name);
        coverImageView.setOnClickListener(this);
        // The draft is restored only in draft mode; refreshMapType runs after it so the type label
        // matches mapTypes and the restored id.
        if (!loadFromServer) {
            restoreDraft();
        }
        refreshMapType();
    }

    /**
     * Restores the saved draft, whose ContributeThemeInfo fields are reused: authorName holds the
     * title text, score the type id, previewUrl the description, description the map path and
     * downloadUrl the image slots joined by ";". Image files that no longer exist are dropped, and
     * the list is padded back to five slots. Always returns true.
     */
    private boolean restoreDraft() {
        // 恢复草稿
        ContributeThemeInfo info = ContributeHelper.loadContribute(context);
        mapTypeId = info.getScore();
        if (StringUtil.isBlank(info.getAuthorName())) {
            setCoverTitle(null, null);
        }
        if (mapTypeId == -1) {
            setTypeName(null);
        } else {
            setTypeName(getMapTypeName(mapTypeId));
            checkMapType(mapTypeId);
        }
        descriptionEdit.setText(info.getPreviewUrl());
        mapFilePath = info.getDescription();
        // A null path also reaches loadZipCover, which ignores null and non-zip paths.
        if (!"".equals(mapFilePath))
            loadZipCover();

        imagePaths.clear();
        String imageUrls = info.getDownloadUrl();
        if (!imageUrls.equals("")) {
            // Example: "-1;/sdcard/a.jpg;-2;" splits into "-1", "/sdcard/a.jpg" and "-2", because
            // split drops the empty string after the last separator.
            for (String filePath : imageUrls.split(";")) {
                if (filePath.equals("-1") || filePath.equals("-2")) {
                    imagePaths.add(filePath);
                } else {
                    try {
                        File file = new File(filePath);
                        if (file != null && file.exists()) {
                            imagePaths.add(filePath);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            fillImagePlaceholders();
        } else {
            fillDefaultImages();
        }
        updateImageCount();
        return true;
    }

    /**
     * Resets the form and deletes the stored draft. imagePaths is left empty with no placeholders,
     * so the list shows nothing until it is refilled.
     */
    final void clearDraft() {
        scrollView.scrollTo(0, 0);
        setCoverTitle(null, null);
        descriptionEdit.setText("");
        coverImageView.setImageResource(R.drawable.contribute_add_cover);
        coverFromZip = false;
        mapFilePath = null;
        ContributeHelper.clearContribute(context);
        resourceId = null;
        imagePaths.clear();
        imageAdapter.notifyDataSetChanged();
        mapTypeId = -1;
        setTypeName(null);
        updateImageCount();
    }

    /**
     * Fills the shared dialog with a list of mapTypes, 450dp tall; MapTypeItemClickListener4
     * handles the choice, and a tap outside the dialog closes it.
     */
    private void showMapTypePicker() {
        View v = LayoutInflater.from(context).inflate(R.layout.map_type_list, null);
        ListView lv = (ListView) v.findViewById(R.id.listview);
        lv.setAdapter(new MapTypeAdapter(context, mapTypes));
        lv.setOnItemClickListener(new MapTypeItemClickListener4(this));
        mapTypeDialog.setCanceledOnTouchOutside(true);
        mapTypeDialog.setCancelable(true);
        mapTypeDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ContributeHelper.dpToPx(context, 450.0F)));
        mapTypeDialog.show();
    }

    /**
     * Logs a statistics event and opens the folder picker; request code 3 returns the chosen path,
     * through the parent fragment when nested.
     */
    private void pickMapFile() {
        StatisticsUtil.onEvent(context, "publish_map_from_my_resource", null);
        Intent intent = new Intent(context, FolderSelectActivity.class);
        if (getParentFragment() != null) {
            this.getParentFragment().startActivityForResult(intent, 3);
        } else {
            this.startActivityForResult(intent, 3);
        }
    }

    /**
     * Does nothing while mapTypes is empty, which leaves the type label as it was.
     */
    private void refreshMapType() {
        if (mapTypes != null && mapTypes.size() > 0) {
            if (mapTypeId == -1) {
                setTypeName(null);
            } else {
                setTypeName(getMapTypeName(mapTypeId));
                checkMapType(mapTypeId);
            }

        }
    }

    /**
     * Accepts only ".zip" paths whose file name passes StringUtil.isValidName; an invalid name
     * toasts and sets mapFilePath to "". Example: "/sdcard/x/MyWorld.zip" shows "MyWorld.zip" as
     * the cover name and "MyWorld" as the title.
     */
    private void loadZipCover() {
        if (mapFilePath != null && !mapFilePath.equals("") && mapFilePath.endsWith(".zip")) {
            String szSrc = mapFilePath.substring(mapFilePath.lastIndexOf("/") + 1);
            if (!StringUtil.isValidName(szSrc)) {
                ToastUtil.showShortDirect(context, context.getResources().getString(R.string.err_invalid_name));
                mapFilePath = "";
                return;
            }
            coverImageView.setImageResource(R.drawable.del);
            coverNameText.setVisibility(View.VISIBLE);
            coverFromZip = true;
            setCoverTitle(szSrc, mapFilePath.substring(mapFilePath.lastIndexOf("/") + 1, mapFilePath.lastIndexOf(".")));
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: map chosen, file
     * exists, size at most 50 MiB (52,428,800 bytes), type chosen, description not blank,
     * description at least 20 characters, terms agreed, at least five real images.
     */
    private boolean checkSubmit() {
        if (mapFilePath != null && !"".equals(mapFilePath)) {// 选择地图
            File file = new File(mapFilePath);
            if (file != null && file.exists()) {// 判断文件是否存在
                if (file.length() > 50 * 1024 * 1024) {
                    ToastUtil.showShortDirect(context, getResources().getString(R.string.contribute_map_over_size));
                    return false;
                }
                if (mapTypeId == -1) {
                    ToastUtil.showShortDirect(context, getResources().getString(R.string.contribute_no_type));
                    return false;
                }
                if (descriptionEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showShortDirect(context, getResources().getString(R.string.contribute_no_description));
                    return false;
                }
                // The blank check trims, but this length check does not, so spaces count toward
                // the 20 characters.
                if (descriptionEdit.getText().toString().length() < 20) {
                    ToastUtil.showShortDirect(context, getResources().getString(R.string.contribute_limit_description));
                    return false;
                }
                if (agreed == false) {
                    ToastUtil.showShortDirect(context, getResources().getString(R.string.contribute_not_agree));
                    return false;
                }
                ArrayList<String> bitmapsPath = getSelectedImages();
                if (bitmapsPath.size() < 5) {
                    ToastUtil.showShortDirect(context, getResources().getString(R.string.contribute_not_enough_images));
                    return false;
                }
            } else {
                ToastUtil.showShortDirect(context, getResources().getString(R.string.contribute_map_no_exist));
                return false;
            }

        } else {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.contribute_map_no_select));
            return false;
        }

        return true;
    }

    /**
     * Saves only while the verify panel is hidden, which means the form is not showing a server
     * resource. Example: slots "-1","-2" are stored as "-1;-2;"; an empty list leaves downloadUrl
     * unset.
     */
    private void saveDraft() {
        if (verifyPanel.getVisibility() == View.GONE) {
            ContributeThemeInfo info = new ContributeThemeInfo();
            info.setAuthorName(titleText.getText().toString());
            info.setScore(mapTypeId);
            info.setPreviewUrl(descriptionEdit.getText().toString());
            if (imagePaths.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String path : imagePaths) {
                    sb.append(path + ";");
                }
                info.setDownloadUrl(sb.toString());
            }
            info.setDescription(mapFilePath);
            ContributeHelper.saveContribute(context, info);
        }
    }

    /**
     * textWatcher and focusListener are attached to descriptionEdit in initViews.
     */
    TextWatcher textWatcher = new TextCounterWatcher(this);

    View.OnFocusChangeListener focusListener = new HintFocusListener3(this);

    /**
     * Clears the three upload results so that a later submit cannot reuse items from an earlier
     * attempt.
     */
    final void resetUploadState() {
        imageItems = null;
        coverImageItem = null;
        mapFileItem = null;
    }

    /**
     * Sends a new map for review. The cover URL is empty when no cover was uploaded, the map name
     * is the file name without extension (or else the title text), and the network version is read
     * from that world's level.dat, left empty when the file cannot be read. Newlines in the
     * description are collapsed first.
     */
    final void submitNewMap() {
        if (context == null)
            return;
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String ticket = ((MyApplication) this.context.getApplicationContext()).getToken();
        long userId = ((MyApplication) this.context.getApplicationContext()).getUserId();

        String coverUrl = "";
        if (coverImageItem != null) {
            coverUrl = coverImageItem.getBigImageUrl();
        }
        String versionCode = "";
        try {
            versionCode = String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
                    0).versionCode);
        } catch (Exception e) {
        }
        String description;
        String mapName = titleText.getText().toString();
        // Example: "/sdcard/maps/Castle.zip" gives "Castle", which is then used to find the
        // matching world folder.
        if (this.mapFilePath != null) {
            mapName = this.mapFilePath.substring(this.mapFilePath.lastIndexOf("/") + 1,
                    this.mapFilePath.lastIndexOf("."));
        }
        String minECVersion = McInstallInfoUtil.getMCVersion(this.context);
        description = ContributeHelper.collapseNewlines(descriptionEdit.getText().toString());
        File level = new File(StoragePaths.getWorldsPath() + File.separator + mapName, "level.dat");
        Level levelInfo = WorldUtil.readLevel(level);
        String networkVersion = levelInfo == null ? "" : String.valueOf(levelInfo.getNetworkVersion());
        ApiHolder.ApiClient.getInstance().submitMapContribute(networkVersion, params, ticket, userId,
                minECVersion == null ? "" : minECVersion, versionCode, "", resourceId,
                String.valueOf(mapTypeId), "1", "", "", mapName,
                description, coverUrl, Long.toString(mapFileItem.getObjectSize()), mapFileItem.getUrl(), imageItems,
                new ContributeSubmitCallback3(ContributeFragment.this));
    }

    /**
     * Theme counterpart of submitNewMap: it builds the same fields, also sends the decrypted
     * source and theme.id, and uses DetailSubmitCallback; theme must be non-null.
     */
    final void submitEditedMap() {
        String coverUrl = "";
        if (coverImageItem != null) {
            coverUrl = coverImageItem.getBigImageUrl();
        }
        String versionCode = "";
        try {
            versionCode = String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
                    0).versionCode);
        } catch (Exception e) {
        }
        String description;
        String mapName = titleText.getText().toString();
        if (this.mapFilePath != null) {
            mapName = this.mapFilePath.substring(this.mapFilePath.lastIndexOf("/") + 1,
                    this.mapFilePath.lastIndexOf("."));
        }
        String minECVersion = McInstallInfoUtil.getMCVersion(this.context);
        description = ContributeHelper.collapseNewlines(descriptionEdit.getText().toString());
        String decryptedSource = ResponseDecryptor.decrypt(this.sourceFilePath, DeviceUtil.getDeviceKey());
        File level = new File(StoragePaths.getWorldsPath() + File.separator + mapName, "level.dat");
        Level levelInfo = WorldUtil.readLevel(level);
        String networkVersion = levelInfo == null ? "" : String.valueOf(levelInfo.getNetworkVersion());
        ApiHolder.ApiClient.getInstance().submitThemeMapContribute(networkVersion, decryptedSource,
                minECVersion == null ? "" : minECVersion, versionCode, "", theme.id,
                String.valueOf(mapTypeId), "1", "", "", mapName,
                description, coverUrl, Long.toString(mapFileItem.getObjectSize()), mapFileItem.getUrl(), imageItems,
                new DetailSubmitCallback(ContributeFragment.this));
    }

    /**
     * Deletes the file at mapFilePath only when ownsMapFile is set. Errors are printed and not
     * rethrown, so clearing the cover still goes on.
     */
    final void deleteTempCover() {
        if (ownsMapFile) {
            try {
                if (!StringUtil.isBlank(mapFilePath)) {
                    File imageFile = new File(mapFilePath);
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the image picker with the current real images preselected and a limit of five; request
     * code 0 returns the new list.
     */
    final void openImagePicker() {
        Intent intent = new Intent(context, ImgFileListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("filelist", getSelectedImages());
        intent.putExtra("filelist", bundle);
        intent.putExtra("pickNum", 5);
        startActivityForResult(intent, 0);
    }

    /**
     * Returns a new list of only the real entries, in order; placeholders "-1" and "-2" are left
     * out. Example: "a.jpg","-1","-2" gives "a.jpg".
     */
    final ArrayList<String> getSelectedImages() {
        ArrayList<String> result = new ArrayList<String>();
        for (String path : imagePaths) {
            if (!path.equals("-2") && !path.equals("-1")) {
                result.add(path);
            }
        }
        return result;

    }

    /**
     * Pads the list to five slots: the first added slot is "-1" unless one already exists, and the
     * rest are "-2". Example: "a.jpg","b.jpg" becomes "a.jpg","b.jpg","-1","-2","-2"; a list of
     * five or more is unchanged.
     */
    final void fillImagePlaceholders() {
        int size = imagePaths.size();
        for (int i = size; i < 5; i++, size = imagePaths.size()) {
            if (imagePaths.contains("-1")) {
                imagePaths.add("-2");
            } else {
                imagePaths.add("-1");
            }
        }
    }

    /**
     * Walks backward so that removals do not shift entries not yet visited. Local files that no
     * longer exist are removed, while URLs and placeholders stay; the list is then padded back to
     * five slots.
     */
    private void cleanMissingImages() {
        for (int i = imagePaths.size() - 1; i >= 0; i--) {
            String imagePath = imagePaths.get(i);
            if (!imagePath.equals("-1") && !imagePath.equals("-2") && !imagePath.startsWith("http")) {
                try {
                    File file = new File(imagePath);
                    if (!file.exists()) {
                        imagePaths.remove(imagePath);
                    }
                } catch (Exception e) {
                }
            }
        }
        fillImagePlaceholders();
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the title and type from the stored draft. All types are unchecked first so that no
     * old choice stays marked. A stored title equal to the prompt text counts as no title, because
     * saveDraft stores the displayed text.
     */
    public void reloadDraft() {
        for (MapTypeDataItem mapTypeDataItem : mapTypes) {
            mapTypeDataItem.setChecked(false);

        }
        ContributeThemeInfo info = ContributeHelper.loadContribute(context);
        if (info != null) {
            mapTypeId = info.getScore();
            if (StringUtil.isBlank(info.getAuthorName())) {
                setCoverTitle(null, null);
            } else if (info.getAuthorName().equals(getString(R.string.hint_contribute_map_title))) {
                setCoverTitle(null, null);
            } else {
                setCoverTitle(null, info.getAuthorName());
            }

            if (mapTypeId == -1) {
                setTypeName(null);
            } else {
                setTypeName(getMapTypeName(mapTypeId));
                checkMapType(mapTypeId);
            }
        }
    }


    /**
     * Ignores results that arrive after the fragment has left its activity; a null result only
     * hides the loading view.
     */
    public void onDetailsLoaded(ContributeDetailsResult object) {
        if (!this.isAdded()) {
            // The fragment is already removed from its activity
            return;
        }
        hideLoading();
        if (object != null) {
            showDataResource(object.getResources());
        }
    }

    /**
     * Shows the count of real images out of five, for example "(3/5)" when three of the five slots
     * hold real images.
     */
    public void updateImageCount() {
        imageCountText.setText(getString(R.string.cover_images_hint, "(" + getSelectedImages().size() + "/5)"));
    }

    /**
     * context must be set before initViews, because restoreDraft reads the draft through it. In
     * server mode with no network, the error layout and retry button are shown instead of loading.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initViews();
        mapTypeDialog = new Dialog(context, R.style.MMTheme_DataSheet);
        networkErrorText = (TextView) getView().findViewById(R.id.network_error_txt);
        networkErrorLayout = (LinearLayout) getView().findViewById(R.id.networkError);
        getView().findViewById(R.id.retryButton).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.retryButton).setOnClickListener(new NetworkRetryClickListener(this));
        if (loadFromServer) {
            if (NetToolUtil.isNetworkAvailable(context)) {
                showLoading();
                if (hidePoints) {
                    loadMyContribute();
                } else {
                    loadContributeDetail();
                    loadResourceDetail();
                }

            } else {
                networkErrorLayout.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.retryButton).setVisibility(View.VISIBLE);
                if (networkErrorText != null) {
                    networkErrorText.setText(context.getResources().getString(R.string.err_not_connected));
                }
            }

        }
    }

    /**
     * Request codes: 0 picked screenshots, 1 image to crop, 2 crop result, 3 picked map file, 4
     * image chosen in preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.isAdded() == false) {
            // The fragment is already removed from its activity
            return;
        }
        switch (requestCode) {
        // the select screenshots
            case 0:
                if (data != null) {
                    Bundle b = data.getBundleExtra("filelist");
                    imagePaths.clear();
                    // The returned list replaces all slots and is then padded back to five.
                    imagePaths.addAll(b.getStringArrayList("filelist"));
                    fillImagePlaceholders();
                    imageAdapter.notifyDataSetChanged();
                    updateImageCount();
                }

                break;
            // crop cover image
            case 1:
                if (data != null) {
                    cropCover(data.getData());
                }
                break;
            // cropped cover result
            case 2:
                // 如果返回不是err,说明片裁取成功
                if (resultCode != 0) {
                    // 裁剪完了也不能保证就一定有图片
                    File file = new File(Environment.getExternalStorageDirectory(),
                            "mctools/user/contribute_map_cover.jpg");
                    if (file.exists()) {
                        Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (b != null) {
                        }
                    } else {
                        ToastUtil.showShort(context.getApplicationContext(), "图片裁剪失败");
                    }

                }
                break;
            case 3:
                if (data != null) {
                    mapFilePath = data.getStringExtra("path");
                    // A file chosen here is marked as owned, so clearing the cover later deletes
                    // it through deleteTempCover.
                    ownsMapFile = true;
                    loadZipCover();
                }
                break;
            case 4:
                if (data != null) {
                    int pos = data.getIntExtra("pos", -1);
                    // Example: pos 2 moves the third entry to index 0, where uploadImage takes it
                    // as the cover.
                    if (pos < imagePaths.size() && pos >= 0) {

                        String selected = imagePaths.remove(pos);
                        imagePaths.add(0, selected);
                        imageAdapter.notifyDataSetChanged();
                        updateImageCount();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Failures that arrive after the fragment has left its activity are dropped; otherwise the
     * server message is shown as a toast.
     */
    @Override
    public void onApiFailure(int requestCode, String errorMsg) {
        if (this.isAdded() == false) {
            // The fragment is already removed from its activity
            return;
        }
        ToastUtil.showShortDirect(context, errorMsg);
    }

    @Override
    public void onApiSuccess(Object response) {
        // The cast holds only because this fragment is registered just for the detail request.
        this.onDetailsLoaded((ContributeDetailsResult) response);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreeIcon:
                if (agreed) {
                    agreed = false;
                    agreeIcon.setImageResource(R.drawable.checkbox_empty);
                } else {
                    agreed = true;
                    agreeIcon.setImageResource(R.drawable.checkbox);
                }
                break;
            // Acts as a toggle: with a zip chosen, a tap clears the choice, deletes an owned file
            // and resets the labels; otherwise it opens the folder picker.
            case R.id.cover_image:
                if (coverFromZip) {
                    coverImageView.setImageResource(R.drawable.contribute_add_cover);
                    coverFromZip = false;
                    deleteTempCover();
                    mapFilePath = null;
                    setCoverTitle(null, null);
                } else {
                    pickMapFile();
                }

                break;
            // 打开对话框
            case R.id.type_layout:
            case R.id.type_name:
                showMapTypePicker();
                break;
            case R.id.contribute_agree_text:
                Intent intent = new Intent(context, WebNormalActivity.class);
                intent.putExtra("contribute_url", "http://www.contribute.example/box/article/app/72949.html");
                startActivity(intent);
                break;
            // After checkSubmit passes, the name shown in coverNameText is sent, and canSubmit is
            // set false so that a second tap only toasts.
            case R.id.btn_publish:
                if (checkSubmit()) {
                    if (canSubmit) {
                        String fileName = coverNameText.getText().toString();
                        int numOfDot = fileName.length();
                        if (theme != null) {
                            this.submitCollectedMap(fileName);
                        } else {
                            this.publishNewMap(fileName);
                        }
                        canSubmit = false;
                    } else {
                        ToastUtil.showShortDirect(context, context.getResources().getString(R.string.recommit_later));
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so root layout params from the XML are not applied.
        return inflater.inflate(R.layout.fragment_contribute, null);
    }

    @Override
    public void onDestroy() {
        // The draft is saved before context is set to null, because saveDraft passes context to
        // ContributeHelper.
        if (!loadFromServer) {
            saveDraft();
        }
        if (coverBitmap != null) {
            coverBitmap.recycle();
        }
        // A visible upload status means an upload was still running, so the user is told it was
        // interrupted.
        if (this.uploadStatusText.getVisibility() == View.VISIBLE) {
            ToastUtil.showShortDirect(this.context, "上传中断，请重新投稿");
        }
        context = null;
        super.onDestroy();
    }

    private int savedScrollY;

    @Override
    public void onPause() {
        // The scroll position is kept across pause and resume, so returning from a picker or
        // preview lands the user back at the same place.
        savedScrollY = scrollView.getScrollY();
        super.onPause();
    }

    @Override
    public void onResume() {
        scrollView.scrollTo(0, savedScrollY);
        // Drops screenshots whose files were deleted while another activity was in front.
        cleanMissingImages();
        super.onResume();
    }

    /**
     * Lets setUserVisibleHint skip the first time the fragment becomes visible, because initViews
     * has just restored the draft.
     */
    private boolean skipFirstVisibility = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each later time the fragment becomes visible, the title and type are reloaded from the
        // stored draft.
        if (isVisibleToUser) {
            if (skipFirstVisibility) {
                skipFirstVisibility = false;
            } else {
                reloadDraft();
            }
        }
    }

}
