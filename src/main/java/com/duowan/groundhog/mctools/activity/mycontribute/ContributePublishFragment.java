/*
 * Lets a user compose, check and submit a script contribution, or view one already sent to the
 * server along with its review status. The list imagePaths holds the chosen images padded to five
 * slots with the markers "-1" and "-2". It feeds the horizontal image adapter, the counter, the
 * picker and preview activities, the draft store and the upload calls. In local mode a draft is
 * restored when the views are built and saved back in onDestroy. In server mode onActivityCreated
 * fetches a record, and showDataResource or showThemeResource fills the form and shows the review
 * panel. Publishing runs checkSubmit and then a resource check whose callback object carries on,
 * while canSubmit blocks repeat taps.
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
import com.selbezo.apiutil.MD5;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeTheme;
import com.selbezo.model.entity.ContributeThemeResource;
import com.selbezo.model.entity.DataImages;
import com.selbezo.model.entity.DataResource;
import com.selbezo.model.entity.ModVersionDataItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.result.ContributeDetailsResult;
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

public class ContributePublishFragment extends LoadingFragment implements View.OnClickListener, ResultCallback {
    /**
     * Request codes for the activities started here, which onActivityResult switches on.
     * DEFAULT_IMAGE_COUNT is both the slot count imagePaths is padded to and the minimum number of
     * real images checkSubmit demands.
     */
    private static final int CROP_COVER_RESULT = 1;
    private static final int CROPPED_COVER_RESULT = 2;
    private static final int DEFAULT_IMAGE_COUNT = 5;
    private static final int PICK_FILE_RESULT = 3;
    private static final int PREVIEW_IMAGE_RESULT = 4;
    private static final int PICK_IMAGE_RESULT = 0;

    private View imageSection;
    private TextView imageSectionTitle;
    private TextView imageTitleText;
    TextView imageCountText;
    TextView imageHintText;
    private RecyclerView imageRecycler;
    ContributeImageAdapter imageAdapter;
    LinearLayout networkErrorLayout;
    TextView networkErrorText;

    private ImageView agreeIcon;
    /**
     * Agreement state, flipped by taps on agreeIcon; checkSubmit refuses to publish while it is
     * false.
     */
    private boolean agreed = true;

    private ScrollView scrollView;

    EditText titleEdit;
    EditText descriptionEdit;

    private TextView typeText;
    private TextView idText;
    private TextView verifyOpinionText;
    private ImageView statusIcon;

    private TextView fileNameText;
    private TextView fileHintText;

    private View verifyPanel;
    /**
     * Server id of the record being shown. It comes from the constructor, is replaced with the id
     * from the response by showDataResource or showThemeResource, and is cleared by clearDraft. It
     * is passed to submitResource and getContributeDetails.
     */
    private String resourceId;

    /**
     * Attribute choices for the type picker. ModVersionAdapter is given these same objects, so
     * their checked flags mark the current selection in the dialog.
     */
    ArrayList<ModVersionDataItem> versionItems = new ArrayList();
    /**
     * Image slots in display order: real entries are local file paths or http URLs, and "-1" and
     * "-2" are empty-slot markers. Slot 0 is sent on its own by uploadImage, and slots 1 to 4 are
     * sent by submitContribute.
     */
    ArrayList<String> imagePaths = new ArrayList();
    /**
     * -1 means no type chosen; checkSubmit rejects it and setTypeName shows the prompt for it.
     */
    int selectedAttributeId = -1;
    Dialog dialog;

    /**
     * True when the form shows a record fetched from the server instead of a local draft; it turns
     * off both draft restore and draft saving.
     */
    boolean loadFromServer;
    TextView uploadStatusText;
    private int pointValue;
    /**
     * In server mode it selects the theme details request instead of the auth check plus details,
     * and in showDataResource it hides the points reminder and reward views.
     */
    boolean hidePoints;
    /**
     * Read only by submitEditedScript, which decrypts it with the device key before sending.
     */
    String encryptedData;
    /**
     * Non-null selects the theme flow: submitThemeScript instead of submitScript, a different
     * remote folder in uploadFile, and theme.id as the target in submitEditedScript.
     */
    ContributeTheme theme;

    /**
     * Upload results read by the submit methods, and resetUploadState clears all three.
     * submitNewMap and submitEditedScript call methods on fileItem, so it must be set before
     * either runs.
     */
    List<ContributeImageItem> imageItems;
    ContributeImageItem coverImageItem;
    ContributeFileItem fileItem;
    private String filePath;
    /**
     * Publish guard: onClick sets it false after starting a submission, and while it is false a
     * further publish tap only shows a toast.
     */
    boolean canSubmit = true;

    private OnPageSelectedListener callback;
    Context context;
    /**
     * Makes setUserVisibleHint ignore the first time the page becomes visible.
     */
    private boolean skipFirstVisibility = true;

    /**
     * Used for a server record or a local draft, depending on loadFromServer; pointValue feeds the
     * reminder text shown for statuses 1 and 10.
     */
    public ContributePublishFragment(OnPageSelectedListener listener,
                                     String resourceId, int pointValue,
                                     boolean loadFromServer, boolean hidePoints) {
        callback = listener;
        this.resourceId = resourceId;
        this.loadFromServer = loadFromServer;
        this.pointValue = pointValue;
        this.hidePoints = hidePoints;
    }

    /**
     * Theme-flow constructor. The versions are copied into versionItems, so later additions or
     * removals in the caller's list do not reach the picker.
     */
    public ContributePublishFragment(ContributeTheme theme, List<ModVersionDataItem> versions) {
        this.theme = theme;
        if (versions != null) setVersionItems(versions);
    }

    /**
     * Android recreates fragments through the no-argument constructor. An instance made this way
     * has no callback, resourceId or theme, and it starts in local draft mode.
     */
    public ContributePublishFragment() {

    }

    /**
     * Must run after onCreateView has built the layout and after context is set, because
     * restoreDraft reads the draft through context. The verify panel starts hidden, and saveDraft
     * treats a hidden panel as meaning the form holds a local draft.
     */
    private void initViews() {
        imageTitleText = (TextView) getView().findViewById(R.id.contribute_image_title);
        imageCountText = (TextView) getView().findViewById(R.id.contribute_image_count);
        imageHintText = (TextView) getView().findViewById(R.id.contribute_image_hint);
        imageRecycler = (RecyclerView) getView().findViewById(R.id.map_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(layoutManager);
        imageAdapter = new ContributeImageAdapter(this);
        imageRecycler.setAdapter(imageAdapter);

        imageSection = getView().findViewById(R.id.other_img);
        imageSectionTitle = (TextView) getView().findViewById(R.id.other_img_title);
        agreeIcon = (ImageView) getView().findViewById(R.id.contribute_agree);
        agreeIcon.setOnClickListener(this);
        getView().findViewById(R.id.pub).setOnClickListener(this);
        titleEdit = (EditText) getView().findViewById(R.id.txt_title);
        descriptionEdit = (EditText) getView().findViewById(R.id.txt_content);
        typeText = (TextView) getView().findViewById(R.id.contribute_type);
        uploadStatusText = (TextView) getView().findViewById(R.id.upload_status);
        typeText.setOnClickListener(this);
        getView().findViewById(R.id.contribute_type_arrow).setOnClickListener(this);
        getView().findViewById(R.id.btn_log).setOnClickListener(this);
        titleEdit.addTextChangedListener(titleWatcher);
        descriptionEdit.addTextChangedListener(descriptionWatcher);
        titleEdit.setOnFocusChangeListener(focusListener);
        descriptionEdit.setOnFocusChangeListener(focusListener);
        scrollView = (ScrollView) getView().findViewById(R.id.contribute_scrollview);
        idText = (TextView) getView().findViewById(R.id.contribute_id);
        verifyOpinionText = (TextView) getView().findViewById(R.id.verify_opinion);
        statusIcon = (ImageView) getView().findViewById(R.id.status_icon);
        verifyPanel = getView().findViewById(R.id.verify_panel);
        verifyPanel.setVisibility(View.GONE);
        getView().findViewById(R.id.contribute_select_file).setOnClickListener(this);
        fileNameText = (TextView) getView().findViewById(R.id.contribute_file_name);
        fileHintText = (TextView) getView().findViewById(R.id.contribute_file_hint);
        // Only local mode restores a draft; in server mode the form is filled when the response
        // arrives.
        if (!loadFromServer) {
            restoreDraft();
        }
        // With a non-empty versions list this shows the selected type's name; with an empty list
        // it leaves the type text unchanged.
        refreshTypeText();
    }

    /**
     * Fills the form from the saved draft, reusing the draft object's fields: score holds the
     * attribute id, author name the title, and preview URL the description. Its description holds
     * the file path, and its download URL holds the image list joined with semicolons. Always
     * returns true.
     */
    private boolean restoreDraft() {
        ContributeThemeInfo info = ContributeDraftUtil.loadContributeMode(context);
        selectedAttributeId = info.getScore();
        titleEdit.setText(info.getAuthorName());
        if (selectedAttributeId == -1) {
            setTypeName(null);
        } else {
            // getAttributeName returns null for an id that is not in versionItems, so an unknown
            // saved id shows the choose-type prompt.
            setTypeName(getAttributeName(selectedAttributeId));
            checkVersionItem(selectedAttributeId);
        }
        descriptionEdit.setText(info.getPreviewUrl());
        filePath = info.getDescription();
        // A null path also passes this test; checkSelectedFile ignores null, empty, and any path
        // not ending in .modpkg or .js.
        if (!"".equals(filePath)) {
            checkSelectedFile();
        }
        imagePaths.clear();
        File file;
        String images = info.getDownloadUrl();
        if (!images.equals("")) {
            // For "a.jpg;-1;-2;" split gives three entries, because Java drops the trailing empty
            // string. Real paths whose file no longer exists are skipped, while markers are kept.
            String[] imagePathArray = images.split(";");
            for (String imagePath : imagePathArray) {
                if (!imagePath.equals("-1") && !imagePath.equals("-2")) {
                    try {
                        file = new File(imagePath);
                        if (file == null || !file.exists()) continue;
                        imagePaths.add(imagePath);
                    } catch (Exception ex) {

                    }
                } else {
                    imagePaths.add(imagePath);
                }
            }
            // Pads back to five slots, so skipped files leave extra empty slots at the end.
            fillImagePlaceholders();
        } else {
            // No saved images, so the form starts with five empty slots.
            fillDefaultImages();
        }
        updateImageCount();
        return true;
    }

    /**
     * Resets the form and erases the stored draft, including resourceId. imagePaths is left empty
     * rather than padded, so the adapter shows no slots until something refills the list.
     */
    final void clearDraft() {
        scrollView.scrollTo(0, 0);
        titleEdit.setText("");
        descriptionEdit.setText("");
        fileNameText.setVisibility(View.GONE);
        fileHintText.setVisibility(View.VISIBLE);
        filePath = null;
        ContributeDraftUtil.clearContributeMode(context);
        resourceId = null;
        imagePaths.clear();
        imageAdapter.notifyDataSetChanged();
        selectedAttributeId = -1;
        setTypeName(null);
        updateImageCount();
    }

    /**
     * Opens the preview over the real images only, so position indexes getSelectedImages, not
     * imagePaths. When the fragment is nested, the parent fragment starts the activity; either way
     * the request code is PREVIEW_IMAGE_RESULT.
     */
    void previewImage(int position) {
        ArrayList<String> photoPaths = getSelectedImages();
        if (position < 0 || position > photoPaths.size())
            return;
        Intent intent = new Intent(context, PreviewImageContributeActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("allfilelist", photoPaths);
        intent.putExtra("pickNum", photoPaths.size());
        intent.putExtra("filelist", b);
        intent.putExtra("pos", position);
        if (getParentFragment() != null)
            getParentFragment().startActivityForResult(intent, PREVIEW_IMAGE_RESULT);
        else
            startActivityForResult(intent, PREVIEW_IMAGE_RESULT);
    }

    /**
     * Uses the dialog created in onActivityCreated, so it cannot run before that. The list height
     * is fixed at 450 dp converted to pixels, and item taps go to AttributeItemClickListener.
     */
    private void showMapTypePicker() {
        View alertDialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        ListView dialogListView = (ListView) alertDialogView.findViewById(R.id.type_list);
        dialogListView.setAdapter(new ModVersionAdapter(context, versionItems));
        dialogListView.setOnItemClickListener(new AttributeItemClickListener(this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(alertDialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ContributeDraftUtil.dpToPx(context, 450)));
        dialog.show();
    }

    /**
     * Linear search by attribute id: the first match wins, and null means not found.
     */
    private String getAttributeName(int attributeId) {
        String name = null;
        for (ModVersionDataItem item : versionItems) {
            if (item.attributeId.intValue() == attributeId) {
                name = item.attributeName;
                break;
            }
        }
        return name;
    }

    /**
     * Null shows the choose-type prompt in a light colour; any other name is shown in a darker
     * colour to mark a chosen value.
     */
    final void setTypeName(String name) {
        if (name == null) {
            typeText.setText(getResources().getString(R.string.choose_type));
            typeText.setTextColor(Color.parseColor("#ddc4a2"));
        } else {
            typeText.setText(name);
            typeText.setTextColor(Color.parseColor("#724719"));
        }
    }

    /**
     * Replaces the contents in place, so an adapter already holding this list sees the change.
     */
    void setVersionItems(List<ModVersionDataItem> items) {
        versionItems.clear();
        versionItems.addAll(items);
    }

    /**
     * Checks every item whose id equals type and unchecks the rest; with no match, every item ends
     * up unchecked.
     */
    private void checkVersionItem(int type) {
        for (ModVersionDataItem item : versionItems) {
            if (item.attributeId.intValue() == type) {
                item.checked = true;
            } else {
                item.checked = false;
            }
        }
    }

    /**
     * Does nothing when versionItems is empty, so the type text keeps whatever it showed before.
     */
    private void refreshTypeText() {
        if (versionItems != null && versionItems.size() > 0) {
            if (selectedAttributeId == -1) {
                setTypeName(null);
            } else {
                setTypeName(getAttributeName(selectedAttributeId));
                checkVersionItem(selectedAttributeId);
            }
        }
    }

    /**
     * Opens the folder browser with type 6 and the current path; the chosen path comes back under
     * PICK_FILE_RESULT.
     */
    private void pickMapFile() {
        StatisticsUtil.onEvent(context, "publish_map_from_my_resource", null);
        Intent intent = new Intent(context, FolderSelectActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("path", filePath);
        if (getParentFragment() != null)
            getParentFragment().startActivityForResult(intent, PICK_FILE_RESULT);
        else
            startActivityForResult(intent, PICK_FILE_RESULT);
    }

    /**
     * Accepts only .modpkg or .js paths, taking the part after the last slash as the name, e.g.
     * "/sdcard/mods/Fly.js" gives "Fly.js". A name StringUtil rejects shows a toast and empties
     * filePath, which checkSubmit then reports as no file chosen. A valid name replaces the hint
     * text.
     */
    private void checkSelectedFile() {
        if (filePath != null && !filePath.equals("")&&(filePath.endsWith(".modpkg")||filePath.endsWith(".js"))) {
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            if (!StringUtil.isValidName(fileName)) {
                ToastUtil.showShortDirect(context, context.getResources().getString(R.string.content_check_contribute_name));
                filePath = "";
            } else {
                fileHintText.setVisibility(View.GONE);
                fileNameText.setText(fileName);
                fileNameText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with its own toast. The
     * order is: file chosen, file present, size at most 52428800 bytes (50 MiB), type chosen,
     * title of at least 2 characters, description of at least 20 characters, agreement ticked, and
     * at least five real images.
     */
    private boolean checkSubmit() {
        File file;
        if (filePath == null || "".equals(filePath)) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.content_select_file));
            return false;
        }
        file = new File(filePath);
        if (file == null || !file.exists()) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.content_file_invalid));
            return false;
        }
        if (file.length() > 52428800L) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.content_file_invalid));
            return false;
        }
        if (selectedAttributeId == -1) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.content_choose_type));
            return false;
        }
        String title = titleEdit.getText().toString();
        int titleLength = title.length();
        if (titleLength < 2) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.content_song_name_hint));
            return false;
        }
        String desc = descriptionEdit.getText().toString();
        int descLen = desc.length();
        if (descLen < 20) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.content_song_desc_hint));
            return false;
        }
        if (!agreed) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.content_not_agreement));
            return false;
        }
        if (getSelectedImages().size() < DEFAULT_IMAGE_COUNT) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.cannot_submit_photos_not_full));
            return false;
        }
        return true;
    }

    /**
     * Writes the form using the same field mapping that restoreDraft reads. It is skipped while
     * the verify panel is visible, so a record loaded from the server never overwrites the local
     * draft.
     */
    private void saveDraft() {
        if (verifyPanel.getVisibility() != View.GONE) {
            return;
        }
        ContributeThemeInfo info = new ContributeThemeInfo();
        info.setAuthorName(titleEdit.getText().toString());
        info.setScore(selectedAttributeId);
        info.setPreviewUrl(descriptionEdit.getText().toString());
        if (imagePaths.size() > 0) {
            // Every entry, markers included, is followed by a semicolon: ["a.jpg","-1"] becomes
            // "a.jpg;-1;". With an empty list the download URL is not set at all.
            StringBuilder images = new StringBuilder();
            for (String imagePath : imagePaths) {
                images.append(imagePath + ";");
            }
            info.setDownloadUrl(images.toString());
        }
        info.setDescription(filePath);
        ContributeDraftUtil.saveContributeMode(context, info);
    }

    /**
     * Drops the results of an earlier upload so that a new attempt starts without them.
     */
    final void resetUploadState() {
        imageItems = null;
        coverImageItem = null;
        fileItem = null;
    }

    /**
     * context is set before initViews because restoreDraft needs it, and the dialog is made before
     * any tap can open the type picker. In server mode with a network, hidePoints picks the theme
     * details request; otherwise the auth check and the details request both start. Without a
     * network the error layout is shown with its retry button.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initViews();
        dialog = new Dialog(context, R.style.ChooseTypeDialog);
        networkErrorText = (TextView) getView().findViewById(R.id.network_error_text);
        networkErrorLayout = (LinearLayout) getView().findViewById(R.id.network_error);
        getView().findViewById(R.id.button_retry).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.button_retry).setOnClickListener(new RetryClickListener6(this));
        if (loadFromServer) {
            if (NetToolUtil.isNetworkAvailable(context)) {
                showLoading();
                if (hidePoints) {
                    loadMyContribute();
                } else {
                    checkContributeAuth();
                    loadResourceDetail();
                }
            } else {
                networkErrorLayout.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.button_retry).setVisibility(View.VISIBLE);
                if (networkErrorText != null)
                    networkErrorText.setText(context.getResources().getString(R.string.system_error));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        return mInflater.inflate(R.layout.fragment_publish, null);
    }

    /**
     * Sends the user's cookies, token and id together with the script type code and the app
     * version code. The version code stays empty if the package lookup throws, and the response
     * goes to ContributeCheckAuthCallback.
     */
    final void checkContributeAuth() {
        showLoading();
        Map<String, String> cookies = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        String ver = "";
        try {
            ver = String.valueOf(getActivity().getPackageManager().
                    getPackageInfo(getActivity().getPackageName(), 0).versionCode);
        } catch (Exception ex) {
        }
        ApiHolder.ApiClient.getApi().checkAuth(cookies, token, userId,
                McResourceBaseTypeEnums.Script.getCode(), ver, new ContributeCheckAuthCallback(this));
    }

    /**
     * Requests the record for resourceId with this fragment as the callback, so the result arrives
     * in onApiSuccess or onApiFailure.
     */
    final void loadResourceDetail() {
        Map<String, String> cookies = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        ApiHolder.ApiClient.getApi().getContributeDetails(cookies, token, userId, resourceId, this);
    }

    /**
     * Progress handler shared by the single-image, multi-image and file uploads.
     */
    private Handler uploadHandler = new ContributeProgressHandler(this);

    /**
     * Uploads one image as a temporary image and also passes slot 0 of imagePaths, so imagePaths
     * must not be empty. Does nothing once onDestroy has cleared context.
     */
    final void uploadImage(String imagePath) {
        if (context != null) {
            Map<String, String> cookies = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            ApiHolder.ApiClient.getApi().uploadTemporaryImage(imagePath, cookies, token, userId,
                    "700", "2", imagePaths.get(0), uploadHandler,
                    "/pub/app/uploadImagesTemporary", new ContributeSingleImageCallback(this, imagePath));
        }
    }

    /**
     * Uploads the chosen file along with its MD5; the remote folder differs between the theme flow
     * and the normal flow.
     */
    final void uploadFile(String fileMd5){
        if(context != null){
            Map<String, String> cookies = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            String uploadFilePath = "mc/contribute/plugin";
            if(theme != null)
                uploadFilePath = "mc/collect/plugin";
            ApiHolder.ApiClient.getApi().uploadContributeFile(fileMd5, cookies, token, userId,
                    uploadFilePath, filePath, uploadHandler,
                    new ContributeFileUploadCallback(this));
        }
    }

    /**
     * Ignores results that arrive after the fragment is detached; otherwise hides the spinner and
     * shows the record if one came back.
     */
    public void onDetailsLoaded(ContributeDetailsResult resultData) {
        if (!isAdded()) return;
        hideLoading();
        if (resultData != null) {
            showDataResource(resultData.getResources());
        }
    }

    /**
     * Fills the form from a script record and shows the verify panel, with the review status
     * choosing the icon and the host for relative image URLs. Status -1 clears the images and file
     * for a fresh upload, and 9 marks pending. Statuses 1 and 10 show the points reminder unless
     * hidePoints is set, and 8 uses a different host. Other statuses keep the default icon and
     * leave the images unchanged.
     */
    private void showDataResource(DataResource dataResource) {
        scrollView.scrollTo(0, 0);
        verifyPanel.setVisibility(View.VISIBLE);
        String verifyOpinion = dataResource.getVerifyOpinion();
        if (verifyOpinion == null || verifyOpinion.trim().equals("")) {
            verifyOpinion = getResources().getString(R.string.no_opinion);
        }
        verifyOpinionText.setText(verifyOpinion);
        idText.setText(getResources().getString(R.string.text_substitute_id) + dataResource.getId());
        resourceId = String.valueOf(dataResource.getId());
        int status = dataResource.getVerifyStatus();
        int iconResourceId = R.drawable.verify_passed;
        String host = "";
        int attempts = dataResource.submitCount;
        switch (status) {
            case -1:
            case 9:
                host = "http://res.example/temp";
                iconResourceId = (status == -1 ? R.drawable.verify_submitted : R.drawable.verify_pending);
                showResourceImages(dataResource, (status == -1), host);
                break;
            case 1:
            case 10:
                // Only status 1 reports the submit count to the page listener.
                if (status == 1 && callback != null) {
                    callback.onPageSelected(attempts);
                }
                host = "http://res.example/temp";
                iconResourceId = (status == 10 ? R.drawable.verify_conflict : R.drawable.verify_passed);
                showResourceImages(dataResource, false, host);
                TextView reminder = (TextView) getView().findViewById(R.id.reminder_text);
                reminder.setText(context.getResources().getString(
                        R.string.contribute_reminder,
                        FileSizeUtil.roundUpLimit(pointValue),
                        getResources().getString(R.string.text_substitute_score)));
                reminder.setVisibility(hidePoints ? View.GONE : View.VISIBLE);
                getView().findViewById(R.id.contribute_multi_reward).setVisibility(hidePoints ? View.GONE : View.VISIBLE);
                break;
            case 8:
                host = "http://img.example";
                iconResourceId = R.drawable.verify_failed;
                showResourceImages(dataResource, false, host);
                break;
        }
        statusIcon.setImageResource(iconResourceId);
        statusIcon.setVisibility(View.GONE);
        titleEdit.setText(dataResource.getTitle());
        // The first version entry, if there is one, becomes the selected type.
        if (dataResource.versions != null && dataResource.versions.size() > 0) {
            selectedAttributeId = dataResource.versions.get(0).attributeId;
            setTypeName(dataResource.versions.get(0).attributeName);
            checkVersionItem(dataResource.versions.get(0).attributeId);
        }
        descriptionEdit.setText(dataResource.getDescription());
        updateImageCount();
    }

    /**
     * With detach true, the image section is hidden and the form is reset to five empty slots with
     * no file. Otherwise server URLs replace imagePaths: http URLs are kept as given, and other
     * values get the host prefix. A non-blank cover URL goes to index 0, and the file shown is the
     * part of the address after its last slash.
     */
    private void showResourceImages(DataResource resource, boolean detach, String host) {
        if (detach) {
            imageSection.setVisibility(View.GONE);
            imagePaths.clear();
            fileNameText.setVisibility(View.GONE);
            fileHintText.setVisibility(View.VISIBLE);
            filePath = null;
            fillDefaultImages();
            imageAdapter.notifyDataSetChanged();
        } else {
            imageSectionTitle.setText(R.string.restore_all_images);
            imageSection.setEnabled(true);
            imageSection.setVisibility(View.VISIBLE);
            imagePaths.clear();
            List<DataImages> resourcesImages = resource.getDataItems();
            if (resourcesImages != null) {
                for (DataImages resourceImage : resourcesImages) {
                    if (resourceImage.getSmallImageUrl() != null && resourceImage.getSmallImageUrl().startsWith("http")) {
                        imagePaths.add(resourceImage.getSmallImageUrl());
                    } else {
                        imagePaths.add(host + resourceImage.getSmallImageUrl());
                    }
                }
            }
            String coverUrl = resource.getCoverImage();
            if (!StringUtil.isBlank(coverUrl)) {
                imagePaths.add(0, coverUrl);
            }
            imageAdapter.notifyDataSetChanged();
            fileHintText.setVisibility(View.GONE);
            String dataAddress = resource.getAddress();
            if (dataAddress != null && !dataAddress.trim().equals("")) {
                fileNameText.setText(dataAddress.substring(dataAddress.lastIndexOf("/") + 1));
            }
            fileNameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Theme counterpart of showDataResource, except that the reminder and reward views are always
     * hidden. Each known status (-1, 9, 1, 10, 8) changes only the icon and the image host, while
     * unknown statuses keep the default icon and leave the images untouched.
     */
    void showThemeResource(ContributeThemeResource themeResource) {
        scrollView.scrollTo(0, 0);
        verifyPanel.setVisibility(View.VISIBLE);
        String verifyOpinion = themeResource.verifyOpinion;
        if (verifyOpinion == null || verifyOpinion.trim().equals("")) {
            verifyOpinion = getResources().getString(R.string.no_opinion);
        }
        verifyOpinionText.setText(verifyOpinion);
        idText.setText(getResources().getString(R.string.text_substitute_id) + themeResource.id);
        resourceId = String.valueOf(themeResource.id);
        getView().findViewById(R.id.reminder_text).setVisibility(View.GONE);
        getView().findViewById(R.id.contribute_multi_reward).setVisibility(View.GONE);
        int status = themeResource.verifyStatus;
        int iconResourceId = R.drawable.verify_passed;
        String host = "";
        switch (status) {
            case -1:
                host = "http://upload.example/temp";
                iconResourceId = R.drawable.verify_submitted;
                showThemeImages(themeResource, host);
                break;
            case 9:
                host = "http://upload.example/temp";
                iconResourceId = R.drawable.verify_pending;
                showThemeImages(themeResource, host);
                break;
            case 1:
                host = "http://upload.example/temp";
                iconResourceId = R.drawable.verify_passed;
                showThemeImages(themeResource, host);
                break;
            case 10:
                host = "http://upload.example/temp";
                iconResourceId = R.drawable.verify_conflict;
                showThemeImages(themeResource, host);
                break;
            case 8:
                host = "http://img.example";
                iconResourceId = R.drawable.verify_failed;
                showThemeImages(themeResource, host);
                break;
        }
        statusIcon.setImageResource(iconResourceId);
        statusIcon.setVisibility(View.GONE);
        titleEdit.setText(themeResource.title);
        if (themeResource.versions != null && themeResource.versions.size() > 0) {
            selectedAttributeId = themeResource.versions.get(0).attributeId;
            setTypeName(themeResource.versions.get(0).attributeName);
            checkVersionItem(themeResource.versions.get(0).attributeId);
        }
        descriptionEdit.setText(themeResource.description);
        updateImageCount();
    }

    /**
     * Applies the same URL rules as the non-detach branch of showResourceImages, reading the theme
     * record's fields and using the theme title for the image section.
     */
    private void showThemeImages(ContributeThemeResource themeResource, String host) {
        imageSectionTitle.setText(R.string.restore_theme_images);
        imageSection.setEnabled(true);
        imageSection.setVisibility(View.VISIBLE);
        imagePaths.clear();
        List<DataImages> resourcesImages = themeResource.resourcesImages;
        if (resourcesImages != null) {
            for (DataImages resourceImage : resourcesImages) {
                if (resourceImage.getSmallImageUrl() != null && resourceImage.getSmallImageUrl().startsWith("http")) {
                    imagePaths.add(resourceImage.getSmallImageUrl());
                } else {
                    imagePaths.add(host + resourceImage.getSmallImageUrl());
                }
            }
        }
        String coverUrl = themeResource.coverImage;
        if (!StringUtil.isBlank(coverUrl)) {
            imagePaths.add(0, coverUrl);
        }
        imageAdapter.notifyDataSetChanged();
        fileHintText.setVisibility(View.GONE);
        String dataAddress = themeResource.address;
        if (dataAddress != null && !dataAddress.trim().equals("")) {
            fileNameText.setText(dataAddress.substring(dataAddress.lastIndexOf("/") + 1));
        }
        fileNameText.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the real images already chosen, so the picker can start from them, and caps the pick
     * at five; the new list returns under PICK_IMAGE_RESULT.
     */
    final void openImagePicker() {
        Intent intent = new Intent(context, ImgFileListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("filelist", getSelectedImages());
        intent.putExtra("filelist", bundle);
        intent.putExtra("pickNum", DEFAULT_IMAGE_COUNT);
        if (getParentFragment() != null)
            getParentFragment().startActivityForResult(intent, PICK_IMAGE_RESULT);
        else
            startActivityForResult(intent, PICK_IMAGE_RESULT);
    }

    /**
     * Counts real images only: two images plus three markers shows "(2/5)".
     */
    public void updateImageCount() {
        imageTitleText.setText(getString(R.string.contribute_image_count,
                "(" + getSelectedImages().size() + "/5)"));
    }

    /**
     * Results that arrive after the fragment is detached are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isAdded()) return;
        switch (requestCode) {
            case PICK_IMAGE_RESULT:
                if (data != null) {
                    Bundle b = data.getBundleExtra("filelist");
                    imagePaths.clear();
                    // The returned list replaces imagePaths, and padding then restores the five
                    // slots.
                    imagePaths.addAll(b.getStringArrayList("filelist"));
                    fillImagePlaceholders();
                    imageAdapter.notifyDataSetChanged();
                    updateImageCount();
                }
                break;
            case CROP_COVER_RESULT:
                if (data != null) {
                    cropCover(data.getData());
                }
                break;
            case CROPPED_COVER_RESULT:
                // Result code 0 is Activity.RESULT_CANCELED, so only a finished crop is checked,
                // by looking for the fixed file that cropCover asked for.
                if (resultCode != 0) {
                    File pic = new File(Environment.getExternalStorageDirectory(), "mctools/user/contribute_map_cover.jpg");
                    if (!pic.exists()) {
                        ToastUtil.showShort(context.getApplicationContext(), "图片裁剪失败");
                    } else {
                        Bitmap bmp = BitmapFactory.decodeFile(pic.getAbsolutePath());
                        if (bmp == null) {
                        }
                    }
                }
                break;
            case PICK_FILE_RESULT:
                if (data != null) {
                    filePath = data.getStringExtra("path");
                    // Validation may blank filePath; a blank path has no slash, so the title is
                    // left unchanged.
                    checkSelectedFile();
                    // When the last dot comes after the last slash, the file name without its
                    // extension becomes the title, e.g. "/sdcard/mods/Fly.js" sets "Fly".
                    if (filePath.contains("/") && filePath.contains(".") && filePath.lastIndexOf(".") > filePath.lastIndexOf("/")) {
                        titleEdit.setText(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")));
                    }
                }
                break;
            case PREVIEW_IMAGE_RESULT:
                if (data != null) {
                    // Moves the image chosen in preview to slot 0 and keeps the others in order:
                    // ["a","b","c"] with pos 2 becomes ["c","a","b"]. The index comes from
                    // getSelectedImages, and it matches imagePaths only while the real images come
                    // before the markers.
                    int position = data.getIntExtra("pos", -1);
                    if (position < imagePaths.size() && position >= 0) {
                        String firstImage = imagePaths.remove(position);
                        imagePaths.add(0, firstImage);
                        imageAdapter.notifyDataSetChanged();
                        updateImageCount();
                    }
                }
                break;
        }
    }

    /**
     * Shows the server's message unless the fragment is no longer attached.
     */
    @Override
    public void onApiFailure(int code, String message) {
        if (!isAdded()) return;
        ToastUtil.showShortDirect(context, message);
    }

    /**
     * In the code here only the details request passes this fragment as its callback, so the data
     * is cast to ContributeDetailsResult.
     */
    @Override
    public void onApiSuccess(Object data) {
        onDetailsLoaded((ContributeDetailsResult) data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contribute_select_file:
                pickMapFile();
                break;
            case R.id.contribute_type:
            case R.id.contribute_type_arrow:
                showMapTypePicker();
                break;
            case R.id.contribute_agree:
                if (agreed) {
                    agreed = false;
                    agreeIcon.setImageResource(R.drawable.disagree);
                } else {
                    agreed = true;
                    agreeIcon.setImageResource(R.drawable.agreement);
                }
                break;
            case R.id.btn_log:
                Intent intent = new Intent(context, WebNormalActivity.class);
                intent.putExtra("contribute_url", "http://portal.example/article/app/72949.html");
                startActivity(intent);
                break;
            case R.id.pub:
                // Publishing needs a valid form, and canSubmit then lets only one submission
                // start. The name sent for checking is the file name currently shown, and the
                // theme field decides which check call runs.
                if (!checkSubmit()) break;
                if(canSubmit) {
                    String name = fileNameText.getText().toString();
                    int length = name.length();
                    if (theme != null) {
                        submitThemeScript(name);
                    } else {
                        submitScript(name);
                    }
                    canSubmit = false;
                }else{
                    ToastUtil.showShortDirect(context, context.getResources().getString(R.string.content_on_submitting));
                }
                break;
        }
    }

    /**
     * Submits the script record with the user's credentials. It sends the cover URL from
     * coverImageItem (or empty), the app version code, the game version (or empty), the file MD5,
     * and the uploaded file's size and URL. The description is passed through
     * ContributeDraftUtil.collapseNewlines, and fileItem must be non-null.
     */
    final void submitNewMap() {
        if (this.context != null) {
            Map<String, String> cookies = ((MyApplication) this.context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) this.context.getApplicationContext()).getToken();
            long userId = ((MyApplication) this.context.getApplicationContext()).getUserId();

            String coverUrl = "";
            if (coverImageItem != null) {
                coverUrl = coverImageItem.getBigImageUrl();
            }
            String ver = "";
            try {
                ver = String.valueOf(getActivity().getPackageManager().
                        getPackageInfo(getActivity().getPackageName(), 0).versionCode);
            } catch (Exception ex) {
            }
            String gameVersion = McInstallInfoUtil.getMCVersion(this.context);
            String description = ContributeDraftUtil.collapseNewlines(descriptionEdit.getText().toString());
            String md5 = "";
            if(!StringUtil.isBlank(filePath)) {
                MD5 md5Helper = new MD5();
                md5 = md5Helper.getMD5(new File(filePath));
            }
            ApiHolder.ApiClient.getApi().submitResource("", cookies, token, userId, gameVersion == null ? "" : gameVersion,
                    ver, md5, resourceId, "",
                    String.valueOf(McResourceBaseTypeEnums.Script.getCode()), String.valueOf(selectedAttributeId), "",
                    titleEdit.getText().toString(), description, coverUrl, Long.toString(fileItem.getObjectSize()),
                    fileItem.getUrl(), imageItems, new ContributeSubmitCallback(this));
        }
    }

    /**
     * Theme-flow submission. Instead of cookies and token it sends encryptedData decrypted with
     * the device key, and it targets theme.id, so theme and encryptedData must both be set. The
     * other fields match submitNewMap, and the result goes to ThemeSubmitCallback.
     */
    final void submitEditedScript() {
        String coverUrl = "";
        if (coverImageItem != null) {
            coverUrl = coverImageItem.getBigImageUrl();
        }
        String ver = "";
        try {
            ver = String.valueOf(getActivity().getPackageManager().
                    getPackageInfo(getActivity().getPackageName(), 0).versionCode);
        } catch (Exception ex) {
        }
        String gameVersion = McInstallInfoUtil.getMCVersion(this.context);
        String description = ContributeDraftUtil.collapseNewlines(descriptionEdit.getText().toString());
        String md5 = "";
        if(!StringUtil.isBlank(filePath)) {
            MD5 md5Helper = new MD5();
            md5 = md5Helper.getMD5(new File(filePath));
        }
        String decryptedData = ResponseDecryptor.decrypt(encryptedData, DeviceUtil.getDeviceKey());
        ApiHolder.ApiClient.getApi().submitThemeResource("", decryptedData, gameVersion == null ? "" : gameVersion,
                ver, md5, theme.id, "",
                String.valueOf(McResourceBaseTypeEnums.Script.getCode()), String.valueOf(selectedAttributeId),
                "", titleEdit.getText().toString(),
                description, coverUrl, Long.toString(fileItem.getObjectSize()),
                fileItem.getUrl(), imageItems, new ThemeSubmitCallback(this));
    }

    /**
     * First publish step of the normal flow: sends the file name and MD5 for the script type, and
     * ContributeResourceHostCallback receives the answer. The MD5 reads the whole file, which
     * checkSubmit has just confirmed exists.
     */
    private void submitScript(String fileName){
        if(context != null){
            Map<String, String> cookies = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            String md5 = "";
            if(!StringUtil.isBlank(filePath)) {
                MD5 md5Helper = new MD5();
                md5 = md5Helper.getMD5(new File(filePath));
            }
            ApiHolder.ApiClient.getApi().checkResource(cookies, token, userId, fileName,
                    md5, McResourceBaseTypeEnums.Script.getCode(), new ContributeResourceHostCallback(this));
        }
    }

    /**
     * Theme-flow counterpart of submitScript; it sends no user cookies, token or id.
     */
    private void submitThemeScript(String fileName){
        String md5 = "";
        if(!StringUtil.isBlank(filePath)) {
            MD5 md5Helper = new MD5();
            md5 = md5Helper.getMD5(new File(filePath));
        }
        ApiHolder.ApiClient.getApi().checkThemeResource(fileName, md5,
                McResourceBaseTypeEnums.Script.getCode(), new ThemeValidateCallback5(this));
    }

    /**
     * Uploads the images in slots 1 to 4 together with the given file URL, so imagePaths needs at
     * least five entries; slot 0 goes through uploadImage.
     */
    void submitContribute(String fileUrl){
        if(context != null){
            Map<String, String> cookies = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            ApiHolder.ApiClient.getApi().uploadContributeImages(fileUrl, cookies, token, userId,
                    "2", "2", imagePaths.get(1), imagePaths.get(2),
                    imagePaths.get(3), imagePaths.get(4), uploadHandler, new ContributeImagesUploadCallback(this, fileUrl));
        }
    }

    /**
     * Fetches the theme record for resourceId, and ContributeThemeDetailsCallback receives it.
     */
    final void loadMyContribute(){
        ApiHolder.ApiClient.getApi().getThemeResourceDetails(resourceId, new ContributeThemeDetailsCallback(this));
    }

    /**
     * Saves the draft in local mode before context is cleared, since the draft store needs
     * context. A visible upload status means an upload was still under way, so the user is told to
     * resubmit. Once context is null, the upload and submit methods that check it do nothing.
     */
    @Override
    public void onDestroy() {
        if (!loadFromServer) {
            saveDraft();
        }
        if (uploadStatusText.getVisibility() == View.VISIBLE) {
            ToastUtil.showShortDirect(context, "上传中断，请重新投稿");
        }
        context = null;
        super.onDestroy();
    }

    /**
     * Listeners for the two text fields, attached in initViews; each one holds this fragment.
     */
    View.OnFocusChangeListener focusListener = new EditTextFocusListener(this);

    TextWatcher titleWatcher = new TitleLengthWatcher(this);

    TextWatcher descriptionWatcher = new DescriptionLengthWatcher(this);

    // "-1" and "-2" are placeholder slots, not image paths
    final ArrayList<String> getSelectedImages(){
        // Builds a new list on each call, so callers may change it freely; [a, b, -1, -2, -2]
        // gives [a, b].
        ArrayList<String> selectedImages = new ArrayList<>();
        for (String imagePath : imagePaths) {
            if (!imagePath.equals("-2")) {
                if(!imagePath.equals("-1"))
                    selectedImages.add(imagePath);
            }
        }
        return selectedImages;
    }

    /**
     * Pads imagePaths to five entries: the first pad is "-1" unless one is already present, and
     * the rest are "-2". For ["a","b"] the result is ["a","b","-1","-2","-2"], and a list already
     * holding five or more is left unchanged.
     */
    final void fillImagePlaceholders(){
        int imageCount = imagePaths.size();
        while (imageCount < DEFAULT_IMAGE_COUNT){
            boolean hasImage = imagePaths.contains("-1");
            if(hasImage)
                imagePaths.add("-2");
            else
                imagePaths.add("-1");
            imageCount = imagePaths.size();
        }
    }

    /**
     * Five empty slots: "-1" first, then four "-2".
     */
    private void fillDefaultImages() {
        imagePaths.clear();
        for(int i = 0;i<DEFAULT_IMAGE_COUNT;i++){
            if (i == 0)
                imagePaths.add("-1");
            else
                imagePaths.add("-2");
        }
    }

    /**
     * Removes local image paths whose file is gone, walking backwards so that removals do not
     * shift entries not yet visited; URLs and markers stay. Removal is by value, so with duplicate
     * paths the first occurrence is the one removed. The list is then padded and the adapter
     * refreshed.
     */
    private void cleanMissingImages(){
        File file;
        for(int i=imagePaths.size()-1;i>=0;i--){
            String imagePath = imagePaths.get(i);
            if(!imagePath.equals("-1") && !imagePath.equals("-2") && !imagePath.startsWith("http")){
                try {
                    file = new File(imagePath);
                    if(!file.exists()){
                        imagePaths.remove(imagePath);
                    }
                }catch (Exception ex){

                }
            }
        }
        fillImagePlaceholders();
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Asks a crop activity for a 430 by 242 image, written to a fixed file under mctools/user on
     * external storage whose folder is created first. With return-data false the bitmap does not
     * come back in the intent, so CROPPED_COVER_RESULT looks at the file instead.
     */
    private void cropCover(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 430);
        intent.putExtra("aspectY", 242);
        intent.putExtra("outputX", 430);
        intent.putExtra("outputY", 242);
        File dir = new File(Environment.getExternalStorageDirectory(), "mctools/user");
        if(!dir.exists())
            dir.mkdirs();
        File file = new File(Environment.getExternalStorageDirectory(), "mctools/user/contribute_map_cover.jpg");
        Uri targetUri = Uri.fromFile(file);
        intent.putExtra("output", targetUri);
        intent.putExtra("return-data", false);
        if (getParentFragment() != null)
            getParentFragment().startActivityForResult(intent, CROPPED_COVER_RESULT);
        else
            startActivityForResult(intent, CROPPED_COVER_RESULT);
    }

    /**
     * Scroll offset saved in onPause and restored in onResume.
     */
    private int savedScrollY;
    /**
     * Restores the saved scroll position and drops images whose files were deleted while the page
     * was away.
     */
    @Override
    public void onResume() {
        scrollView.scrollTo(0, savedScrollY);
        cleanMissingImages();
        super.onResume();
    }

    @Override
    public void onPause() {
        savedScrollY = scrollView.getScrollY();
        super.onPause();
    }

    /**
     * Clears every version's checked flag, then reloads only the type and title from the draft,
     * leaving the description, file and images as they are. A null draft leaves the flags cleared
     * and changes nothing else.
     */
    public void reloadDraft() {
        for(ModVersionDataItem version : versionItems)
            version.checked = false;
        ContributeThemeInfo contributeThemeInfo = ContributeDraftUtil.loadContributeMode(context);
        if(contributeThemeInfo != null) {
            selectedAttributeId = contributeThemeInfo.getScore();
            titleEdit.setText(contributeThemeInfo.getAuthorName());
            if (selectedAttributeId == -1) {
                setTypeName(null);
            } else {
                setTypeName(getAttributeName(selectedAttributeId));
                checkVersionItem(selectedAttributeId);
            }
        }
    }

    /**
     * The first time the page becomes visible is skipped; each later time reloads the type and
     * title from the draft.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (skipFirstVisibility) {
                skipFirstVisibility = false;
            } else {
                reloadDraft();
            }
        }
    }
}
