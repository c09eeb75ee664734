/*
 * Drives a form for contributing a texture pack: a zip file, up to five preview images, a version
 * and a definition choice, a title and a description. In local mode the form is filled from a
 * saved draft, which onDestroy writes back; with loadFromServer set, an existing contribution is
 * fetched and shown through fillDataResource or fillThemeResource. imagePaths is the shared list
 * behind the image grid: it holds local paths or URLs plus "-1" and "-2" placeholder slots, and
 * getSelectedImages strips the placeholders. A submit click runs validateSubmit and then a
 * validation request (uploadTheme when theme is set, otherwise uploadResource). The later steps,
 * uploadFile, uploadImage, submitTheme, submitUpdate and submitNew, are methods that callback
 * objects holding this fragment can call. Child activities report back through request codes 0 to
 * 4, which onActivityResult handles.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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

public class ContributeThemeFragment extends LoadingFragment implements View.OnClickListener,ResultCallback{
    /**
     * Scroll offset saved in onPause and restored in onResume.
     */
    private int scrollY;
    private ScrollView scrollView;
	private TextView versionText;
	private TextView definitionText;
	/**
	 * A single dialog that showSelectDialog reuses for both the version list and the definition
	 * list, replacing its content view each time.
	 */
	Dialog dialog;
	private RecyclerView imageRecycler;
	TextView imageCountText;
	private TextView imageTipText;
    ImageGridAdapter imageAdapter;

	private View imageGroupView;
    LinearLayout networkErrorLayout;
    TextView networkErrorText;
	EditText titleEdit;
	EditText descEdit;
	/**
	 * imageItems, coverItem and fileItem hold upload results that the two submit methods read.
	 * clearPending resets them. fileItem must be set before either submit method runs, because
	 * both read its size and URL without a null check.
	 */
	List<ContributeImageItem> imageItems ;
	ContributeImageItem coverItem;
	ContributeFileItem fileItem;
	private ImageView toggleImage;
	/**
	 * Option lists for the version and definition pickers. markChecked rewrites their checked
	 * flags, and the set methods refill these same list objects rather than replacing them.
	 */
	ArrayList<ModVersionDataItem> versionItems = new ArrayList<ModVersionDataItem>();
	ArrayList<ModVersionDataItem> definitionItems = new ArrayList<ModVersionDataItem>();
	/**
	 * State of the statement toggle. It starts agreed, and validateSubmit refuses to submit while
	 * it is false.
	 */
	private boolean agreed = true;
	Context context;
	TextView headerText;
    TextView bottomText;
    private TextView statusText;
	private TextView opinionText;
	private ImageView statusIcon;
	private View statusView;
	private TextView fileNameText;
	private TextView emptyFileText;
	/**
	 * Path of the chosen zip; null or "" means no file is chosen. checkZipFile blanks it when the
	 * file name is invalid, and the draft stores it under the cover image URL field.
	 */
	private String filePath;
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Decoded in submitNew by ResponseDecryptor with the device key, and the result is sent as the
	 * collect info.
	 */
	String uploadPath;
	TextView uploadProgressText;
	/**
	 * -1 means nothing is selected. validateSubmit rejects -1 for either id, and the draft stores
	 * versionId as score and definitionId as sortOrder.
	 */
	int versionId = -1;
	int definitionId = -1;
    /**
     * When true, the form shows an existing contribution, and drafts are neither loaded in
     * initViews nor saved in onDestroy.
     */
    boolean loadFromServer;
	View.OnFocusChangeListener focusListener = new InputFocusListenerBm(this);
	TextWatcher titleWatcher = new TitleLengthWatcherBm(this);
	TextWatcher descWatcher = new ContentLengthWatcherBm(this);
    /**
     * onClick sets this to false once an upload starts. While it is false, further submit clicks
     * only show a toast.
     */
    boolean submitEnabled = true;
    private Handler handler = new ProgressHandler(this);
    /**
     * Id of the contribution being edited. It comes from the constructor or from loaded data, is
     * sent by submitUpdate and is cleared by resetForm.
     */
    private String resourceId;
	private OnPageSelectedListener callback;
    private int pointCost;
	/**
	 * Selects the collect-details request in onActivityCreated and hides the points text and
	 * root_right when details load.
	 */
	boolean hideActions;
    /**
     * Makes setUserVisibleHint skip its first visible call, so restoreDraft runs only when the
     * page is shown again later.
     */
    private boolean firstVisibleHint = true;
	/**
	 * When non-null, submit takes the collect path: uploadTheme, the collect upload folder in
	 * uploadFile, and submitNew with theme.id.
	 */
	ContributeTheme theme;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view exists here because onCreateView has returned. initViews must run before
        // anything else, since every later step reads the fields it binds.
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initViews();
        dialog = new Dialog(context, R.style.dialog);
        networkErrorText = (TextView)getView().findViewById(R.id.network_error_text);
        networkErrorLayout = (LinearLayout)getView().findViewById(R.id.network_error_common);
        getView().findViewById(R.id.retry).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.retry).setOnClickListener(new RetryClickListener2(this));
        // Only server mode fetches data. In local mode initViews has already loaded the draft.
        if(loadFromServer){
        	if(NetToolUtil.isNetworkAvailable(context)){
            	showLoading();
            	// hideActions needs only the collect details. Otherwise two requests start
            	// together: one for the attribute lists and one for the contribution details.
            	if(this.hideActions){
            		fetchCollectDetail();
            	}else{
            		loadThemeDetails();
            		loadResourceDetails();
            	}
            }else{
            	// Without a network, the error layout with its retry button is shown instead of
            	// loading.
            	networkErrorLayout.setVisibility(View.VISIBLE);
            	getView().findViewById(R.id.retry).setVisibility(View.VISIBLE);
            	if(networkErrorText!=null){
            		networkErrorText.setText(context.getResources().getString(R.string.network_invalid));
            	}
            }
        }
    }

	/**
	 * The no-argument constructor leaves every field at its default, so loadFromServer is false
	 * and the form runs from the local draft.
	 */
	public ContributeThemeFragment() {
		super();
	}

	/**
	 * Server mode: loads contribution resourceId. pointCost feeds the reward text and callback
	 * receives the submit count.
	 */
	public ContributeThemeFragment(OnPageSelectedListener callback,String resourceId, int pointCost, boolean loadFromServer, boolean hideActions) {
		super();
		this.callback = callback;
		this.resourceId = resourceId;
		this.loadFromServer = loadFromServer;
		this.pointCost = pointCost;
		this.hideActions = hideActions;
	}

	/**
	 * Collect mode: keeps theme and copies any non-null option lists into the fragment's own
	 * lists.
	 */
	public ContributeThemeFragment(ContributeTheme theme, List<ModVersionDataItem> modVersionsItems,List<ModVersionDataItem> definitionItems) {
		super();
		this.theme = theme;
		if(modVersionsItems!=null){
			setVersionItems(modVersionsItems);
		}
        if(definitionItems!=null){
	        setDefinitionItems(definitionItems);	
        }
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Views may already be gone once the fragment is detached, so results are dropped.
        if(!isAdded()){
            return;
        }
        switch (requestCode) {
        case 0:
            if (data != null) {
                Bundle filesBundle = data.getBundleExtra("filelist");
                imagePaths.clear();
                // Replaces the whole selection with the picker's list. The bundle must be present
                // in data.
                imagePaths.addAll(filesBundle.getStringArrayList("filelist"));
                // Tops the list up to five slots. For example, two picks give [a, b, "-1", "-2",
                // "-2"].
                padImagePaths();
                imageAdapter.notifyDataSetChanged();
                updateImageCount();
            }
            break;
        case 1:
            if (data != null) {
                Uri uri = data.getData();
                cropImage(uri);
            }
            break;
        case 2:
            if (resultCode != Activity.RESULT_CANCELED) {
                // This is the fixed file that cropImage asked the crop activity to write.
                File file = new File(android.os.Environment.getExternalStorageDirectory(), "mctools/user/contribute_map_cover.jpg");
                if (!file.exists()) {
                    ToastUtil.showShort(context.getApplicationContext(), "图片裁剪失败");
                } else {
                    String imagePath = file.getAbsolutePath();
                    Bitmap bm = BitmapFactory.decodeFile(imagePath);
                    if (bm == null) {
                    }
                }
            }
            break;
        
        case 3:
        	if(data!=null){
        		// path must be non-null here, because contains is called on it directly.
        		filePath = data.getStringExtra("path");
        		// The title is set only when a dot follows the last slash. For example,
        		// "/sdcard/x/pack.zip" gives the title "pack", and only then is the zip checked.
        		if(filePath.contains("/")&&filePath.contains(".")&&filePath.lastIndexOf(".")>filePath.lastIndexOf("/")){
					titleEdit.setText(filePath.substring(filePath.lastIndexOf("/")+1,filePath.lastIndexOf(".")));
					checkZipFile();
				}
        	}
        	break;
        case 4:
    		if(data!=null){
    			// pos indexes imagePaths. The chosen image moves to index 0, the slot that
    			// uploadImage sends as the cover.
    			int pos = data.getIntExtra("pos", -1);
	    		if(pos<imagePaths.size()&&pos>=0){
	    			String path = imagePaths.remove(pos);
	    			imagePaths.add(0,path);
	    			imageAdapter.notifyDataSetChanged();
		            updateImageCount();	
	    		}
    		}
    		break;
        default:
        }
    }

    /**
     * pos indexes the selection with placeholders removed. The preview receives that list and its
     * size.
     */
    void showPreviewImage(int pos) {
        ArrayList<String> filePaths = getSelectedImages();
        if (pos < 0 || pos > filePaths.size()) {
            return;
        }
        Intent intent = new Intent(context, PreviewImageContributeActivity.class);
        Bundle bundleFilePaths = new Bundle();
        bundleFilePaths.putStringArrayList("allfilelist", filePaths);
        intent.putExtra("pickNum", filePaths.size());
        intent.putExtra("filelist", bundleFilePaths);
        intent.putExtra("pos", pos);
        // Started through the parent fragment when there is one, so the result with code 4 goes to
        // the parent first.
        if(getParentFragment()!=null){
        	getParentFragment().startActivityForResult(intent, 4);
        }else{
        	startActivityForResult(intent, 4);
        }
    }

	/**
	 * Static forwarder that takes the fragment explicitly and calls fillThemeResource on it.
	 */
	static void access$6000(ContributeThemeFragment fragment, ContributeThemeResource resource) {
		fragment.fillThemeResource(resource);
	}

	/**
	 * Static forwarder to setVersionItems.
	 */
	static void access$6200(ContributeThemeFragment fragment, List list) {
		fragment.setVersionItems(list);
	}

	/**
	 * Static forwarder to setDefinitionItems.
	 */
	static void access$6700(ContributeThemeFragment fragment, List list) {
		fragment.setDefinitionItems(list);
	}

	/**
	 * Static forwarder to showPreviewImage.
	 */
	static void access$7000(ContributeThemeFragment fragment, int pos) {
		fragment.showPreviewImage(pos);
	}

    /**
     * type is 0 for versions and 1 for definitions. The item click listener receives it along with
     * the same list, so it knows which choice to update.
     */
    private void showSelectDialog(final int type,final ArrayList<ModVersionDataItem> items) {
    	View view = LayoutInflater.from(context).inflate(R.layout.contribute_dialog_layout, null);
    	
		ListView listView = (ListView) view.findViewById(R.id.modversion_list);
		ModVersionAdapter adapter = new ModVersionAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ModVersionItemClickListener(this, items, type));

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ContributeHelper.dpToPx(context, 450.0F)));
		dialog.show();
	}

	/**
	 * Asks a crop activity for a 430 by 242 image written to a fixed file under mctools/user. The
	 * result returns with request code 2.
	 */
	private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 430);
        intent.putExtra("aspectY", 242);
        intent.putExtra("outputX", 430);
        intent.putExtra("outputY", 242);

        File cameraFile = new File(android.os.Environment.getExternalStorageDirectory(), "mctools/user");
        // The crop activity writes to EXTRA_OUTPUT, so the folder must exist before it starts.
        if (!cameraFile.exists()) {
        	cameraFile.mkdirs();
        }

        File file = new File(android.os.Environment.getExternalStorageDirectory(), "mctools/user/contribute_map_cover.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("return-data", false);
        if(getParentFragment()!=null){
        	getParentFragment().startActivityForResult(intent,2);
        }else{
        	startActivityForResult(intent,2);
        }
    }

	/**
	 * Fills the form from a collect resource and scrolls to the top. The points text and
	 * root_right are always hidden here.
	 */
	void fillThemeResource(ContributeThemeResource resource) {
		scrollView.scrollTo(0, 0);
		statusView.setVisibility(View.VISIBLE);
		String code = resource.verifyOpinion;
		// A null or blank verify opinion is shown as a placeholder string.
		if (code == null || code.trim().equals("")) {
			code = getResources().getString(R.string.verify_opinion_empty);
		}
		opinionText.setText(code);
		statusText.setText(getResources().getString(R.string.resource_id)
				+ resource.id);
		// Later submits use the loaded id.
		resourceId = String.valueOf(resource.id);
		getView().findViewById(R.id.points_text).setVisibility(View.GONE);
		getView().findViewById(R.id.root_right).setVisibility(View.GONE);
		
		int statusImg = R.drawable.verify_status_1;
		// Status picks the image host. 8 uses the image host; 1, 9, 10 and -1 use the temp upload
		// host. Any other status leaves imagePaths untouched.
		switch (resource.verifyStatus) {
		case 1:
			fillResourceImages(resource, "http://upload.example/temp");
			statusImg = R.drawable.verify_status_1;
			break;
		case 8:
			fillResourceImages(resource, "http://img.example");
			statusImg = R.drawable.verify_status_8;
			break;
		case 9:
			fillResourceImages(resource, "http://upload.example/temp");
			statusImg = R.drawable.verify_status_9;
			break;
		case 10:
			statusImg = R.drawable.verify_status_10;
			fillResourceImages(resource, "http://upload.example/temp");
			break;
		case -1:
			fillResourceImages(resource, "http://upload.example/temp");
			statusImg = R.drawable.verify_status_n;
			break;
		default:
			statusImg = R.drawable.verify_status_1;
			break;
		}
		statusIcon.setImageResource(statusImg);
		// The status icon is set but kept hidden.
		statusIcon.setVisibility(View.GONE);

		titleEdit.setText(resource.title);
		// Only the first version entry counts. Its id becomes the selection and is marked in the
		// option list.
		if (resource.versions != null && resource.versions.size() > 0) {
			versionId = resource.versions.get(0).attributeId;
			setVersionText(resource.versions.get(0).attributeName);
			markChecked(resource.versions.get(0).attributeId, versionItems);
		}
		if(resource.definitions != null && resource.definitions.size() > 0){
        	definitionId = resource.definitions.get(0).attributeId;
        	setDefinitionText(resource.definitions.get(0).attributeName);
        	markChecked(resource.definitions.get(0).attributeId, definitionItems);
        }
		descEdit.setText(resource.description);
		updateImageCount();
	}

	/**
	 * Rebuilds imagePaths from the resource. The list gets no placeholders, so the grid shows only
	 * real images.
	 */
	private void fillResourceImages(ContributeThemeResource resource, String uploadPath) {
		imageTipText.setText(R.string.current_images);
		imageGroupView.setEnabled(true);
		imageGroupView.setVisibility(View.VISIBLE);
		imagePaths.clear();
		if (resource.resourcesImages != null) {
			for (DataImages dataImage : resource.resourcesImages) {
				if (dataImage.getSmallImageUrl() != null
						&& dataImage.getSmallImageUrl().startsWith("http")) {
					imagePaths.add(dataImage.getSmallImageUrl());
				} else {
					// Relative URLs are joined to the base by plain concatenation, with no
					// separator added. For example, base "…/temp" and "/a.png" give
					// "…/temp/a.png".
					imagePaths.add(uploadPath + dataImage.getSmallImageUrl());
				}
			}
		}
		String coverImage = resource.coverImage;
		if (!StringUtil.isBlank(coverImage)) {
			// A cover image is inserted at index 0, ahead of the preview images.
			imagePaths.add(0, coverImage);
		}
		imageAdapter.notifyDataSetChanged();
		emptyFileText.setVisibility(View.GONE);
		String filePath = resource.address;
		if (filePath != null && !filePath.trim().equals("")) {
			// Only the part after the last slash of the stored address is shown. The local
			// filePath field is not changed.
			fileNameText.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
		}
		fileNameText.setVisibility(View.VISIBLE);
	}

	/**
	 * Same flow as fillThemeResource, but for a DataResource. It also handles the points reward
	 * text and the page callback.
	 */
	private void fillDataResource(DataResource resource) {
		scrollView.scrollTo(0, 0);
		statusView.setVisibility(View.VISIBLE);
		String code = resource.getVerifyOpinion();
		if (code == null || code.trim().equals("")) {
			code = getResources().getString(R.string.verify_opinion_empty);
		}
		opinionText.setText(code);
		statusText.setText(getResources().getString(R.string.resource_id)
				+ resource.getId());
		resourceId = String.valueOf(resource.getId());
		
		int statusImg = R.drawable.verify_status_1;
		int submitCount = resource.submitCount;
		switch (resource.getVerifyStatus()) {
		case 1:
			// Reports submitCount to the listener only for status 1.
			if(callback != null){
				callback.onPageSelected(submitCount);
			}
			applyDataResourceImages(resource, false,"http://res.example/temp");
            TextView tv = (TextView)getView().findViewById(R.id.points_text);
            // The reward text uses pointCost rounded by FileSizeUtil.roundUpLimit. The text and
            // root_right are hidden when hideActions is set.
            tv.setText(context.getResources().getString(R.string.submit_points_reward, FileSizeUtil.roundUpLimit(pointCost),getResources().getString(R.string.resource_point_text)));
            tv.setVisibility(hideActions?View.GONE:View.VISIBLE);
            getView().findViewById(R.id.root_right).setVisibility(hideActions?View.GONE:View.VISIBLE);
			statusImg = R.drawable.verify_status_1;
			break;
		case 8:
			applyDataResourceImages(resource, false,"http://img.example");
			statusImg = R.drawable.verify_status_8;
			break;
		case 9:
			applyDataResourceImages(resource, false,"http://res.example/temp");
			statusImg = R.drawable.verify_status_9;
			break;
		case 10:
			applyDataResourceImages(resource, false,"http://res.example/temp");
            TextView tv2 = (TextView)getView().findViewById(R.id.points_text);
            tv2.setText(context.getResources().getString(R.string.submit_points_reward, FileSizeUtil.roundUpLimit(pointCost),getResources().getString(R.string.resource_point_text)));
            tv2.setVisibility(hideActions?View.GONE:View.VISIBLE);
            getView().findViewById(R.id.root_right).setVisibility(hideActions?View.GONE:View.VISIBLE);
			statusImg = R.drawable.verify_status_10;
			break;
		case -1:
			// Status -1 discards the server images and file, so the user must pick new ones.
			applyDataResourceImages(resource, true,"http://res.example/temp");
			statusImg = R.drawable.verify_status_n;
			break;
		default:
			statusImg = R.drawable.verify_status_1;
			break;
		}
		statusIcon.setImageResource(statusImg);
		statusIcon.setVisibility(View.GONE);

		titleEdit.setText(resource.getTitle());
		if (resource.versions != null && resource.versions.size() > 0) {
			versionId = resource.versions.get(0).attributeId;
			setVersionText(resource.versions.get(0).attributeName);
			markChecked(resource.versions.get(0).attributeId, versionItems);
		}
        if(resource.definitions != null && resource.definitions.size() > 0){
        	definitionId = resource.definitions.get(0).attributeId;
        	setDefinitionText(resource.definitions.get(0).attributeName);
        	markChecked(resource.definitions.get(0).attributeId, definitionItems);
        }
		descEdit.setText(resource.getDescription());
		updateImageCount();
	}

	/**
	 * With onlyFailed set, the form is reset to five placeholders with no zip. Otherwise images
	 * and the file name come from the resource, as in fillResourceImages.
	 */
	private void applyDataResourceImages(DataResource resource, boolean onlyFailed, String uploadPath) {
		if (onlyFailed) {
			imageGroupView.setVisibility(View.GONE);
			imagePaths.clear();
			fileNameText.setVisibility(View.GONE);
            emptyFileText.setVisibility(View.VISIBLE);
			// Clearing filePath makes validateSubmit demand a new zip.
			filePath = null;
			fillDefaultImages();
			imageAdapter.notifyDataSetChanged();
		} else {
			imageTipText.setText(R.string.current_uploaded_themes);
			imageGroupView.setEnabled(true);
			imageGroupView.setVisibility(View.VISIBLE);
			imagePaths.clear();
			List<DataImages> dataItems = resource.getDataItems();
			if (dataItems != null) {
				for (DataImages dataImage : dataItems) {
					if (dataImage.getSmallImageUrl() != null
							&& dataImage.getSmallImageUrl().startsWith("http")) {
						imagePaths.add(dataImage.getSmallImageUrl());
					} else {
						imagePaths.add(uploadPath + dataImage.getSmallImageUrl());
					}
				}
			}
			String coverImage = resource.getCoverImage();
			if (!StringUtil.isBlank(coverImage)) {
				imagePaths.add(0, coverImage);
			}
			imageAdapter.notifyDataSetChanged();
			emptyFileText.setVisibility(View.GONE);
			String filePath = resource.getAddress();
			if (filePath != null && !filePath.trim().equals("")) {
				fileNameText.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
			}
			fileNameText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * First submit step for a plain contribution. It sends the zip name and the file's MD5 (""
	 * when no path is set) for server validation, and ResourceUploadCallback receives this
	 * fragment to continue.
	 */
	private void uploadResource(String zipName) {
		// context is nulled in onDestroy, so a late call does nothing.
		if (context != null) {
			Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
			String token = ((MyApplication) context.getApplicationContext()).getToken();
			long userId = ((MyApplication) context.getApplicationContext()).getUserId();
			String md5 = "";
			if(!StringUtil.isBlank(filePath)){
				md5 = new MD5().getMD5(new File(filePath));
			}
			
			ApiClient.getInstance().validateResourceUpload(cookieParams, token, userId, zipName, md5,McResourceBaseTypeEnums.Texture.getCode(), new ResourceUploadCallback(this));
		}
	}

	/**
	 * Refills in place, keeping the same list object that the dialogs and markChecked use.
	 */
	void setVersionItems(List<ModVersionDataItem> items){
		versionItems.clear();
    	versionItems.addAll(items);
    }


	/**
	 * Returns the first matching name, or null when the id is absent. The text setters show null
	 * as the selection prompt.
	 */
	private String findAttributeName(int id, ArrayList<ModVersionDataItem> items) {
		for(ModVersionDataItem item : items){
			if(item.attributeId == id){
				return item.attributeName;
			}
		}
		return null;
	}
	
	/**
	 * First submit step in collect mode. It sends no cookie, token or user id, and
	 * ValidateThemeCallback continues the flow.
	 */
	private void uploadTheme(String zipName) {
		String md5 = "";
		if(!StringUtil.isBlank(filePath)){
			md5 = new MD5().getMD5(new File(filePath));
		}
		ApiClient.getInstance().validateCollectUpload(zipName, md5, McResourceBaseTypeEnums.Texture.getCode(), new ValidateThemeCallback(this));
	}
	
	void setDefinitionItems(List<ModVersionDataItem> items){
		definitionItems.clear();
    	definitionItems.addAll(items);
    }

	/**
	 * Five slots: index 0 is "-1" and indexes 1 to 4 are "-2". getSelectedImages counts none of
	 * them.
	 */
	private void fillDefaultImages(){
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
	 * Leaves exactly the items with this id checked and clears every other item. An unknown id
	 * leaves nothing checked.
	 */
	private void markChecked(int id, ArrayList<ModVersionDataItem> items){
		for(ModVersionDataItem item:items){
			if(item.attributeId == id){
				item.checked = true;
			}else{
				item.checked = false;
			}
		}
	}

    /**
     * Sends entries 1 to 4 as the four preview images, while index 0 goes through uploadImage.
     * imagePaths needs at least five entries or get throws.
     */
    final void submitTheme(String address) {
        if (context != null) {
            Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            ApiClient.getInstance().uploadImages(address, cookieParams, token, userId, "2", "2", imagePaths.get(1), imagePaths.get(2),
                    imagePaths.get(3), imagePaths.get(4), handler, new UploadImagesCallback(this, address));
        }
	}

    /**
     * Requests the version and definition attribute lists for textures and sends the app
     * versionCode as a string. It stays "" if the package lookup fails.
     */
    final void loadThemeDetails() {
        showLoading();
        Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        String clientVerCode = "";
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo info = pm.getPackageInfo(getActivity().getPackageName(), 0);
            clientVerCode = String.valueOf(info.versionCode);
        } catch (Exception e) {
        }
        // CheckAuthCallbackBm receives this fragment to handle the answer.
        ApiClient.getInstance().getContributeAttributes(cookieParams, token, userId, McResourceBaseTypeEnums.Texture.getCode(), clientVerCode, new CheckAuthCallbackBm(this));
	}

    /**
     * Uploads only imagePaths.get(0), the cover slot, with item type 700 and sort order 2 to the
     * temporary upload endpoint.
     */
    final void uploadImage(String address) {
        if (context != null) {
            Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            int mapitemType = 700;
            int sortOrder = 2;

            ApiClient.getInstance().uploadSingleImage(address, cookieParams, token, userId, mapitemType + "", sortOrder + "", imagePaths.get(0),
                    handler, "/pub/app/uploadImagesTemporary", new UploadImageCallback(this, address));
        }
	}

	final void loadResourceDetails() {
		Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
		String token = ((MyApplication) context.getApplicationContext()).getToken();
		long userId = ((MyApplication) context.getApplicationContext()).getUserId();
		// This fragment is the callback here, so the answer arrives in onApiSuccess or
		// onApiFailure.
		ApiClient.getInstance().getContributeDetails(cookieParams, token, userId, resourceId, this);
	}


    /**
     * Uploads the zip at filePath. The remote folder is the collect one in theme mode and the
     * contribute one otherwise.
     */
    final void uploadFile(String address) {
        if (context != null) {
            Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            String path = "mc/contribute/texture";
            if(theme != null){
                path = "mc/collect/texture";
            }
            ApiClient.getInstance().uploadFile(address, cookieParams, token, userId, path, filePath, handler, new UploadFileCallback(this));
        }
	}

    final void fetchCollectDetail() {
        ApiClient.getInstance().getCollectDetails(resourceId, new ThemeDetailsCallbackBm(this));
	}


    /**
     * null shows the selection prompt in a light color. A name is shown in a darker color.
     */
    final void setVersionText(String versionName) {
		if (versionName == null) {
			versionText.setText(getResources().getString(R.string.sel_version));
			versionText.setTextColor(Color.parseColor("#ddc4a2"));
		} else {
			versionText.setText(versionName);
			versionText.setTextColor(Color.parseColor("#724719"));
		}
	}

    /**
     * Binds every view field and click target. Later methods use these fields without null checks,
     * so this must run before any of them.
     */
    private void initViews() {
        headerText = (TextView) getView().findViewById(R.id.header_text);
        bottomText = (TextView) getView().findViewById(R.id.bottom_text);
        imageCountText = (TextView) getView().findViewById(R.id.image_count_num);
        imageRecycler = (RecyclerView) getView().findViewById(R.id.image_grid);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // Horizontal layout, so the image slots scroll sideways in one row.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(llm);
        imageAdapter = new ImageGridAdapter(this);
        imageRecycler.setAdapter(imageAdapter);
        imageGroupView = getView().findViewById(R.id.image_group_layout);
        imageTipText = (TextView) getView().findViewById(R.id.header_text_right);
        toggleImage = (ImageView)getView().findViewById(R.id.toggle_image);
        toggleImage.setOnClickListener(this);
        getView().findViewById(R.id.submit_layout).setOnClickListener(this);

        titleEdit = (EditText) getView().findViewById(R.id.title);
        descEdit = (EditText) getView().findViewById(R.id.content);
        versionText = (TextView) getView().findViewById(R.id.sel_version);
        definitionText = (TextView) getView().findViewById(R.id.sel_definition);
        uploadProgressText = (TextView) getView().findViewById(R.id.upload_progress);
        versionText.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        getView().findViewById(R.id.version_layout).setOnClickListener(this);
        getView().findViewById(R.id.definition_layout).setOnClickListener(this);
        getView().findViewById(R.id.contri_statement).setOnClickListener(this);

        titleEdit.addTextChangedListener(titleWatcher);
        titleEdit.setOnFocusChangeListener(focusListener);
        descEdit.addTextChangedListener(descWatcher);
        descEdit.setOnFocusChangeListener(focusListener);
        scrollView = (ScrollView) getView().findViewById(R.id.scrollView);
        statusText = (TextView) getView().findViewById(R.id.status_text);
        opinionText = (TextView) getView().findViewById(R.id.opinion_text);
        statusIcon = (ImageView) getView().findViewById(R.id.status_icon);
        statusView = getView().findViewById(R.id.prompt_layout);
        statusView.setVisibility(View.GONE);
        getView().findViewById(R.id.relativeLayout1).setOnClickListener(this);
        fileNameText = (TextView) getView().findViewById(R.id.file_name);
        emptyFileText = (TextView) getView().findViewById(R.id.empty_file);
        // The draft is loaded only in local mode. refreshSelections then reapplies the ids to any
        // option lists already set.
        if(!loadFromServer){
        	loadDraft();
        }
        refreshSelections();
    }

	final void setDefinitionText(String definitionName) {
		if (definitionName == null) {
			definitionText.setText(getResources().getString(R.string.sel_definition));
			definitionText.setTextColor(Color.parseColor("#ddc4a2"));
		} else {
			definitionText.setText(definitionName);
			definitionText.setTextColor(Color.parseColor("#724719"));
		}
	}

	/**
	 * ContributeThemeInfo fields are reused for the draft: score holds versionId, sortOrder holds
	 * definitionId, authorName the title, coverImageUrl the zip path and downloadUrl the
	 * semicolon-joined imagePaths. It returns true in every case.
	 */
	private boolean loadDraft() {
		ContributeThemeInfo info = ContributeHelper.loadContributeTexture(context);
		versionId = info.getScore();
		titleEdit.setText(info.getAuthorName());
		if (versionId == -1) {
			setVersionText(null);
		} else {
			// At this point the option lists may still be empty, which gives a null name and the
			// prompt text.
			setVersionText(findAttributeName(versionId,versionItems));
			markChecked(versionId,versionItems);
		}
		definitionId  = info.sortOrder;
		if(definitionId==-1){
			setDefinitionText(null);
    	}else{
    		setDefinitionText(findAttributeName(definitionId,definitionItems));
    		markChecked(definitionId,definitionItems);
    	}
		descEdit.setText(info.getDescription());
		filePath =  info.getCoverImageUrl();
		// A null path also reaches checkZipFile, which ignores null and "".
		if(!"".equals(filePath)){
			checkZipFile();
		}
		imagePaths.clear();
		String tempImgs =  info.getDownloadUrl();
		// getDownloadUrl must not be null here. For example, "a.png;-1;-2;" splits into three
		// entries, because split drops trailing empty strings.
		if(!tempImgs.equals("")){
			String[] imgs = tempImgs.split(";");
			for(String path : imgs){
				if(path.equals("-1")||path.equals("-2")){
					imagePaths.add(path);
					continue;
				}
				// Local paths whose files no longer exist are dropped before padding.
				try{
					File file = new File(path);
					if(file!=null&&file.exists()){
						imagePaths.add(path);
					}
				}catch(Exception e){
					
				}
			}
			padImagePaths();
		}else{
			fillDefaultImages();
		}
		updateImageCount();
		return true;
	}

	/**
	 * Clears the fields, the zip and the stored draft, and forgets resourceId. imagePaths is left
	 * empty without placeholders.
	 */
	final void resetForm() {
		scrollView.scrollTo(0, 0);
		titleEdit.setText("");
		descEdit.setText("");
		fileNameText.setVisibility(View.GONE);
        emptyFileText.setVisibility(View.VISIBLE);
		filePath = null;
		ContributeHelper.clearContributeTexture(context);
		resourceId = null;
		imagePaths.clear();
		imageAdapter.notifyDataSetChanged();
		versionId = -1;
		setVersionText(null);
		updateImageCount();
	}

	@Override
	public void onDestroy() {
        // Local mode saves the draft before the view is torn down. saveDraft also skips saving
        // when a loaded contribution is shown.
        if(!loadFromServer){
        	saveDraft();
        }
        // A visible progress label means an upload was still running, so the user is told to
        // submit again.
        if(uploadProgressText.getVisibility() == View.VISIBLE){
        	ToastUtil.showShortDirect(context, "上传中断，请重新投稿");
        }
		// Nulling context makes the upload and submit methods that check it do nothing if
		// callbacks arrive later.
		context = null;
		super.onDestroy();
	}

	/**
	 * Opens the folder picker with type 4 and the current zip path. The answer comes back as
	 * request code 3.
	 */
	private void openFolderSelect() {
		StatisticsUtil.onEvent(context, "publish_texture_from_my_resource", (String) null);
		Intent intent = new Intent(context,FolderSelectActivity.class);
		intent.putExtra("type", 4);
		intent.putExtra("path", filePath);
		if(getParentFragment()!=null){
			getParentFragment().startActivityForResult(intent, 3);
		}else{
			startActivityForResult(intent, 3);
		}
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_contribute_theme, null);
    }

	/**
	 * Applies versionId and definitionId to the option lists, but only for lists that are
	 * non-empty, so empty lists keep whatever text is showing.
	 */
	private void refreshSelections(){
    	if(versionItems!=null && versionItems.size()>0){
    		if(versionId==-1){
    			setVersionText(null);
    		}else{
    			setVersionText(findAttributeName(versionId,versionItems));
    			markChecked(versionId,versionItems);
    		}
    	}
    	if(definitionItems!=null&&definitionItems.size()>0){
    		if(definitionId==-1){
    			setDefinitionText(null);
    		}else{
    			setDefinitionText(findAttributeName(definitionId,definitionItems));
    			markChecked(definitionId,definitionItems);
    		}  
		}
    }

	/**
	 * Only a path ending in .zip changes the view. An invalid name blanks filePath with a toast,
	 * and any other extension leaves everything as it was.
	 */
	private void checkZipFile() {
		if (filePath != null && !filePath.equals("")) {
			if (filePath.endsWith(".zip")) {
                String name = filePath.substring(filePath.lastIndexOf("/") + 1);
                if (!StringUtil.isValidName(name)) {
    		        ToastUtil.showShortDirect(context, context.getResources().getString(R.string.invalid_modname_notice));
    		        filePath = "";
                } else {
                    emptyFileText.setVisibility(View.GONE);
                    fileNameText.setText(name);
                    fileNameText.setVisibility(View.VISIBLE);
                }
            }
		}
	}
	
	/**
	 * Checks run in order and the first failure shows its toast: file present, file exists, size,
	 * version, definition, title, description, agreement, images.
	 */
	private boolean validateSubmit() {
		if (filePath == null || "".equals(filePath)) {
			ToastUtil.showShortDirect(context,getResources().getString(R.string.zip_empty));
			return false;
		}
		File file = new File(filePath);
		if (file == null || !file.exists()) {
			ToastUtil.showShortDirect(context,getResources().getString(R.string.zip_not_exists));
			return false;
		}
		// The limit is 50 × 1024 × 1024 = 52,428,800 bytes.
		if (file.length() > 50 * 1024 * 1024) {
			ToastUtil.showShortDirect(context,getResources().getString(R.string.zip_not_exists));
			return false;
		}
		if (versionId == -1) {
			ToastUtil.showShortDirect(context,getResources().getString(R.string.sel_mcversion));
			return false;
		}
		if (definitionId == -1) {
			ToastUtil.showShortDirect(context,getResources().getString(R.string.sel_definition_hint));
			return false;
		}
		// The title needs at least 2 characters and the description at least 20, counted as String
		// length.
		if (titleEdit.getText().toString().length() < 2) {
			ToastUtil.showShortDirect(context,getResources().getString(R.string.theme_name_short));
			return false;
		}
		if (descEdit.getText().toString().length() < 20) {
			ToastUtil.showShortDirect(context,getResources().getString(R.string.theme_desc_short));
			return false;
		}
		if (!agreed) {
			ToastUtil.showShortDirect(context,getResources().getString(R.string.agree_statement_not_checked));
			return false;
		}
		// All five image slots must hold real paths or URLs, because placeholders are not counted.
		if (getSelectedImages().size() < 5) {
			ToastUtil.showShortDirect(context,getResources().getString(R.string.theme_image_not_enough));
			return false;
		}
		return true;
	}

	private void saveDraft(){
		// A visible status view means a loaded contribution is shown, so nothing is saved over the
		// draft.
		if(statusView.getVisibility()==View.GONE){
			ContributeThemeInfo info = new ContributeThemeInfo();
			info.setAuthorName(titleEdit.getText().toString());
			
			info.setScore(versionId);
			info.sortOrder = definitionId;
			info.setDescription(descEdit.getText().toString());
			if (imagePaths.size() > 0) {
				StringBuilder builder = new StringBuilder();
				for (String path : imagePaths) {
					// Each path gets a trailing ";". For example, [a, "-1"] becomes "a;-1;", which
					// loadDraft splits back into two entries.
					builder.append(path + ";");
				}
				info.setDownloadUrl(builder.toString());
			}
			info.setCoverImageUrl(filePath);
			ContributeHelper.saveContributeTexture(context, info);
		}
	}

	/**
	 * Drops upload results so a later submit cannot reuse them.
	 */
	final void clearPending() {
		imageItems = null;
        coverItem = null;
        fileItem = null;
	}

    /**
     * Final step for a plain contribution. It sends the uploaded file, images and cover URL with
     * the form fields, and resourceId marks which contribution is meant.
     */
    final void submitUpdate() {
        if (context != null) {
            Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            String source = "";
            if (coverItem != null) {
                // The cover's big image URL is the source. It stays "" when no cover was uploaded.
                source = coverItem.getBigImageUrl();
            }
            
            String clientVerCode = "";
            try{
            	 PackageManager pm = getActivity().getPackageManager();
                 PackageInfo info = pm.getPackageInfo(getActivity().getPackageName(), 0);
                 clientVerCode = String.valueOf(info.versionCode);
            }catch(Exception e){ 
                 
            }
            // The installed game version is sent as "" when unknown.
            String gamever = McInstallInfoUtil.getMCVersion(context);
            // Newlines in the description are collapsed by ContributeHelper before sending.
            String description = ContributeHelper.collapseNewlines(descEdit.getText().toString());
            String md5 = "";
			if(!StringUtil.isBlank(filePath)){
				md5 = new MD5().getMD5(new File(filePath));
			}
            ApiClient.getInstance().submitContribute("", cookieParams, token, userId, gamever==null?"":gamever, clientVerCode,md5,resourceId,"",
                    McResourceBaseTypeEnums.Texture.getCode() + "", versionId + "", definitionId+"", titleEdit.getText().toString(), description, source,
                    Long.toString(fileItem.getObjectSize()), fileItem.getUrl(), imageItems, new SubmitCallback(this));
        }
    }


    /**
     * Final step in collect mode. It needs theme to be non-null for theme.id and sends the decoded
     * uploadPath instead of the session values.
     */
    final void submitNew() {
        String source = "";
        if (coverItem != null) {
            source = coverItem.getBigImageUrl();
        }
        
        String clientVerCode = "";
        try{
        	 PackageManager pm = getActivity().getPackageManager();
             PackageInfo info = pm.getPackageInfo(getActivity().getPackageName(), 0);
             clientVerCode = String.valueOf(info.versionCode);
        }catch(Exception e){ 
             
        }
        String gamever = McInstallInfoUtil.getMCVersion(context);
        String description = ContributeHelper.collapseNewlines(descEdit.getText().toString());
        String md5 = "";
		if(!StringUtil.isBlank(filePath)){
			md5 = new MD5().getMD5(new File(filePath));
		}
		String collectInfo = ResponseDecryptor.decrypt(uploadPath,DeviceUtil.getDeviceKey());
		ApiClient.getInstance().submitCollect("", collectInfo, gamever==null?"":gamever, clientVerCode,md5,theme.id,"",
		        McResourceBaseTypeEnums.Texture.getCode() + "", versionId + "", definitionId+"", titleEdit.getText().toString(), description, source,
		        Long.toString(fileItem.getObjectSize()), fileItem.getUrl(), imageItems, new SubmitResultCallback(this));
    }


    /**
     * Opens the image picker with the current selection and a limit of 5. The answer returns as
     * request code 0.
     */
    final void openImagePicker() {
        Intent intent = new Intent(context, ImgFileListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("filelist", getSelectedImages());
        intent.putExtra("filelist", bundle);
        intent.putExtra("pickNum", 5);
        if (getParentFragment() != null) {
            getParentFragment().startActivityForResult(intent, 0);
        } else {
            startActivityForResult(intent, 0);
        }
    }

	/**
	 * Returns a new list of real entries only, skipping "-1" and "-2". Callers may change it
	 * without affecting imagePaths.
	 */
	final ArrayList<String> getSelectedImages() {
		ArrayList<String> filesList = new ArrayList<String>();
		for (String path : imagePaths) {
			if (path.equals("-2") || path.equals("-1")) {

			} else {
				filesList.add(path);
			}
		}
		return filesList;
	}

    // Fill up to five slots: one "-1" add-button placeholder, the rest "-2" empty placeholders
    final void padImagePaths() {
        // The loop re-reads the size after each add, so it stops at five entries and never shrinks
        // a longer list.
        for (int i = imagePaths.size(); i < 5; i = imagePaths.size()) {
            if (imagePaths.contains("-1")) {
                imagePaths.add("-2");
            } else {
                imagePaths.add("-1");
            }
        }
    }

    /**
     * Drops local image paths whose files no longer exist. URLs and placeholders are kept, and the
     * list is then padded back to five.
     */
    private void cleanMissingImages() {
        // Going backwards keeps the indexes of unvisited entries valid after a removal.
        for (int i = imagePaths.size() - 1; i >= 0; i--) {
            String path = imagePaths.get(i);
            if (path.equals("-1") || path.equals("-2") || path.startsWith("http")) {
                continue;
            }
            try {
                if (!new File(path).exists()) {
                    // remove(Object) removes the first equal entry, so a duplicate path loses its
                    // earliest copy.
                    imagePaths.remove(path);
                }
            } catch (Exception e) {

            }
        }
        padImagePaths();
        imageAdapter.notifyDataSetChanged();
    }

	/**
	 * Re-reads the stored draft and reapplies its title and version. Unlike loadDraft, it
	 * tolerates a null draft and leaves images and description as they are.
	 */
	public void restoreDraft(){
		for(ModVersionDataItem item : versionItems){
			item.checked = false;
		}
		ContributeThemeInfo info = ContributeHelper.loadContributeTexture(context);
		if (info != null) {
			versionId = info.getScore();
			titleEdit.setText(info.getAuthorName());
			if (versionId == -1) {
				setVersionText(null);
			} else {
				setVersionText(findAttributeName(versionId, versionItems));
				markChecked(versionId, versionItems);
			}
			if(definitionId==-1){
    			setDefinitionText(null);
    		}else{
    			setDefinitionText(findAttributeName(definitionId, definitionItems));
    			markChecked(definitionId, definitionItems);
    		}
		}
	}

	@Override
	public void onResume() {
		// Restores the scroll position and prunes images deleted while the fragment was paused,
		// for example while another app was open.
		scrollView.scrollTo(0, scrollY);
        cleanMissingImages();
		super.onResume();
	}

	@Override
	public void onPause() {
		// Saved so onResume can return to the same place.
		scrollY = scrollView.getScrollY();
		super.onPause();
	}
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first visible call happens during setup and is skipped. Later calls reload the draft
        // when the page is shown again.
        if(isVisibleToUser){
        	if(firstVisibleHint){
        		firstVisibleHint = false;
        	}else{
        		restoreDraft();
        	}
        }
    }


	@Override
	public void onApiSuccess(Object data) {
		showDetails((ContributeDetailsResult)data);
	}

	@Override
	public void onApiFailure(int errCode, String message) {
		// The failure is shown only while attached, because hideLoading and the toast need the
		// view and context.
		if(isAdded()){
			hideLoading();
        ToastUtil.showShortDirect(context, message);
		}
	}
	
	/**
	 * Ignores results that arrive after detach. A null result only hides the loader.
	 */
	public void showDetails(ContributeDetailsResult result){
		if(isAdded()){
			hideLoading();
			if(result !=null){
				fillDataResource(result.getResources());
			}
		}
	}
	
	public void updateImageCount(){
		// Shows the count of real images out of five, for example "(3/5)".
		headerText.setText(getString(R.string.resource_expect_images,"(" + getSelectedImages().size() + "/5" + ")"));
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.contri_statement:
            Intent intent = new Intent(context, WebNormalActivity.class);
            // Opens the contribution statement page in the in-app web activity.
            intent.putExtra("contribute_url", "http://www.example/box/article/app/72949.html");
            startActivity(intent);
            break;
        case R.id.toggle_image:
            // Flips the agreement state and its checkbox image.
            if (agreed) {
                agreed = false;
                toggleImage.setImageResource(R.drawable.ic_contribute_agreement_unchecked);
            } else {
                agreed = true;
                toggleImage.setImageResource(R.drawable.ic_contribute_agreement_checked);
            }
            break;
        case R.id.relativeLayout1:
            openFolderSelect();
            break;
        case R.id.version_layout:
        case R.id.sel_version:
            showSelectDialog(0, versionItems);
            break;
        case R.id.submit_layout:
            // Validation runs first. The upload starts only if none is running, and submitEnabled
            // then blocks repeat clicks.
            if (validateSubmit()) {
                if(submitEnabled){
                    String fileName = fileNameText.getText().toString();
                    if (fileName.length() > 0) {
                    }
                    // The zip name shown in fileNameText is what the validation request sends.
                    if(theme != null){
                    	uploadTheme(fileName);
                    }else{
                    	uploadResource(fileName);
                    }
                    submitEnabled = false;
                }else{
                    ToastUtil.showShortDirect(context, context.getResources().getString(R.string.already_uploading_submit));
                }
            }
            break;
        case R.id.definition_layout:
        case R.id.sel_definition:
        	showSelectDialog(1, definitionItems);
            break;
        }
    }

}
