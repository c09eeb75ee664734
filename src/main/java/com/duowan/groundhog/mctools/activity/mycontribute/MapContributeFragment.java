/*
 * Lets a user pick a local map zip and five screenshots, choose a map type, and enter a title and
 * description, then checks the input and starts a contribution. onActivityCreated binds the views
 * and asks the server for the map types. Child activities return their picks through
 * onActivityResult under request codes 0 to 4. The publish button runs validateInput and then a
 * server-side name check, either standalone or theme-based. Image upload, file upload and final
 * publishing live in package-private methods that the click path does not call; the callback
 * objects handed to ApiClient receive this fragment. Form state is saved as a draft on destroy and
 * read back by restoreDraft and refreshDraft.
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
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.YyCloudUploader;
import com.selbezo.apiutil.MD5;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeTheme;
import com.selbezo.model.entity.MapTypeDataItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.pesdk.archive.Level;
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

/**
 * One listener serves every clickable view bound in initViews, and onClick dispatches on the view
 * id.
 */
public class MapContributeFragment extends LoadingFragment implements View.OnClickListener {
    Context context;
    View mapPanel;
    private ImageView officialIcon;
    /**
     * Whether the official-contribution toggle is on; pickCover sends it to the server as 1 or 0,
     * and it cannot be changed while inCooldown is true.
     */
    private boolean officialFlag = false;
    private ImageView coverIcon;
    private TextView coverText;
    private TextView titleText;
    private View imageContainer;
    private RecyclerView imageRecycler;
    private TextView countText;
    TextView submitText;
    private TextView tipText;

    EditText titleEdit;

    EditText descriptionEdit;
    private TextView typeText;


    Dialog typeDialog;
    ArrayList<MapTypeDataItem> typeItems = new ArrayList<>();
    ImageAdapter imageAdapter;
    ArrayList<String> imagePaths = new ArrayList<>();
    String filePath;
    private String sourcePath;
    int typeId = -1;
    private ImageView licenseIcon;
    /**
     * Starts true, so the license toggle begins accepted; validateInput refuses submission while
     * it is false.
     */
    private boolean licenseAccepted = true;
    /**
     * Cleared by the publish click after a name check is dispatched, so further taps only show the
     * submitting toast while it stays false.
     */
    boolean canSubmit = true;
    private boolean firstVisible = true;
    private String coverUrl;
    ContributeTheme theme;
    /**
     * While true, tapping the official toggle shows a toast and leaves officialFlag unchanged.
     */
    boolean inCooldown = false;
    /**
     * Set once loadZipFile accepts a zip; it decides whether a tap on the cover clears the
     * selection or opens the folder chooser.
     */
    private boolean zipLoaded;

    private ScrollView scrollView;
    TextView sizeHintText;
    private int scrollPosition;
    private View emptyView;
    TextView uploadStatusText;
    LinearLayout errorLayout;
    TextView errorText;
    /**
     * Set when a file arrives from the folder chooser (request code 3); publishUpload() deletes
     * the file at filePath only when this is true.
     */
    private boolean tempFile;
    /**
     * Signed with the device id as the request signature in clearReferences, the theme route;
     * pickCover signs token instead.
     */
    String cachedUrl;
    YyCloudUploader uploader;
    String token;
    /**
     * Passed to the folder chooser as "canAddon"; pickCover also requires it before sending
     * addonId.
     */
    boolean addonAllowed = false;
    /**
     * Sent by pickCover only when addonAllowed is true and the chosen source tree contains a pack
     * file; otherwise -1 is sent.
     */
    int addonId = -1;
    View.OnFocusChangeListener focusListener = new HintFocusListener(this);
    TextWatcher titleWatcher = new TitleCounterWatcher(this);
    TextWatcher descriptionWatcher = new DescCounterWatcher(this);
    /**
     * Shared by the three ApiClient upload calls below.
     */
    Handler handler = new ProgressHandler2(this);
    /**
     * Index of the image being uploaded; uploadImage treats index 0 as the cover (stored in
     * coverImage) and appends every other index to imageItems.
     */
    int imageIndex = 0;
    /**
     * Must hold a list before uploadImage runs for a non-zero imageIndex, because it is appended
     * to without a null check; resetUploadItems sets it back to null.
     */
    List<ContributeImageItem> imageItems;
    ContributeImageItem coverImage;
    /**
     * Read by clearReferences for the uploaded map's size and URL, so it must be set before the
     * theme submission runs.
     */
    ContributeFileItem fileItem;
    /**
     * File names that hasPackFile looks for in the source tree; a match lets pickCover send
     * addonId.
     */
    private String[] packNames = new String[]{"behavior_packs", "resource_packs", "world_behavior_packs.json", "world_resource_packs.json"};

