/*
 * Drives a form for submitting a script or mod package: the user picks a local .js or .modpkg
 * file, a category from a server-supplied attribute list, a title, a name, a description and five
 * preview images. Publishing first runs local validation, then asks the server to check the
 * resource, then hands off to callback objects that upload the images and file and finally call
 * submitPublish or submitThemeUpdate. When a ContributeTheme is supplied, every submission step
 * uses the "collect" endpoints and upload prefix instead of the plain contribute ones. Form
 * contents are saved as a draft on destroy and restored through loadDraft and refreshDraftInfo.
 * The image slots live in imagePaths, where "-1" and "-2" are placeholder entries that
 * getSelectedImages filters out.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.YyCloudUploader;
import com.selbezo.apiutil.MD5;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeTheme;
import com.selbezo.model.entity.ModVersionDataItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.BitmapUtil;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.ImageUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContributeFragment2 extends LoadingFragment implements
        View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide how to
     * read each returned intent.
     */
    private static final int REQUEST_PIC_CHOOSE = 0x000;
    private static final int REQUEST_CLIP = 0x001;
    private static final int REQUEST_CLIP2 = 0x002;
    private static final int REQUEST_DOWNLOAD_FILE = 0x003;
    private static final int REQUEST_PIC_PREVIEW = 0x004;

    EditText titleEdit;
    EditText descriptionEdit;
    private TextView categoryText;
    TextView tipText;

    private RecyclerView imageList;
    private TextView imageCountText;
    TextView sectionTitleText;

    private ImageView modHintButton;
    private ImageView agreeCheckBox;
    private TextView fileNameText;
    private TextView fileHintText;

    EditText nameEdit;
    TextView nameHintText;
    private ScrollView contentScroll;
    private TextView uploadTitleText;
    private TextView uploadTipText;
    private ImageView coverImage;
    View coverLayout;
    private View themeLayout;
    TextView uploadingText;

    ImageAdapter2 imageAdapter;
    LinearLayout networkErrorLayout;
    TextView networkErrorText;
    String filePath;
    String accountToken;
    Context context;
    Dialog themeDialog;
    /**
     * Picks the price sent by submitPublish: true sends 1, false sends 0.
     */
    private boolean isPublic = true;
    /**
     * Toggled by the agreement image in onClick; validateInput refuses to publish while it is
     * false.
     */
    private boolean agreedToTerms = true;
    /**
     * Holds real image paths plus placeholder strings, and is padded to five entries by
     * padImageList. Index 0 is the cover that startCoverUpload uploads first.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    private String cachePath;

    /**
     * Attribute id picked from versionList, with -1 meaning none chosen. validateInput rejects -1,
     * and the draft stores it as the score field.
     */
    int selectedAttributeIndex = -1;
    private String coverUrl;
    /**
     * Cleared after the first publish request is sent, so a second tap on publish only shows a
     * toast instead of starting another check.
     */
    boolean canSubmit = true;
    private int scrollPosition;
    /**
     * Lets setUserVisibleHint skip the draft refresh the first time the fragment becomes visible.
     */
    private boolean firstVisible = true;

    View.OnFocusChangeListener focusListener =new EditTextFocusListener2(this);

    TextWatcher nameWatcher = new NameCounterWatcher(this);
    TextWatcher titleWatcher = new SummaryCounterWatcher(this);
    TextWatcher descriptionWatcher = new ContentCounterWatcher(this);
    private View progressView;
    /**
     * Handed to every upload call so that the upload code can post progress back to this fragment.
     */
    Handler handler = new ProgressHandler3(this);

    public ContributeFragment2() {
    }

    /**
     * Supplying a theme switches submission to the collect path in onClick, submitPlugin and
     * submitThemeUpdate.
     */
    public ContributeFragment2(ContributeTheme theme) {
        this.theme = theme;
    }

    /**
     * Created lazily by startCoverUpload and reused for later image uploads.
     */
    YyCloudUploader imageUploader;
    /**
     * Results of the image and file uploads that the submit methods read. resetUploadState sets
     * all three to null, so extraImages has to be given a list again before uploadCover appends to
     * it.
     */
    ContributeImageItem coverImageItem;
    ContributeFileItem fileItem;
    List<ContributeImageItem> extraImages;

    /**
     * Builds a timestamped remote path for one image and starts its upload, with a listener that
     * knows the image name and type. Type 0 compresses the image and records it as an image item:
     * it becomes the cover item when uploadIndex is 0 and an extra image otherwise. Type 1 uploads
     * the original file unchanged under the common path and stores that path in coverUrl. Any
     * other type leaves file null.
     */
    final void uploadCover(int type, String imageName, String imagePath) {
        // The two paths come from separate currentTimeMillis calls, so their timestamp segments
        // can differ by a millisecond.
        String filename = "mcresource/common/contribute/mod/" + System.currentTimeMillis()
                + "/" + imageName;
        String bigImage = "mcresource/images/contribute/mod/" + System.currentTimeMillis() + "/"
                + imageName;
        String url = bigImage;
        File file = null;
        // The big-image URL is saved with a leading "/", while the upload target keeps the path
        // without it.
        if (type == 0) {// mod组合大图
            if (uploadIndex == 0) {//第一张图片为大图
                file = ImageUtil.compressToSize(imagePath, ContributeHelper.getFileName(bigImage),1024);
                coverImageItem = new ContributeImageItem();
                coverImageItem.setBigImageUrl("/" + bigImage);
                BitmapUtil.readImageInfo(file, coverImageItem);
            } else {
                file = ImageUtil.compressToSize(imagePath, ContributeHelper.getFileName(bigImage),1024);
                ContributeImageItem item = new ContributeImageItem();
                item.setBigImageUrl("/" + bigImage);
                BitmapUtil.readImageInfo(file, item);
                extraImages.add(item);
            }
        } else if (type == 1) {
            coverUrl = "/" + filename;
            file = new File(imagePath);
            url = filename;
        }
        // Uploading runs asynchronously; the listener is what moves on to the next image or step
        // after this one finishes.
        imageUploader.uploadFile(file, url, imagePath, new UploadProgressListener2(this,imageName, type));
    }

    int uploadIndex = 0;

    /**
     * Launches the system crop action for the given image at a fixed 430 by 242 output. The result
     * is written to a fixed file under external storage rather than returned as data, and
     * onActivityResult reads it from there under REQUEST_CLIP2.
     */
    private void openCropper(Uri uri){
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 430);
        intent.putExtra("aspectY", 242);

        intent.putExtra("outputX", 430);
        intent.putExtra("outputY", 242);

        File myImagePath = new File(Environment.getExternalStorageDirectory(), "mctools/user");
        if (!myImagePath.exists()) {
            // The crop output file sits in this directory, so it has to exist before the crop
            // activity tries to write there.
            myImagePath.mkdirs();
        }

        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "mctools/user/contribute_map_cover.jpg")));
        intent.putExtra("return-data", false);
        // When this fragment is nested, the request is launched through the parent fragment. The
        // same pattern is used for every picker in this class.
        if (getParentFragment() != null) {
            getParentFragment().startActivityForResult(intent, REQUEST_CLIP2);
        } else {
            startActivityForResult(intent, REQUEST_CLIP2);
        }
    }

    /**
     * Sends the server check for a new script contribution, passing the MD5 of the chosen file, or
     * "" when no path is set. ThemeValidateResetCallback handles the reply.
     */
    private void submitScript(String id) {
        String md5 = "";
        if (!StringUtil.isBlank(filePath)) {
            File file = new File(filePath);
            md5 =new MD5().getMD5(file);
        }

        ApiClient.getInstance().checkContributeResource(McResourceBaseTypeEnums.Script.getCode(),"", id, md5,
                new ThemeValidateResetCallback(this));
    }

    /**
     * Linear search of versionList by attribute id. It returns null when nothing matches, and
     * setCategoryText then shows the placeholder hint.
     */
    private String getAttributeName(int selectedId) {
        for (ModVersionDataItem item : versionList) {
            if (item.attributeId == selectedId) {
                return item.attributeName;
            }
        }
        return null;
    }

    /**
     * Attribute choices loaded from the server, shown in the category dialog and marked by
     * checkAttribute.
     */
    ArrayList<ModVersionDataItem> versionList = new ArrayList<ModVersionDataItem>();

    /**
     * Replaces the contents in place rather than the list object, because showAttributeDialog's
     * adapter is built over this same list.
     */
    void setVersionList(List<ModVersionDataItem> list) {
        versionList.clear();
        versionList.addAll(list);
    }

    /**
     * Marks every item whose id equals selectedId as checked and clears the rest. For example,
     * with ids 3, 5 and 7 and selectedId 5, only the middle item is checked.
     */
    private void checkAttribute(int selectedId) {
        for (ModVersionDataItem item : versionList) {
            if (item.attributeId == selectedId) {
                item.checked = true;
            } else {
                item.checked = false;
            }
        }
    }

    /**
     * Counterpart of submitScript for a themed submission: it calls checkCollectResource with the
     * file MD5 and the script type code, and ThemeValidateCallback2 handles the reply.
     */
    private void submitCollectedScript(String id) {
        String md5 = "";
        if (!StringUtil.isBlank(filePath)) {
            File file = new File(filePath);
            md5 = new MD5().getMD5(file);
        }

        ApiClient.getInstance().checkCollectResource(id, md5, McResourceBaseTypeEnums.Script.getCode(),
                new ThemeValidateCallback2(this));
    }

    // Fills the image slots with placeholders: "-1" first, "-2" for the rest.
    private void resetImagePaths() {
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
     * Opens the image preview on the filtered list of real images, starting at imagePos. The
     * chosen position comes back under REQUEST_PIC_PREVIEW.
     */
    void previewImage(int imagePos) {
        ArrayList<String> list = getSelectedImages();
        if (imagePos >= 0 && imagePos <= list.size()) {
            Intent intent = new Intent(context,
                    PreviewImageContributeActivity.class);
            Bundle dataBundle = new Bundle();
            dataBundle.putStringArrayList("allfilelist", list);

            intent.putExtra("pickNum", list.size());
            intent.putExtra("filelist", dataBundle);
            intent.putExtra("pos", imagePos);
            if(getParentFragment()!=null){
                getParentFragment().startActivityForResult(intent, REQUEST_PIC_PREVIEW);
            }else{
                startActivityForResult(intent, REQUEST_PIC_PREVIEW);
            }
        }
    }


    ContributeTheme theme;
    String themeName;

    /**
     * Uploads the images in slots 1 to 4 of imagePaths, with the session cookies, token and user
     * id taken from the application object. It does nothing once context has been cleared in
     * onDestroy.
     */
    void uploadImages(final String paths) {
        if (context != null) {
            Map<String, String> cookieParams = ((MyApplication) context
                    .getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext())
                    .getToken();
            long userId = ((MyApplication) context.getApplicationContext())
                    .getUserId();
            // Reads indices 1 to 4 directly, so imagePaths must already be padded to five entries,
            // as padImageList guarantees.
            ApiClient.getInstance().uploadImages(paths, cookieParams, token, userId, "2",
                    "2", imagePaths.get(1), imagePaths.get(2),imagePaths.get(3),imagePaths.get(4), handler,
                    new UploadImagesCallback2(
                            this, paths));
        }
    }


    /**
     * Requests the script attribute list; EditLoadCallback receives it, which is why
     * onActivityCreated shows loading first.
     */
    final void loadThemes(){
        ApiClient.getInstance().getAttributeList(McResourceBaseTypeEnums.Script.getCode(), new EditLoadCallback(this));
    }

    /**
     * Uploads only the first image slot (the cover) to the temporary-image endpoint, while
     * uploadImages covers the remaining four slots.
     */
    final void uploadTemporaryImage(final String paths) {
        if (context != null) {
            Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            ApiClient.getInstance().uploadImagesTemporary(paths, cookieParams, token, userId, "700", "2", imagePaths.get(0),
                    handler, "/pub/app/uploadImagesTemporary", new UploadFirstImageCallback(this, paths));
        }
    }


    /**
     * Looks up all form views and attaches listeners. It needs getView(), so it can only run after
     * onCreateView, as onActivityCreated does.
     */
    private void bindViews() {
        getView().findViewById(R.id.contribute_rule).setOnClickListener(this);

        coverLayout = getView().findViewById(R.id.official_rule_layout);
        modHintButton = (ImageView) getView().findViewById(R.id.rule_iv);
        modHintButton.setOnClickListener(this);

        nameEdit = (EditText) getView().findViewById(R.id.edit_sub_desc);
        nameEdit.setOnFocusChangeListener(focusListener);
        nameHintText = (TextView) getView().findViewById(R.id.subdesc_length_tips);
        nameEdit.addTextChangedListener(nameWatcher);

        imageCountText = (TextView) getView().findViewById(R.id.cover_image_num);

        sectionTitleText = (TextView) getView().findViewById(R.id.length_tips);

        tipText = (TextView) getView().findViewById(R.id.name_length_tips);

        imageList = (RecyclerView) getView().findViewById(R.id.selected_pic);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(layoutManager);
        imageAdapter = new ImageAdapter2(this);
        imageList.setAdapter(imageAdapter);

        progressView = getView().findViewById(R.id.details_tips_layout);
        uploadStatusText = (TextView) getView().findViewById(R.id.details_tips);

        agreeCheckBox = (ImageView) getView().findViewById(R.id.copyright_iv);
        agreeCheckBox.setOnClickListener(this);
        getView().findViewById(R.id.publish_bt).setOnClickListener(this);

        titleEdit = (EditText) getView().findViewById(R.id.edit_mode_name);
        descriptionEdit = (EditText) getView().findViewById(R.id.edit_map_desc);

        categoryText = (TextView) getView().findViewById(R.id.map_type_tv);
        uploadingText = (TextView) getView().findViewById(R.id.upload_progress);
        categoryText.setOnClickListener(this);
        getView().findViewById(R.id.map_type_click_iv).setOnClickListener(this);
        getView().findViewById(R.id.click_look).setOnClickListener(this);
        titleEdit.addTextChangedListener(titleWatcher);
        descriptionEdit.addTextChangedListener(descriptionWatcher);

        titleEdit.setOnFocusChangeListener(focusListener);
        descriptionEdit.setOnFocusChangeListener(focusListener);

        contentScroll = (ScrollView) getView().findViewById(R.id.scrollview);
        uploadTitleText = (TextView) getView().findViewById(R.id.resource_id);
        uploadTipText = (TextView) getView().findViewById(R.id.resource_opinion);
        coverImage = (ImageView) getView().findViewById(R.id.resource_state);
        themeLayout = getView().findViewById(R.id.feedback_layout);
        // The feedback layout starts hidden, and saveDraft only saves while it stays hidden.
        themeLayout.setVisibility(View.GONE);

        getView().findViewById(R.id.c_file_add).setOnClickListener(this);
        fileNameText = (TextView) getView().findViewById(R.id.c_file_name);
        fileHintText = (TextView) getView().findViewById(R.id.c_file_tips);
    }

    TextView uploadStatusText;

    /**
     * Uploads the chosen resource file together with the given cover URL. The storage prefix is
     * "mc/contribute/plugin" normally and "mc/collect/plugin" when a theme is set;
     * UploadFileCallback2 receives the result.
     */
    final void submitPlugin(String coverUrl) {
        if (context != null) {
            Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            String prefix = "mc/contribute/plugin";
            if (theme != null) {
                prefix = "mc/collect/plugin";
            }
            ApiClient.getInstance().uploadFile(coverUrl, cookieParams, token, userId, prefix, filePath, handler, new UploadFileCallback2(this));
        }
    }

    /**
     * A null text shows the default category hint in the light color, and any other text shows the
     * chosen name in the dark color.
     */
    final void setCategoryText(String text) {
        if (text == null) {
            categoryText.setText(getResources().getString(R.string.map_classfy_fragment_text));
            categoryText.setTextColor(Color.parseColor("#ddc4a2"));
        } else {
            categoryText.setText(text);
            categoryText.setTextColor(Color.parseColor("#724719"));
        }
    }

    /**
     * Restores the form from the saved ContributeThemeInfo, whose fields are reused: score holds
     * the attribute id, authorName the title, previewUrl the description, label the name,
     * description the file path, and downloadUrl the ";"-joined image slots.
     */
    final boolean loadDraft() {
        ContributeThemeInfo info = ContributeHelper.loadContributeMode(context);
        selectedAttributeIndex = info.getScore();
        titleEdit.setText(info.getAuthorName());
        if (selectedAttributeIndex == -1) {

            setCategoryText(null);
        } else {
            setCategoryText(getAttributeName(selectedAttributeIndex));
            checkAttribute(selectedAttributeIndex);
        }
        descriptionEdit.setText(info.getPreviewUrl());
        nameEdit.setText(info.label);
        filePath = info.getDescription();

        // Shows the file name only when a path was saved. An unsupported or invalid name may reset
        // filePath to "" inside updateFileName.
        if (!"".equals(filePath)) {
            updateFileName();
        }
        imagePaths.clear();
        String previews = info.getDownloadUrl();

        // Saved slots look like "a.png;-1;-2;-2;-2;". String.split drops the trailing empty piece,
        // which leaves five entries.
        if (!previews.equals("")) {
            String[] strs = previews.split(";");
            for (String s : strs) {
                // Placeholders are kept as they are. Real paths are kept only if the file still
                // exists, so deleted images disappear from the draft.
                if (s.equals("-1") || s.equals("-2")) {
                    imagePaths.add(s);
                } else {
                    try {
                        File file = new File(s);
                        if (file != null && file.exists()) {
                            imagePaths.add(s);
                        }
                    } catch (Exception e) {

                    }
                }
            }
            // Tops the list back up to five slots after missing files were dropped.
            padImageList();
        } else {
            resetImagePaths();
        }
        updateImageCount();
        return true;
    }

    /**
     * Resets every field, clears the saved draft and forgets the chosen file and category. This
     * leaves imagePaths empty, with no placeholders.
     */
    final void clearForm() {
        contentScroll.scrollTo(0, 0);
        titleEdit.setText("");
        descriptionEdit.setText("");
        nameEdit.setText("");
        fileNameText.setVisibility(View.GONE);
        fileHintText.setVisibility(View.VISIBLE);
        filePath = null;
        ContributeHelper.clearContributeMode(context);
        cachePath = null;

        imagePaths.clear();
        imageAdapter.notifyDataSetChanged();
        selectedAttributeIndex = -1;
        setCategoryText(null);
        updateImageCount();
    }

    /**
     * Shows the category list in the shared dialog, 450dp tall, over the same versionList that
     * checkAttribute marks. VersionItemClickListener handles the selection.
     */
    private void showAttributeDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.contribute_fragment2_view, null);

        ListView selectList = (ListView) view.findViewById(R.id.listview);
        ModVersionAdapter adapter = new ModVersionAdapter(context, versionList);
        selectList.setAdapter(adapter);
        selectList.setOnItemClickListener(new VersionItemClickListener(this));

        themeDialog.setCanceledOnTouchOutside(true);
        themeDialog.setCancelable(true);
        themeDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ContributeHelper.dpToPx(
                context, 450.0F)));
        themeDialog.show();
    }

    /**
     * Opens the folder picker (type 6) starting at the current path. The chosen path comes back
     * under REQUEST_DOWNLOAD_FILE.
     */
    private void chooseLocalFile() {
        StatisticsUtil.onEvent(context, "publish_map_from_my_resource", (String) null);

        Intent intent = new Intent(context, FolderSelectActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("path", filePath);
        if(getParentFragment()!=null){
            getParentFragment().startActivityForResult(intent, REQUEST_DOWNLOAD_FILE);
        }else{
            startActivityForResult(intent, REQUEST_DOWNLOAD_FILE);
        }
    }

    /**
     * Re-applies the saved category once the attribute list has loaded. While the list is empty,
     * the label is left unchanged.
     */
    final void refreshAttributeText(){
        if (versionList != null && versionList.size() > 0) {
            if (selectedAttributeIndex == -1) {
                setCategoryText(null);
            } else {
                setCategoryText(getAttributeName(selectedAttributeIndex));
                checkAttribute(selectedAttributeIndex);
            }
        }
    }

    /**
     * Accepts only paths ending in ".modpkg" or ".js". For "/sdcard/a/b.js" it shows "b.js" and
     * hides the hint. A name that fails StringUtil.isValidName shows a toast and sets filePath to
     * "". Other extensions change nothing.
     */
    private void updateFileName() {
        if (filePath != null && !filePath.equals("")
                && (filePath.endsWith(".modpkg") || filePath.endsWith(".js"))) {
            String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
            if (!StringUtil.isValidName(filename)) {
                ToastUtil.showShortDirect(context, context.getResources()
                        .getString(R.string.contribute_fragment2_text));
                filePath = "";

            } else {
                fileHintText.setVisibility(View.GONE);
                fileNameText.setText(filename);
                fileNameText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with its own toast: a path
     * is set, the file exists, it is within the size limit, a category is chosen, the title has at
     * least 2 characters, the trimmed name is non-empty, the description has at least 20
     * characters, the terms are agreed, and five real images are selected.
     */
    private boolean validateInput() {
        boolean ret = false;
        if (filePath == null || "".equals(filePath)) {
            ToastUtil.showShortDirect(context, getResources().getString(
                    R.string.contribute_fragment2_text_2));
            return ret;
        }

        File file = new File(filePath);
        if (file == null || !file.exists()) {
            ToastUtil.showShortDirect(context, getResources().getString(
                    R.string.contribute_fragment2_text_3));
            return ret;
        }
        long length = file.length();
        // The limit is 100 * 1024 * 1024 = 104,857,600 bytes. The same 100 is passed into the
        // message text.
        if (length > 100 * 1024 * 1024) {
            ToastUtil.showShortDirect(
                    context,
                    getResources().getString(R.string.contribute_fragment2_text_4,
                            100));
            return ret;
        }
        if (selectedAttributeIndex == -1) {
            ToastUtil.showShortDirect(context, getResources().getString(
                    R.string.contribute_fragment2_text_5));
            return ret;
        }
        String summary = titleEdit.getText().toString();
        int length2 = summary.length();
        if (length2 < 2) {
            ToastUtil.showShortDirect(context, getResources().getString(
                    R.string.contribute_fragment2_text_6));
            return ret;
        }

        String name = nameEdit.getText().toString().trim();
        if (name.equals("")) {
            ToastUtil.showShortDirect(context, getResources().getString(
                    R.string.contribute_fragment2_text_7));
            return ret;
        }
        String description = descriptionEdit.getText().toString();
        int length3 = description.length();
        if (length3 < 20) {
            ToastUtil.showShortDirect(context, getResources().getString(
                    R.string.contribute_fragment2_text_8));
            return ret;
        }
        if (!agreedToTerms) {
            ToastUtil.showShortDirect(context, getResources().getString(
                    R.string.contribute_fragment2_text_9));
            return ret;
        }

        ArrayList<String> selectedImages = getSelectedImages();
        // getSelectedImages drops placeholders, so all five slots must hold real images.
        if (selectedImages.size() < 5) {
            ToastUtil.showShortDirect(context, getResources().getString(
                    R.string.contribute_fragment2_text_10));
            return ret;
        }
        return true;
    }

    /**
     * Writes the current form into the draft store using the same field mapping that loadDraft
     * reads, with the image slots joined by ";" and each followed by a separator.
     */
    private void saveDraft() {
        if(themeLayout.getVisibility()==View.GONE){
            ContributeThemeInfo info = new ContributeThemeInfo();
            info.setAuthorName(titleEdit.getText().toString());
            info.setScore(selectedAttributeIndex);
            info.setPreviewUrl(descriptionEdit.getText().toString());
            info.label = nameEdit.getText().toString();

            // With an empty imagePaths, as after clearForm, downloadUrl is left unset.
            if (imagePaths.size() > 0) {
                StringBuilder sbuilder = new StringBuilder();
                for (String s : imagePaths) {
                    sbuilder.append(s + ";");
                }
                info.setDownloadUrl(sbuilder.toString());
            }
            info.setDescription(filePath);
            ContributeHelper.saveContributeMode(context, info);
        }

    }

    /**
     * Starts the image upload chain with slot 0 as the cover: it resets uploadIndex to 0 and
     * uploads that path as type 0, so uploadCover records it as coverImageItem.
     */
    final void startCoverUpload() {
        if (imageUploader == null) {
            imageUploader = new YyCloudUploader(context);
        }

        uploadIndex = 0;
        String imagePath = imagePaths.get(uploadIndex);
        String coverImageName = ContributeHelper.buildFileName(true, imagePath);
        uploadCover(0, coverImageName, imagePath);

    }

    /**
     * Clears the results of the previous upload round so that later submissions start from empty
     * image and file items.
     */
    final void resetUploadState() {
        extraImages=null;
        coverImageItem = null;
        fileItem = null;

    }

    /**
     * Sends the final contribution: it combines the cover image URL, the app version code (left as
     * "" if the lookup fails), the file MD5 and size, the installed game version, and the form
     * text with newlines collapsed. The attribute id goes in two argument positions.
     * ContributeSubmitCallback4 receives the result.
     */
    final void submitPublish() {
        if (this.context != null) {
            String bigImage = "";
            if (coverImageItem != null) {
                bigImage = coverImageItem.getBigImageUrl();
            }
            String versionCode = "";
            try {
                versionCode = String.valueOf(getActivity().getPackageManager()
                        .getPackageInfo(getActivity().getPackageName(), 0).versionCode);
            } catch (Exception e) {
            }
            String md5 = "";
            if (!StringUtil.isBlank(filePath)) {
                File file = new File(filePath);
                md5 = new MD5().getMD5(file);
            }
            String mcVersion = McInstallInfoUtil.getMCVersion(this.context);
            String description = ContributeHelper.collapseNewlines(descriptionEdit.getText().toString());
            String name = ContributeHelper.collapseNewlines(nameEdit.getText().toString());
            // With isPublic at its default of true, this sends 1.
            int price = isPublic ? 1 : 0;
            File f = new File(filePath);
            long size = 0L;
            if (f.exists()) {
                size = f.length();
            }
            // The account token is encrypted with the device id before it is sent.
            String encryptedToken = ResponseDecryptor.encrypt(accountToken, DeviceUtil.getDeviceId());
            int resourceType = McResourceBaseTypeEnums.Script.getCode();

            ApiClient.getInstance().contributeResource(
                    -1,
                    "",
                    name,
                    price,
                    "",
                    encryptedToken,
                    mcVersion == null ? "" : mcVersion,
                    versionCode,
                    md5,
                    String.valueOf(selectedAttributeIndex),
                    String.valueOf(resourceType),
                    String.valueOf(selectedAttributeIndex),
                    "",
                    titleEdit.getText().toString(),
                    description,
                    bigImage,
                    Long.toString(size),
                    coverUrl,extraImages,
                    new ContributeSubmitCallback4(this));
        }
    }

    /**
     * Themed counterpart of submitPublish: it sends to collectResource with the theme id and
     * encrypts themeName instead of accountToken. The size and URL come from fileItem, so the file
     * upload must have completed and set fileItem first.
     */
    final void submitThemeUpdate() {
        String bigImage = "";
        if (coverImageItem != null) {
            bigImage = coverImageItem.getBigImageUrl();
        }
        String versionCode = "";
        try {
            versionCode = String.valueOf(getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionCode);
        } catch (Exception e) {
        }
        String mcVersion = McInstallInfoUtil.getMCVersion(this.context);
        String description = ContributeHelper.collapseNewlines(descriptionEdit.getText().toString());
        String md5 = "";
        if (!StringUtil.isBlank(filePath)) {
            File file = new File(filePath);
            md5 = new MD5().getMD5(file);
        }

        String encryptedToken = ResponseDecryptor.encrypt(themeName, DeviceUtil.getDeviceId());
        int resourceType = McResourceBaseTypeEnums.Script.getCode();

        ApiClient.getInstance().collectResource(
                "",
                encryptedToken,
                mcVersion == null ? "" : mcVersion,
                versionCode,
                md5,
                theme.id,
                "",
                String.valueOf(resourceType),
                String.valueOf(selectedAttributeIndex),
                "",
                titleEdit.getText().toString(),
                description,
                bigImage,
                Long.toString(fileItem.getObjectSize()),
                fileItem.getUrl(), extraImages,
                new ContributeSubmitWithThemeCallback(this));

    }

    /**
     * Opens the multi-image picker with the current real images preselected and a limit of 5. The
     * new selection comes back under REQUEST_PIC_CHOOSE.
     */
    final void pickImages() {
        Intent intent = new Intent(context, ImgFileListActivity.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putStringArrayList("filelist", getSelectedImages());
        intent.putExtra("filelist", dataBundle);
        intent.putExtra("pickNum", 5);
        if(getParentFragment()!=null){
            getParentFragment().startActivityForResult(intent, REQUEST_PIC_CHOOSE);
        }else{
            startActivityForResult(intent, REQUEST_PIC_CHOOSE);
        }
    }

    /**
     * Returns a new list holding only real paths, in slot order. For example,
     * ["a","-1","-2","-2","-2"] gives ["a"].
     */
    final ArrayList<String> getSelectedImages() {
        ArrayList<String> imgs = new ArrayList<String>();
        for (String s : imagePaths) {
            if (!s.equals("-2") && !s.equals("-1")) {
                imgs.add(s);
            }
        }
        return imgs;
    }

    /**
     * Appends placeholders until there are five slots: a "-1" if none is present yet, then "-2"
     * for the rest. For example, ["a","b"] becomes ["a","b","-1","-2","-2"].
     */
    final void padImageList() {
        int size = imagePaths.size();
        while (size < 5) {
            if (imagePaths.contains("-1")) {
                imagePaths.add("-2");
            } else {
                imagePaths.add("-1");
            }
            size = imagePaths.size();
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Drops image paths whose files no longer exist, then pads back to five slots. It walks
     * backwards so that removals do not shift indices that are still to be visited.
     */
    private void removeMissingImages() {
        for (int i = imagePaths.size() - 1; i >= 0; i--) {
            String path = imagePaths.get(i);
            if (!path.equals("-1") && !path.equals("-2")) {
                try {
                    File file = new File(path);
                    if (!file.exists()) {
                        imagePaths.remove(path);
                    }
                } catch (Exception e) {

                }
            }
        }
        padImageList();

        imageAdapter.notifyDataSetChanged();
    }
    /**
     * Re-reads only the category and title from the saved draft. All items are unchecked first, so
     * a draft with -1 leaves nothing marked.
     */
    public void refreshDraftInfo(){
        for (ModVersionDataItem modVersionDataItem : versionList) {
            modVersionDataItem.checked = false;
        }
        ContributeThemeInfo info = ContributeHelper.loadContributeMode(context);
        if(info!=null){
            selectedAttributeIndex = info.getScore();
            titleEdit.setText(info.getAuthorName());
            if (selectedAttributeIndex == -1) {
                setCategoryText(null);
            } else {
                setCategoryText(getAttributeName(selectedAttributeIndex));
                checkAttribute(selectedAttributeIndex);
            }
        }
    }
    /**
     * Shows the real image count out of five, for example "(3/5)" when three images are chosen.
     */
    public void updateImageCount(){
        imageCountText.setText(getString(R.string.contribute_fragment2_text_11,
                "(" + getSelectedImages().size() + "/5)"));
    }

    /**
     * Once the activity exists, it stores context, binds the views, creates the category dialog
     * and wires the retry button. It then either loads the attribute list or, when there is no
     * network, shows the error layout.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        bindViews();
        themeDialog = new Dialog(context, R.style.contribute_fragment2_theme);
        networkErrorText = (TextView) getView().findViewById(
                R.id.error_text_detail);
        networkErrorLayout = (LinearLayout) getView().findViewById(
                R.id.error_layout);
        getView().findViewById(R.id.error_retry).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.error_retry).setOnClickListener(
                new RetryClickListener3(this));
        if (NetToolUtil.isNetworkAvailable(context)) {
            showLoading();
            loadThemes();
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.error_retry).setVisibility(View.VISIBLE);
            if (networkErrorText != null) {
                networkErrorText.setText(context.getResources().getString(
                        R.string.addon_manager_fragment_text_2));
            }
        }
    }

    /**
     * Results are ignored once the fragment is detached, because the handlers below use views and
     * context.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(!isAdded()){
            return;
        }
        switch (requestCode) {
            // Crop result: the output is the fixed file that openCropper asked for. If it is
            // missing, a short toast is shown.
            case REQUEST_CLIP2:
                if (resultCode != Activity.RESULT_CANCELED) {
                    File f = new File(Environment.getExternalStorageDirectory(),
                            "mctools/user/contribute_map_cover.jpg");
                    if (f.exists()) {
                        BitmapFactory.decodeFile(f.getAbsolutePath());
                    } else {
                        ToastUtil
                                .showShort(context.getApplicationContext(), "图片裁剪失败");
                    }
                }

                break;
            // A returned image URI is passed straight on to the cropper.
            case REQUEST_CLIP:
                if (intent != null) {
                    Uri uri = intent.getData();
                    openCropper(uri);
                }
                break;
            // Moves the image chosen in the preview to slot 0, which makes it the cover that
            // startCoverUpload uploads first. For example, with pos 2, ["a","b","c",...] becomes
            // ["c","a","b",...].
            case REQUEST_PIC_PREVIEW:
                if (intent != null) {
                    int imgPos = intent.getIntExtra("pos", -1);
                    if (imgPos < imagePaths.size() && imgPos >= 0) {
                        String path = imagePaths.remove(imgPos);
                        imagePaths.add(0, path);
                        imageAdapter.notifyDataSetChanged();
                        updateImageCount();
                    }
                }
                break;
            // Replaces all slots with the picker's list, then pads with placeholders up to five.
            case REQUEST_PIC_CHOOSE:
                if (intent != null) {
                    Bundle selectedImages = intent.getBundleExtra("filelist");
                    imagePaths.clear();
                    imagePaths.addAll(selectedImages.getStringArrayList("filelist"));
                    padImageList();

                    imageAdapter.notifyDataSetChanged();
                    updateImageCount();
                }

                break;
            // Stores the picked path and validates its name through updateFileName.
            case REQUEST_DOWNLOAD_FILE:
                if (intent != null) {
                    filePath = intent.getStringExtra("path");
                    updateFileName();

                    // Uses the file name without its extension as the title, e.g.
                    // "/sdcard/mods/foo.js" gives "foo". The dotIndex > slashIndex check skips paths whose only
                    // dot is in a directory name, such as "/a.b/foo". If updateFileName rejected
                    // the name, filePath is "" and nothing is set.
                    if (filePath.contains("/") && filePath.contains(".")) {
                        int slashIndex = filePath.lastIndexOf("/");
                        int dotIndex = filePath.lastIndexOf(".");
                        if (dotIndex > slashIndex) {
                            String fileName = filePath.substring(slashIndex + 1, dotIndex);
                            titleEdit.setText(fileName);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the form's clickable views: help pages, the agreement toggle, the category
        // dialog, file selection and publish.
        switch (v.getId()) {
            case R.id.contribute_rule:
                Intent intent = new Intent(context, WebNormalActivity.class);
                intent.putExtra("contribute_url", ContributeHelper.toServerUrl("/box/article/app/s/111886.html"));
                startActivity(intent);
                break;
            case R.id.rule_iv:
                ToastUtil.showShortDirect(context, "Mod只能投稿到官方资源库");
                break;
            // Flips the agreement flag and swaps the icon to match.
            case R.id.copyright_iv:
                agreedToTerms = !agreedToTerms;
                if (!agreedToTerms) {
                    agreeCheckBox.setImageResource(R.drawable.contribute_fragment2_icon);
                } else {
                    agreeCheckBox.setImageResource(R.drawable.contribute_fragment2_icon_2);
                }
                break;
            case R.id.click_look:
                Intent intent2 = new Intent(context, WebNormalActivity.class);
                intent2.putExtra(
                        "contribute_url",
                        "http://portal.example/box/article/app/72949.html");
                startActivity(intent2);
                break;
            case R.id.map_type_click_iv:
            case R.id.map_type_tv:
                showAttributeDialog();
                break;
            case R.id.c_file_add:
                chooseLocalFile();
                break;
            // Publishing runs at most once per canSubmit cycle. The displayed file name is passed
            // as the id argument, and the themed or plain check is picked by whether theme is set.
            case R.id.publish_bt:
                if (validateInput()) {
                    if(canSubmit){
                        String coverImageName=fileNameText.getText().toString();
                        coverImageName.length();
                        if(theme!=null){
                            submitCollectedScript(coverImageName);
                        }else{
                            submitScript(coverImageName);
                        }
                        canSubmit = false;
                    }else{
                        ToastUtil.showShortDirect(context, context.getResources().
                                getString(R.string.contribute_fragment2_text_12));
                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * Inflates the form layout with no parent, so bindViews finds its views through getView().
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.contribute_fragment2_view_2, null);
    }

    /**
     * The draft is saved before context is cleared, because saveDraft uses context. A visible
     * upload-progress label means an upload was still running, so a toast is shown.
     */
    @Override
    public void onDestroy() {
        saveDraft();
        if(uploadingText.getVisibility()==View.VISIBLE){
            ToastUtil.showShortDirect(context,"上传中断，请重新投稿");
        }
        // Clearing context makes the upload and submit methods that check context skip their work
        // after destruction.
        context = null;
        super.onDestroy();
    }

    /**
     * Remembers the scroll offset so that onResume can restore it.
     */
    @Override
    public void onPause() {
        scrollPosition = contentScroll.getScrollY();
        super.onPause();
    }

    /**
     * Restores the scroll position and drops any selected images deleted while the fragment was
     * paused.
     */
    @Override
    public void onResume() {
        contentScroll.scrollTo(0, scrollPosition);
        removeMissingImages();
        super.onResume();
    }

    /**
     * On later visibility changes, reloads the draft's category and title. The first time it only
     * clears firstVisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
            } else {
                refreshDraftInfo();
            }
        }
    }

}