    public MapContributeFragment() {

    }

    /**
     * 主题map的构造函数
     * @param theme
     */
    public MapContributeFragment(ContributeTheme theme) {
        // With a theme, publishing takes the theme route: collectMap instead of uploadMap,
        // clearReferences for the final submission, and the "mc/collect/map" path in submitMap.
        this.theme = theme;
    }

    /**
     * context must be set before initViews, and initViews must run before anything touches the
     * bound views. Without a network, only the error layout is shown and no type request starts,
     * so the type picker has no rows.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initViews();
        typeDialog = new Dialog(context, R.style.type_dialog);
        errorText = (TextView) getView().findViewById(R.id.error_text);
        errorLayout = (LinearLayout) getView().findViewById(R.id.error);
        getView().findViewById(R.id.reload).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.reload).setOnClickListener(new NoNetRetryListener2(this));
        if (NetToolUtil.isNetworkAvailable(context)) {
            showLoading();
            loadMapTypes();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.reload).setVisibility(View.VISIBLE);
            if (errorText != null) {
                errorText.setText(context.getResources().getString(R.string.can_not_connect_netword));
            }
        }
    }

    private void initViews() {
        getView().findViewById(R.id.add_resource).setOnClickListener(this);
        mapPanel = getView().findViewById(R.id.map_panel);
        officialIcon = (ImageView) getView().findViewById(R.id.official_icon);
        officialIcon.setOnClickListener(this);
        coverIcon = (ImageView) getView().findViewById(R.id.cover);
        coverText = (TextView) getView().findViewById(R.id.cover_text);
        coverIcon.setOnClickListener(this);
        titleEdit = (EditText) getView().findViewById(R.id.map_title_text);
        titleEdit.setOnFocusChangeListener(focusListener);
        sizeHintText = (TextView) getView().findViewById(R.id.size_hint_text);
        titleEdit.addTextChangedListener(titleWatcher);
        countText = (TextView) getView().findViewById(R.id.count_text);
        submitText = (TextView) getView().findViewById(R.id.submit_text);
        imageRecycler = (RecyclerView) getView().findViewById(R.id.image_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(layoutManager);
        imageAdapter = new ImageAdapter(this);
        imageRecycler.setAdapter(imageAdapter);
        imageContainer = getView().findViewById(R.id.image_container);
        tipText = (TextView) getView().findViewById(R.id.upload_tip_text);
        licenseIcon = (ImageView) getView().findViewById(R.id.license);
        licenseIcon.setOnClickListener(this);
        getView().findViewById(R.id.publish_button).setOnClickListener(this);
        titleText = (TextView) getView().findViewById(R.id.title_text);
        descriptionEdit = (EditText) getView().findViewById(R.id.map_description_text);
        typeText = (TextView) getView().findViewById(R.id.map_type_text);
        uploadStatusText = (TextView) getView().findViewById(R.id.status_text);
        typeText.setOnClickListener(this);
        getView().findViewById(R.id.choose_map_type).setOnClickListener(this);
        getView().findViewById(R.id.license_contract).setOnClickListener(this);
        descriptionEdit.addTextChangedListener(descriptionWatcher);
        descriptionEdit.setOnFocusChangeListener(focusListener);
        scrollView = (ScrollView) getView().findViewById(R.id.scroll_view);
        emptyView = getView().findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 加载所有地图类型
     */
    final void loadMapTypes() {
        // Requests the type list for the Map base type code; EditInfoCallback receives the result.
        ApiClient.getInstance().getResourceTypes(McResourceBaseTypeEnums.Map.getCode(), new EditInfoCallback(this));
    }

    /**
     * Clears before adding, so a repeated load replaces the list instead of appending to it; any
     * MapTypeAdapter built in showTypePicker shares this same list object.
     */
    void setTypeItems(List<MapTypeDataItem> items) {
        typeItems.clear();
        typeItems.addAll(items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isAdded()) {
            return;
        }
        // Request codes: 0 comes from the image picker, 1 carries an image URI to crop, 2 is the
        // crop result, 3 comes from the folder chooser, and 4 comes from the image preview.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    // The picker returns the full selection, which replaces imagePaths and is then
                    // padded; for example, three picks give [a, b, c, -1, -2].
                    Bundle bundle = data.getBundleExtra("filelist");
                    imagePaths.clear();
                    imagePaths.addAll(bundle.getStringArrayList("filelist"));
                    refreshImageSlots();
                    imageAdapter.notifyDataSetChanged();
                    updateCountText();
                }
                break;
            case 1:
                if (data != null) {
                    cropImage(data.getData());
                }
                break;
            case 2:
                // Any result code other than 0 (the canceled result) means the crop ran, so the
                // output file written by cropImage is checked, and a toast is shown if it is
                // missing.
                if (resultCode != 0) {
                    File file = new File(Environment.getExternalStorageDirectory(), "mctools/user/contribute_map_cover.jpg");
                    if (!file.exists()) {
                        ToastUtil.showShort(context.getApplicationContext(), "图片裁剪失败");
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap == null) {
                        return;
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // "path" is the map zip and "src_path" is its source folder, which hasPackFile
                    // later scans.
                    filePath = data.getStringExtra("path");
                    sourcePath = data.getStringExtra("src_path");
                    tempFile = true;
                    loadZipFile();
                }
                break;
            case 4:
                if (data != null) {
                    // The chosen image moves to the front, and startImageUpload uploads index 0 as
                    // the cover. For example, pos 2 in [a, b, c, d, e] gives [c, a, b, d, e]. pos
                    // indexes the real-path list sent to the preview, so it lines up with
                    // imagePaths while the slot markers sit only at the end.
                    int pos = data.getIntExtra("pos", -1);
                    if (pos < imagePaths.size() && pos >= 0) {
                        String path = imagePaths.remove(pos);
                        imagePaths.add(0, path);
                        imageAdapter.notifyDataSetChanged();
                        updateCountText();
                    }
                }
                break;
        }
    }

    private void cropImage(Uri uri) {
        // Asks the system crop activity for a fixed 430:242 image of 430x242 pixels. Because
        // return-data is false, the result comes back only as the file written to the output URI,
        // which case 2 reads. The directory is created first so the crop activity has somewhere to
        // write. When nested, the parent fragment starts the activity, so the result goes to the
        // parent's onActivityResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 430);
        intent.putExtra("aspectY", 242);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 430);
        intent.putExtra("outputY", 242);
        File file = new File(Environment.getExternalStorageDirectory(), "mctools/user");
        if (!file.exists()) {
            file.mkdirs();
        }
        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "mctools/user/contribute_map_cover.jpg")));
        intent.putExtra("return-data", false);
        if (getParentFragment() != null) {
            getParentFragment().startActivityForResult(intent, 2);
        } else {
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cover:
                // Tapping the cover while a zip is loaded clears the selection. publishUpload()
                // must run before filePath is nulled, because it reads filePath to find the
                // temporary file to delete.
                if (zipLoaded) {
                    coverIcon.setImageResource(R.drawable.pick_cover);
                    zipLoaded = false;
                    publishUpload();
                    filePath = null;
                    setLabels(null, null);
                    return;
                }
                chooseFolder();
                break;
            case R.id.license:
                // Toggles license acceptance and swaps the icon to match the new state.
                if (licenseAccepted) {
                    licenseAccepted = false;
                    licenseIcon.setImageResource(R.drawable.multi_diamond);
                    return;
                }
                licenseAccepted = true;
                licenseIcon.setImageResource(R.drawable.dialmond);
                break;
            case R.id.license_contract:
                Intent intent0 = new Intent(context, WebNormalActivity.class);
                intent0.putExtra("contribute_url", "http://portal.example/box/article/app/72949.html");
                startActivity(intent0);
                break;
            case R.id.publish_button:
                // Validation runs first, and canSubmit then blocks repeat taps. preUrl is the
                // cover label, which loadZipFile set to the zip's file name.
                if (validateInput()) {
                    if (canSubmit) {
                        String preUrl = coverText.getText().toString();
                        preUrl.length();
                        if (theme != null) {
                            collectMap(preUrl);
                        } else {
                            uploadMap(preUrl);
                        }
                        canSubmit = false;
                    } else {
                        ToastUtil.showShortDirect(context, context.getResources().getString(R.string.submiting));
                    }
                }
                break;
            case R.id.official_icon:
                // The cooldown check comes before the toggle, so the flag cannot change during
                // cooldown.
                if (inCooldown) {
                    ToastUtil.showShort(context, "冷却期不能选择官方投稿");
                    return;
                }
                if (officialFlag) {
                    officialFlag = false;
                    officialIcon.setImageResource(R.drawable.multi_diamond);
                    return;
                }
                officialFlag = true;
                officialIcon.setImageResource(R.drawable.dialmond);
                break;
            case R.id.add_resource:
                Intent intent = new Intent(context, WebNormalActivity.class);
                intent.putExtra("contribute_url", ContributeHelper.toServerUrl("/box/article/app/s/111886.html"));
                startActivity(intent);
                break;
            case R.id.choose_map_type:
            // Both the type label and its row open the same picker.
            case R.id.map_type_text:
                showTypePicker();
                break;
        }
    }

    /**
     * Depth-first search that returns true on the first regular file whose name equals an entry in
     * packNames; directories are only descended, never matched by name. A null file gives false.
     * For example, a tree holding src/world_behavior_packs.json gives true.
     */
    private boolean hasPackFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                if (hasPackFile(file1)) {
                    return true;
                }
            }
        } else {
            for (String name : packNames) {
                if (file.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示类型选择弹出框
     */
    private void showTypePicker() {
        // A fresh list view and adapter are built on each call while the dialog object is reused;
        // the dialog height of 450 dp is converted to pixels.
        View view = LayoutInflater.from(context).inflate(R.layout.file_choose_material_layout, null);

        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(new MapTypeAdapter(context, typeItems));
        listView.setOnItemClickListener(new MapTypeItemClickListener2(this));
        typeDialog.setCanceledOnTouchOutside(true);
        typeDialog.setCancelable(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ContributeHelper.dpToPx(context, 450.0F));
        typeDialog.setContentView(view, lp);
        typeDialog.show();
    }

    public void updateCountText() {
        // Counts only real image paths, so [a, b, c, -1, -2] shows "(3/5)".
        countText.setText(getString(R.string.goods_image_count, "(" + getImagePaths().size() + "/5)"));
    }

    /**
     * 上传模式
     */
    private void uploadMap(String preUrl) {
        // The MD5 stays empty when no file path is set; the server check receives the Map type
        // code, the zip name taken from the cover label, and the file hash.
        String fileMd5 = "";
        if (!StringUtil.isBlank(filePath)) {
            MD5 md5 = new MD5();
            fileMd5 = md5.getMD5(new File(filePath));
        }
        ApiClient.getInstance().checkResourceName(McResourceBaseTypeEnums.Map.getCode(), "", preUrl, fileMd5, new SubmitValidateCallback(this));
    }

    /**
     * 投稿模式
     * @param preUrl
     */
    private void collectMap(String preUrl) {
        // The theme route checks only the name and sends no file hash.
        ApiClient.getInstance().checkCollectResourceName(preUrl, "", McResourceBaseTypeEnums.Map.getCode(), new ThemeValidateCallback(this));
    }

    /**
     * 上传地图
     */
    final void pickCover() {
        // Collects every field for the standalone publish request. A failed package lookup leaves
        // versionCode empty. fileName is the zip name without directory or extension, used to find
        // level.dat in the worlds folder: "/x/MyWorld.zip" leads to worlds/MyWorld/level.dat,
        // whose network version becomes protocol, or "" if no level loads. size stays 0 when the
        // file is gone.
        if (context != null) {
            String previewUrl = "";
            if (coverImage != null) {
                previewUrl = coverImage.getBigImageUrl();
            }
            String versionCode = "";
            try {
                versionCode = String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
            } catch (Exception e) {
            }
            String fileName = titleText.getText().toString();
            if (filePath != null) {
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
            }
            String mcVersion = McInstallInfoUtil.getMCVersion(context);
            String files = ContributeHelper.collapseNewlines(descriptionEdit.getText().toString());
            String contibuteName = ContributeHelper.collapseNewlines(titleEdit.getText().toString());
            Level levelArchive = WorldUtil.loadLevel(new File(StoragePaths.getWorldsPath() + File.separator + fileName, "level.dat"));
                String protocol;
                if (levelArchive != null) {
                protocol = String.valueOf(levelArchive.getNetworkVersion());
                } else {
                    protocol = "";
                }
            int official = officialFlag ? 1 : 0;
            File file = new File(filePath);
            long size = 0;
            if (file.exists()) {
                size = file.length();
            }
            String currentSign = ResponseDecryptor.sign(token, DeviceUtil.getDeviceId());
            String fileMd5 = "";
            if (!StringUtil.isBlank(filePath)) {
                MD5 md5 = new MD5();
                fileMd5 = md5.getMD5(new File(filePath));
            }
            // A local variable that shadows the field, so -1 is sent unless the addon conditions
            // below hold.
            int addonId = -1;
            if (addonAllowed && !StringUtil.isBlank(sourcePath)) {
                File src = new File(sourcePath);
                if (hasPackFile(src)) {
                    addonId = this.addonId;
                }
            }
            ApiClient.getInstance().publishResource(addonId, "", contibuteName, official, protocol, currentSign, mcVersion == null ? "" : mcVersion, versionCode, fileMd5
                    , String.valueOf(typeId), String.valueOf(McResourceBaseTypeEnums.Map.getCode()), "", "",
                    fileName, files, previewUrl, Long.toString(size),
                    coverUrl, imageItems, new SubmitCallback2(this));

        }

    }

    /**
     * 提交主题地图
     */
    final void clearReferences() {
        // Builds the theme submission from the same fields as pickCover. Size and URL come from
        // fileItem, and the theme id from theme, so both must already be set. The signature uses
        // cachedUrl instead of token.
        String previewUrl = "";
        if (coverImage != null) {
            previewUrl = coverImage.getBigImageUrl();
        }
        String versionCode = "";
        try {
            versionCode = String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
        } catch (Exception e) {
        }
        String fileName = titleText.getText().toString();
        if (filePath != null) {
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
        }
        String mcVersion = McInstallInfoUtil.getMCVersion(context);
        String files = ContributeHelper.collapseNewlines(descriptionEdit.getText().toString());
        String token = ResponseDecryptor.sign(cachedUrl, DeviceUtil.getDeviceId());
        String protocol;
        Level levelArchive = WorldUtil.loadLevel(new File(StoragePaths.getWorldsPath() + File.separator + fileName, "level.dat"));
        if (levelArchive != null) {
            protocol = String.valueOf(levelArchive.getNetworkVersion());
        } else {
            protocol = "";
        }
        ApiClient.getInstance().publishCollectResource(protocol, token, mcVersion == null ? "" : mcVersion, versionCode, "", theme.id
                , String.valueOf(typeId), "1", "", ""
                , fileName, files, previewUrl, Long.toString(fileItem.getObjectSize()), fileItem.getUrl(), imageItems,
                new SubmitWithThemeCallback(this));

    }

    /**
     * 删除选择的临时地图文件
     */
    final void publishUpload() {
        // Deletes the file at filePath only when it came from the folder chooser; failures are
        // printed and ignored.
        if (tempFile) {
            try {
                if (!StringUtil.isBlank(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选择图片
     */
    final void submitFileResource() {
        // Opens the image picker with the current real paths and a limit of five; the result comes
        // back as request code 0 to this fragment directly.
        Intent intent = new Intent(context, ImgFileListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("filelist", getImagePaths());
        intent.putExtra("filelist", bundle);
        intent.putExtra("pickNum", 5);
        startActivityForResult(intent, 0);
    }

    /**
     * 选择地图
     */
    private void chooseFolder() {
        // Records a statistics event, then opens the folder chooser, telling it whether addons may
        // be picked; the result arrives as request code 3, through the parent fragment when one
        // exists.
        StatisticsUtil.onEvent(context, "publish_map_from_my_resource", null);
        Intent intent = new Intent(context, FolderSelectActivity.class);
        intent.putExtra("canAddon", addonAllowed);
        if (getParentFragment() != null) {
            getParentFragment().startActivityForResult(intent, 3);
        } else {
            startActivityForResult(intent, 3);
        }
    }

    /**
     * 已选择的图片
     * @return
     */
    final ArrayList<String> getImagePaths() {
        // Returns a new list each call with the "-1" and "-2" slot markers removed; [a, b, -1, -2,
        // -2] gives [a, b].
        ArrayList<String> list = new ArrayList<>();
        for (String path : imagePaths) {
            if (!path.equals("-2") && !path.equals("-1")) {
                list.add(path);
            }
        }
        return list;
    }

    /**
     * 图片占位
     */
    final void refreshImageSlots() {
        // Pads to five entries: the first added slot is "-1" unless one already exists, and later
        // slots are "-2". [a, b] becomes [a, b, -1, -2, -2]. A list that already has five or more
        // entries is left unchanged.
        while (imagePaths.size() < 5) {
            if (imagePaths.contains("-1")) {
                imagePaths.add("-2");
            } else {
                imagePaths.add("-1");
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 移除已不存在的图片
     */
    private void deleteTempFile() {
        // Iterates backwards so that removals do not shift entries not yet visited, drops real
        // paths whose files no longer exist, and then pads the list again.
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
        refreshImageSlots();
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search; returns null when the id is absent or the list is empty, which makes
     * setTypeText show the prompt.
     */
    private String getTypeName(int typeId) {
        for (MapTypeDataItem item : typeItems) {
            if (item.getId() == typeId) {
                return item.getTypeName();
            }
        }
        return null;
    }

    /**
     * 设置类型
     */
     final void setTypeText(String typeName) {
        // A null name shows the select-type prompt in the hint colour; a real name uses the normal
        // text colour.
        if (typeName == null) {
            typeText.setText(getResources().getString(R.string.select_map_type));
            typeText.setTextColor(Color.parseColor("#ddc4a2"));
        } else {
            typeText.setText(typeName);
            typeText.setTextColor(Color.parseColor("#724719"));
        }
    }

    /**
     * 选择类型
     */
     private void selectType(int typeId) {
        // Leaves only the item with the matching id checked; when no id matches, every item ends
        // up unchecked.
        for (MapTypeDataItem item : typeItems) {
            if (item.getId() == typeId) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
    }

    /**
     * 设置标签
     * @param mapTitle
     * @param mapCover
     */
     private void setLabels(String mapCover, String mapTitle) {
        // The first argument fills the cover label and the second the title label, which gets a
        // title prefix; null restores each label's default text and colour.
        if (mapCover == null) {
            coverText.setText(getString(R.string.select_map));
            coverText.setTextColor(Color.parseColor("#ddc4a2"));
        } else {
            coverText.setText(mapCover);
            coverText.setTextColor(Color.parseColor("#e99e29"));
        }
        if (mapTitle == null) {
            titleText.setText(getResources().getString(R.string.auto_fill));
            titleText.setTextColor(Color.parseColor("#ddc4a2"));
        } else {
            titleText.setText("标题：" + mapTitle);
            titleText.setTextColor(Color.parseColor("#724719"));
        }
    }

    /**
     * 加载地图
     */
    private void loadZipFile() {
        // Only a non-empty path ending in ".zip" is accepted. "/sd/maps/MyWorld.zip" gives the
        // cover label "MyWorld.zip" and the title "MyWorld". When the name check fails, filePath
        // becomes "", so validateInput later reports that no file is selected.
        if (filePath != null && !filePath.equals("") && filePath.endsWith(".zip")) {
            String mapFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            if (!StringUtil.isValidName(mapFileName)) {
                ToastUtil.showShortDirect(context, context.getResources().getString(R.string.map_name_length_invalid));
                filePath = "";
                return;
            }

            coverIcon.setImageResource(R.drawable.map_loaded_cover);
            coverText.setVisibility(View.VISIBLE);
            zipLoaded = true;
            setLabels(mapFileName, filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")));
        }
    }

    /**
     * 验证信息
     */
    private boolean validateInput() {
        // Checks run in this order and stop at the first failure: the file exists and is at most
        // 30 MiB (31,457,280 bytes), a type is chosen, the title and description are not blank,
        // the description is at least 20 characters counted untrimmed, the license is accepted,
        // and at least five real images are chosen.
        if (filePath != null && !"".equals(filePath)) {
            File file = new File(filePath);
            if (file == null || !file.exists()) {
                ToastUtil.showShortDirect(context, getResources().getString(R.string.map_file_not_exist));
                return false;
            }
            if (file.length() > 30 * 1024 * 1024) {
                ToastUtil.showShortDirect(context, getResources().getString(R.string.map_too_large_limit, 30));
                return false;
            }
        } else {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.map_file_unselect));
            return false;
        }
        if (typeId == -1) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.map_type_unselect));
            return false;
        }
        if (titleEdit.getText().toString().trim().equals("")) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.input_resource_title));
            return false;
        }
        if (descriptionEdit.getText().toString().trim().equals("")) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.input_resource_desc));
            return false;
        }
        if (descriptionEdit.getText().toString().length() < 20) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.resource_desc_min_length_tips));
            return false;
        }
        if (!licenseAccepted) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.not_agree_license));
            return false;
        }
        if (getImagePaths().size() < 5) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.select_five_images));
            return false;
        }
        return true;
    }

    /**
     * 储存草稿
     */
    private void saveDraft() {
        // Saves only while emptyView is hidden. The draft fields are reused under other names:
        // authorName holds the title label, score holds typeId, previewUrl the description, label
        // the title, downloadUrl the image list and description the file path. restoreDraft reads
        // them back the same way.
        if (emptyView.getVisibility() == View.GONE) {
            ContributeThemeInfo contributeThemeInfo = new ContributeThemeInfo();
            contributeThemeInfo.setAuthorName(titleText.getText().toString());
            contributeThemeInfo.setScore(typeId);
            contributeThemeInfo.setPreviewUrl(descriptionEdit.getText().toString());
            contributeThemeInfo.label = titleEdit.getText().toString();
            if (imagePaths.size() > 0) {
                StringBuilder sb = new StringBuilder();
                // Each entry, slot markers included, ends with ";"; [a, -1, -2] becomes
                // "a;-1;-2;".
                for (String path : imagePaths) {
                    sb.append(path + ";");
                }
                contributeThemeInfo.setDownloadUrl(sb.toString());
            }
            contributeThemeInfo.setDescription(filePath);
            ContributeHelper.saveContribute(context, contributeThemeInfo);
        }


    }

    /**
     * 恢复草稿
     * @return
     */
    final boolean restoreDraft() {
        // Expects loadContribute to return a draft whose download string is not null, because both
        // are used without a check. It returns true on every path that completes.
        ContributeThemeInfo draft = ContributeHelper.loadContribute(context);
        typeId = draft.getScore();
        if (StringUtil.isBlank(draft.getAuthorName())) {
            setLabels(null, null);
        }
        if (typeId == -1) {
            setTypeText(null);
        } else {
            setTypeText(getTypeName(typeId));
            selectType(typeId);
        }
        descriptionEdit.setText(draft.getPreviewUrl());
        titleEdit.setText(draft.label);
        filePath = draft.getDescription();
        // "".equals(null) is false, so a null path also reaches loadZipFile, which ignores it.
        if (!"".equals(filePath)) {
            loadZipFile();
        }
        imagePaths.clear();
        String imgs = draft.getDownloadUrl();
        if (!imgs.equals("")) {
            // split drops the trailing empty piece. Slot markers are kept as stored, and real
            // paths are kept only if their files still exist, before the list is padded to five.
            for (String img : imgs.split(";")) {
                if (img.equals("-1") || img.equals("-2")) {
                    imagePaths.add(img);
                    continue;
                }
                try {
                    File file = new File(img);
                    if (file != null && file.exists()) {
                        imagePaths.add(img);
                    }
                } catch (Exception e) {
                }
            }
            refreshImageSlots();
        } else {
            initImagePaths();
        }
        updateCountText();
        return true;
    }

    /**
     * 清除草稿
     */
    final void clearDraft() {
        // Resets the form, the loaded zip and the stored draft. imagePaths is left empty with no
        // slot markers, so the count shows "(0/5)".
        scrollView.scrollTo(0, 0);
        setLabels(null, null);
        descriptionEdit.setText("");
        titleEdit.setText("");
        coverIcon.setImageResource(R.drawable.pick_cover);
        zipLoaded = false;
        filePath = null;
        ContributeHelper.clearContribute(context);
        imagePaths.clear();
        imageAdapter.notifyDataSetChanged();
        typeId = -1;
        setTypeText(null);
        updateCountText();
    }

    /**
     * 图片占位 初始化
     */
    private void initImagePaths() {
        // The result is always [-1, -2, -2, -2, -2].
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
     * 上传图片
     *
     * @param serverFlag 后台url type
     * @param fileName   文件名称
     * @param filePath   上传路径
     */
    final void uploadImage(final int serverFlag, String fileName, String filePath) {
        // Two remote keys are built, and each reads the clock separately. With serverFlag 0, the
        // image is compressed with a limit of 1024 into a local file named after its key and sized
        // into an item: the cover at imageIndex 0, appended to imageItems otherwise. With
        // serverFlag 1, the map file is sent as is under the contribute key, which is kept in
        // coverUrl. UploadProgressListener receives the file name and the flag.
        String serverName = "mcresource/common/contribute/map/" + System.currentTimeMillis() + "/" + fileName;
        String serverUrl = "mcresource/images/contribute/map/" + System.currentTimeMillis() + "/" + fileName;
        File file = null;
        if (serverFlag == 0) {
            if (imageIndex == 0) {
                file = ImageUtil.compressToSize(filePath, ContributeHelper.getFileName(serverUrl), 1024);
                coverImage = new ContributeImageItem();
                coverImage.setBigImageUrl("/" + serverUrl);
                BitmapUtil.fillImageSize(file, coverImage);
            } else {
                file = ImageUtil.compressToSize(filePath, ContributeHelper.getFileName(serverUrl), 1024);
                ContributeImageItem imageItem = new ContributeImageItem();
                imageItem.setBigImageUrl("/" + serverUrl);
                BitmapUtil.fillImageSize(file, imageItem);
                imageItems.add(imageItem);
            }
        } else if (serverFlag == 1) {
            coverUrl = "/" + serverName;
            file = new File(filePath);
            serverUrl = serverName;
        }
        uploader.uploadFile(file, serverUrl, filePath, new UploadProgressListener(this, fileName, serverFlag));

    }

    /**
     * 从第一张图片开始上传
     */
    final void startImageUpload() {
        // The uploader is created once and reused. imageIndex resets to 0, so the first entry of
        // imagePaths goes up as the cover.
        if (uploader == null) {
            uploader = new YyCloudUploader(context);
        }
        imageIndex = 0;
        String path = imagePaths.get(imageIndex);
        uploadImage(0, ContributeHelper.getUploadFileName(true, path), path);
    }

    /**
     * 清空已上传的图片和文件信息
     */
    final void resetUploadItems() {
        imageItems = null;
        coverImage = null;
        fileItem = null;
    }

    /**
     * 临时图片上传
     *
     * @param tempFilePath
     */
    final void uploadTempImage(String tempFilePath) {
        if (context != null) {
            // Cookies, token and user id come from the application object; only the first image is
            // sent, along with the shared progress handler.
            Map<String, String> cookies = ((MyApplication) context.getApplicationContext()).getCookies();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            ApiClient.getInstance().uploadTemporaryImage(tempFilePath, cookies, token, userId, "700", "2", imagePaths.get(0), handler, "/pub/app/uploadImagesTemporary", new ImageUploadCallback(this, tempFilePath));
        }
    }

    /**
     * 发表上传
     *
     * @param tempFilePath
     */
    void publishUpload(String tempFilePath) {
        if (context != null) {
            Map<String, String> cookies = ((MyApplication) context.getApplicationContext()).getCookies();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            // Sends imagePaths entries 1 to 4, so the list must hold at least five entries.
            ApiClient.getInstance().uploadImages(tempFilePath, cookies, token, userId, "2", "2", imagePaths.get(1), imagePaths.get(2), imagePaths.get(3), imagePaths.get(4), handler, new ImagesUploadCallback(this, tempFilePath));

        }
    }

    /**
     * 上传地图文件
     *
     * @param tempFilePath
     */
    final void submitMap(String tempFilePath) {
        if (context != null) {
            Map<String, String> cookies = ((MyApplication) context.getApplicationContext()).getCookies();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            // The remote path depends on whether a theme was given.
            String url = theme == null ? "mc/contribute/map" : "mc/collect/map";
            ApiClient.getInstance().uploadResourceFile(tempFilePath, cookies, token, userId, url, filePath, handler, new FileUploadCallback(this));

        }
    }

    /**
     * 图片预览
     *
     * @param index
     */
    void previewImage(int index) {
        // Sends only real paths; the preview returns a chosen position under request code 4.
        ArrayList<String> list = getImagePaths();
        if (index >= 0 && index <= list.size()) {
            Intent intent = new Intent(context, PreviewImageContributeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("allfilelist", list);
            intent.putExtra("pickNum", list.size());
            intent.putExtra("filelist", bundle);
            intent.putExtra("pos", index);
            startActivityForResult(intent, 4);
        }
    }

    @Override
    public void onDestroy() {
        // The draft is saved first, while the views still exist. A visible status line means an
        // upload was cut off, so the user is told. Nulling context afterwards makes the context
        // checks in the upload methods skip work once the fragment is destroyed.
        saveDraft();
        if (uploader != null) {
            uploader.cancelUpload();
        }
        if (uploadStatusText.getVisibility() == View.VISIBLE) {
            ToastUtil.showShortDirect(context, "上传中断，请重新投稿");
        }
        context = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contribute_map_panel, null);
        return view;
    }

    @Override
    public void onPause() {
        // The scroll offset is kept so onResume can restore it.
        scrollPosition = scrollView.getScrollY();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Images deleted while the fragment was paused are pruned, and the slots are padded again.
        scrollView.scrollTo(0, scrollPosition);
        deleteTempFile();
        super.onResume();
    }

    /**
     * 刷新 草稿
     */
    public void refreshDraft() {
        // Unlike restoreDraft, only the type selection and the labels are refreshed, and a null
        // draft is tolerated. A blank stored label, or one equal to the default auto-fill text,
        // resets both labels; any other text is shown as the title while the cover label is reset.
        for (MapTypeDataItem item : typeItems) {
            item.setChecked(false);
        }
        ContributeThemeInfo draft = ContributeHelper.loadContribute(context);
        if (draft != null) {
            typeId = draft.getScore();
            if (StringUtil.isBlank(draft.getAuthorName())) {
                setLabels(null, null);
            } else if (draft.getAuthorName().equals(getString(R.string.auto_fill))) {
                setLabels(null, null);
            } else {
                setLabels(null, draft.getAuthorName());
            }
            if (typeId == -1) {
                setTypeText(null);
            } else {
                setTypeText(getTypeName(typeId));
                selectType(typeId);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first time the fragment becomes visible, the draft is not reloaded; each later
            // time it becomes visible, refreshDraft runs.
            if (firstVisible) {
                firstVisible = false;
            } else {
                refreshDraft();
            }
        }
    }

}
