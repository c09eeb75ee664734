/*
 * Hosts a web editor page in a bridge WebView and answers its "save", "open" and "start" calls.
 * Each handler decodes the bridge data into a JsCallParams whose param field holds a second JSON
 * string, which is then decoded into a typed JsParams. The handler replies through the callback
 * with a JsCallbackParams carrying code, msg and an optional result. File work runs on the
 * AppExecutors executor, and results come back through runOnUiThread. Saved .bcmc and .js pairs
 * live in codemaoDir; starting a script copies it to the scripts directory, records it in the
 * launcher prefs and launches the game.
 */
package com.duowan.groundhog.mctools.activity.codemao;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.reflect.TypeToken;
import com.selbezo.app.util.GameUtils;
import com.selbezo.base.AppExecutors;
import com.selbezo.model.Constant;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.persistence.JsItemRepository;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.Analytics;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 代码猫主页
 * 
 *
 */
public class CodemaoMainActivity extends Activity {

	private static final String TAG = "CODEMAO";
	private static final String HOST = "https://mcpe-duowan.codemao.cn";
	private JsItemRepository jsItemStore;
	private File codemaoDir;//代码猫地图和脚本目录
	private BridgeWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.codemao_main_activity);
		// initWebView must run first because registerHandlers uses webView and starts loading the
		// page; codemaoDir and jsItemStore are assigned after that, and every handler reads them.
		initWebView();
		registerHandlers();
		createCodemaoDir();
		jsItemStore = new JsItemRepository(this);
	}

	/**
	 * 页面是否已加载
	 */
	private boolean pageLoaded;

	/**
	 * 页面加载完毕后由网页决定是否退出
	 */
	public void onBackPressed() {
		// 没有加载完毕直接返回
		if(!pageLoaded) {
			// Before the page has finished loading, the page cannot answer, so back simply closes
			// the activity.
			finish();
			return;
		}
		// After the page loads, the press goes to the page's "back" handler, and BackJsFunction
		// finishes only when the reply says exit is true; any other reply leaves the activity
		// open.
		BackJsFunction backJsFunction = new BackJsFunction();
		webView.callHandler("back", "", backJsFunction);
	}
	
	/**
	 * When the reply omits exit, it keeps its default false, so the activity stays open.
	 */
	public static class BackJsParams implements JsParams {
		public boolean exit;
		@Override
		public boolean isValid() {
			return true;
		}
	}
	
	class BackJsFunction implements CallBackFunction {
		@Override
		public void onCallBack(String data) {
			Log.d(TAG, "onBackPressed callback string:" + data);
			// The reply is double-encoded: the outer object's param is itself a JSON string,
			// decoded separately into jsp. Malformed data makes fromJson2 return null, and nothing
			// happens.
			JsCallParams<BackJsParams>  func = (JsCallParams<BackJsParams>) JsonFileUtils.fromJson2(data, new TypeToken<JsCallParams<BackJsParams>>() {}.getType());
			if(func != null && func.param != null) {
				func.jsp = (BackJsParams) JsonFileUtils.fromJson2(func.param, new TypeToken<BackJsParams>() {}.getType());
			}
			if(func != null && func.jsp != null) {
				if (func.jsp.exit) {
					finish();
				}
			}
		}
	}

	private void initWebView() {
		webView = (BridgeWebView) findViewById(R.id.webview);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置可以支持缩放
		webView.getSettings().setBuiltInZoomControls(true);
		// 隐藏缩放控件
		webView.getSettings().setDisplayZoomControls(false);
		// 设置是否可以缩放
		webView.getSettings().setSupportZoom(true);
		// 设置默认编码
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		
		webView.setDefaultHandler(new DefaultHandler());
		webView.setWebChromeClient(new WebChromeClient());
		
		webView.setWebViewClient(new BridgeWebViewClient(webView) {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean ret = false;
				// Any URL containing the main site's address is handed to an external viewer
				// through ACTION_VIEW and is not loaded here. All other URLs go through the bridge
				// client's own handling.
				if (url.contains("https://www.codemao.cn")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
					ret = true;
				} else {
					ret = super.shouldOverrideUrlLoading(view, url);
				}
				return ret;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Any certificate error cancels the request instead of proceeding.
				handler.cancel();
				Log.e(TAG, "onReceivedSslError error:" + error);
			}
			
			/* (non-Javadoc)
			 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Set on every finished page; from now on back presses are routed to the page.
				pageLoaded = true;
				Log.d(TAG, "onPageFinished url:" + url);
			}
			
		});
	}
	/**
	 * 注册几个Javascript 方法
	 */
	private void registerHandlers() {
		//发送代码猫应用的请求URL
		webView.loadUrl(HOST);

		//保存用户在代码猫编辑的JS和世界数据
		//返回code,msg
		webView.registerHandler("save", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				handleSave(data, function);
			}
		});

		//打开用户在代码猫编辑的世界数据
		webView.registerHandler("open", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				handleOpen(data, function);
			}
		});

		//启动代码猫生成的JS并启动MC
		webView.registerHandler("start", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				handleStart(data, function);
			}
		});
	}
	
	/**
	 * If the directory cannot be created, listLocalFiles treats it as empty and writeFile reports
	 * failure.
	 */
	public void createCodemaoDir() {
		
    	codemaoDir = new File(Environment.getExternalStorageDirectory(),
    			"mctools/codemao");
    	if (!codemaoDir.exists()) {
    		codemaoDir.mkdirs();
    	}
    }
	
	/**
	 * T only types the result that is cast in later; the reply starts as code 200 and is
	 * downgraded on error.
	 */
	private <T extends JsResult> void handleSave(String data, final CallBackFunction function) {
		Log.d(TAG, "save handler data:" + data);
		final JsCallbackParams<T> retParams = new JsCallbackParams<T>();
		retParams.code = 200;
		retParams.msg = "Saved OK";
		final JsCallParams<SaveJsParams>  params = (JsCallParams<SaveJsParams>) JsonFileUtils.fromJson2(data, new TypeToken<JsCallParams<SaveJsParams>>() {}.getType());
		if(params != null && params.param != null) {
			params.jsp = (SaveJsParams) JsonFileUtils.fromJson2(params.param, new TypeToken<SaveJsParams>() {}.getType());
		}
		
		// Besides isValid, which needs bcmc, js and name, both target paths must resolve inside
		// codemaoDir. For example, name "../scripts/a" resolves outside it and gets code -1.
		if(params == null || params.jsp == null || params.jsp.isValid() == false
				|| !isInCodemaoDir(new File(codemaoDir, params.jsp.name + ".bcmc"))
				|| !isInCodemaoDir(new File(codemaoDir, params.jsp.name + ".js"))) {
			//返回参数错误
			retParams.code = -1;
			retParams.msg = "Invalid Params";
			function.onCallBack(JsonFileUtils.toJson(retParams));
		} else {
			//将.js, .bcmc文件存入mctools/codemao中
			AppExecutors.getInstance().getExecutor().execute(new Runnable() {
				
				@Override
				public void run() {
					File bcmcFile = new File(codemaoDir,
							params.jsp.name + ".bcmc");
					File jsFile = new File(codemaoDir,
							params.jsp.name + ".js");
					int n = 0;
					// Type 0 means never overwrite: a counter is appended until neither file
					// exists. For example, if map.js exists, it tries map1.bcmc and map1.js, then
					// map2. Any other type overwrites the same name.
					while (params.jsp.type == 0 && (bcmcFile.exists() || jsFile.exists())) {
						n++;
						bcmcFile = new File(codemaoDir,
								params.jsp.name + n + ".bcmc");
						jsFile = new File(codemaoDir,
								params.jsp.name + n + ".js");
					}
					
					// The non-short-circuit & writes the js file even when the bcmc write fails;
					// saved is true only if both writes succeed.
					final boolean saved = JsonFileUtils.writeFile(bcmcFile, params.jsp.bcmc)
							& JsonFileUtils.writeFile(jsFile, params.jsp.js);
					// The possibly suffixed name goes back to the page, so it learns the name
					// actually used.
					final String savedName = n>0 ? (params.jsp.name + n) : params.jsp.name;
					Log.d(TAG, "handleSave save files result:" + saved + ", name:" + savedName);
					CodemaoMainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// On failure the reply carries code -2 but still includes the
							// attempted name.
							if (!saved) {
								retParams.code = -2;
								retParams.msg = "Saved Error";
							}
							SaveJsResult saveJsResult = new SaveJsResult();
							saveJsResult.name = savedName;
							retParams.result = (T)saveJsResult;
							function.onCallBack(JsonFileUtils.toJson(retParams));
							if (saved) {
								Analytics.onEvent(CodemaoMainActivity.this.getApplicationContext(), "codemao_save_done", "");
							}
						}
					});
				}
			});
		}
	}

	/**
	 * type is absent from the page's JSON when it keeps its default 0, which selects the
	 * no-overwrite renaming in handleSave.
	 */
	public static class SaveJsParams implements JsParams {
		public String bcmc;
		public String js;
		public String name;
		public boolean isValid() {
			return js != null && bcmc != null && name != null;
		}

		public int type;
	}

	public static class SaveJsResult implements JsResult{
		public String name;
	}

	/**
	 * The request data is only logged; the .bcmc files are listed off the main thread and the
	 * dialog is shown on the UI thread.
	 */
	private void handleOpen(String data, final CallBackFunction function) {
		Log.d(TAG, "open handler data:" + data);
		listLocalFiles(".bcmc", new OnLoadLocalFilesListener() {
			@Override
			public void onLocalFiles(List<String> files) {
				showBcmcDialog(files, function);				
			}
		});
	}

	private void showBcmcDialog(final List<String> names, final CallBackFunction function) {
		JsCallbackParams<OpenJsResult> retParams = new JsCallbackParams<OpenJsResult>();
		retParams.code = 200;
		retParams.msg = "Saved OK";
		// With no saved maps, the page gets code -3, a toast is shown, and no dialog opens.
		if (names.size() == 0) {
			retParams.code = JsCallbackParams.CODE_ERR_NO_LOCAL_BCMC;
			retParams.msg = "No Available BCMC";
			function.onCallBack(JsonFileUtils.toJson(retParams));
			Toast.makeText(this, "本地无MOD脚本", Toast.LENGTH_SHORT).show();
			return;
		}
		
		View dialogView = getLayoutInflater().inflate(R.layout.codemao_mcbc_dialog, null);
		ListView lvScript = (ListView) dialogView.findViewById(R.id.list);
		lvScript.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return names.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Views are recycled, so the styling is applied only to a newly created TextView,
				// while the text is set every time.
				TextView tv = (TextView) convertView;
				if (tv == null) {
					tv= new TextView(CodemaoMainActivity.this);
					tv.setTextColor(CodemaoMainActivity.this.getResources().getColor(R.color.my_wallet_brown));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					tv.setGravity(Gravity.CENTER);
					tv.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(CodemaoMainActivity.this,48)));
				}
				String name = names.get(position);
				// Every listed name ends in the extension, so this strips it: "map1.bcmc" shows as
				// "map1".
				tv.setText(name.substring(0, name.lastIndexOf(".")));
				return tv;
			}
		});
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		// The dialog is the screen width minus 40dp wide and three quarters of the screen height
		// tall.
		dialog.getWindow().setLayout(
				DensityUtil.getScreenWidth(this)
						- DensityUtil.dip2px(this, 40), DensityUtil.getScreenHeight(this)*3/4);
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
		
		dialogView.findViewById(R.id.dialog_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		lvScript.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OpenJsResult result = new OpenJsResult();
				String name = names.get(position);
				result.name = name.substring(0, name.lastIndexOf("."));
				// readFile returns null when the file cannot be read, which gives code -4;
				// otherwise the name and content are returned with code 200.
				result.bcmc = JsonFileUtils.readFile(new File(codemaoDir, name));
				Log.d(TAG, "doOpen onItemClick read bcmc:" + result.bcmc);
				if (result.bcmc == null) {
					retParams.code = JsCallbackParams.CODE_ERR_CANNOT_OPEN_BCMC;
					retParams.msg = "Cannot open selected BCMC";
					function.onCallBack(JsonFileUtils.toJson(retParams));
				} else {
					retParams.result = result;
					function.onCallBack(JsonFileUtils.toJson(retParams));
					Analytics.onEvent(CodemaoMainActivity.this.getApplicationContext(), "codemao_open_done", "");
				}
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Lists codemaoDir on the executor, sorts the names, keeps those whose lower-cased name ends
	 * with ext, and delivers them on the UI thread. ext must be lower case: "A.JS" matches ".js".
	 */
	private void listLocalFiles(final String ext, final OnLoadLocalFilesListener listener) {
		AppExecutors.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final List<String> names = new ArrayList<String>();
				String[] files = codemaoDir.list();
				// 目录不可读时按空目录处理
				if (files == null) {
					files = new String[0];
				}
				Arrays.sort(files);
						
				for (String file:files) {
					if (file.toLowerCase().endsWith(ext)) {
						names.add(file);
					}
				}
				CodemaoMainActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onLocalFiles(names);
						}
					};
				});
			}
		});
	}
	
	private interface OnLoadLocalFilesListener {
		public void onLocalFiles(List<String> names);
	}
	

	
	public static class OpenJsResult implements JsResult {
		public String name;
		public String bcmc;
	}
	
	
	/**
	 * Validation needs only a non-null name whose .js path stays inside codemaoDir; a missing file
	 * gets code -5.
	 */
	private <T extends JsResult> void handleStart(String data, final CallBackFunction function) {
		Log.d(TAG, "start handler data:" + data);
		final JsCallbackParams<T> retParams = new JsCallbackParams<T>();
		retParams.code = 200;
		retParams.msg = "Started OK";
		final JsCallParams<StartJsParams> params = (JsCallParams<StartJsParams>) JsonFileUtils.fromJson2(data, new TypeToken<JsCallParams<StartJsParams>>() {}.getType());
		if(params != null && params.param != null) {
			params.jsp = (StartJsParams) JsonFileUtils.fromJson2(params.param, new TypeToken<StartJsParams>() {}.getType());
		}
		if(params == null || params.jsp == null || params.jsp.isValid() == false
				|| !isInCodemaoDir(new File(codemaoDir, params.jsp.name + ".js"))) {
			//返回参数错误
			retParams.code = -1;
			retParams.msg = "Invalid Params";
			function.onCallBack(JsonFileUtils.toJson(retParams));
		} else {
			final String fileName = params.jsp.name + ".js";
			final File file = new File(codemaoDir, fileName);
			if (!file.exists()) {
				retParams.code = -5;
				retParams.msg = "The JS File Not Exists";
				function.onCallBack(JsonFileUtils.toJson(retParams));
			} else {
				// This non-cancelable spinner blocks the screen while the file is copied and
				// registered.
				final ProgressDialog dialog = new ProgressDialog(this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setCancelable(false);
				dialog.show();
				importJsAsync(file, new ImportJsListener() {
					@Override
					public void onJsImported(boolean result) {
						dialog.dismiss();
						if (result) {
							function.onCallBack(JsonFileUtils.toJson(retParams));
							// markJsOpened runs only after a successful import; it is what updates
							// the prefs and launches the game.
							markJsOpened(fileName);
						} else {
							retParams.code = JsCallbackParams.CODE_ERR_CANNOT_LOAD_JS;
							retParams.msg = "Can Not Load This JS";
							function.onCallBack(JsonFileUtils.toJson(retParams));
							Toast.makeText(CodemaoMainActivity.this, "抱歉，不能加載该MOD", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}
	}

	/**
	 * 保存打开的JS脚本名；打开一个脚本会关闭其他代码猫脚本
	 * @param fileName 脚本文件名，包括文件扩展名 (.js)
	 */
	private void markJsOpened(final String fileName) {
		// The "js_opened" pref holds a comma-separated list of file names. For example,
		// "a.js,b.js" plus "c.js" becomes "a.js,b.js,c.js". If a.js also exists in codemaoDir, the
		// listing below removes it, leaving "b.js,c.js". Scripts from elsewhere stay enabled.
		SharedPreferences preferences = LauncherUtil.getPrefs(0);
		String opened = preferences.getString("js_opened", null);
		if (opened != null && opened.trim().length() != 0) {
			// The exact-name check keeps the same script from being added twice.
			if (!Arrays.asList(opened.split(",")).contains(fileName)) {
				opened += "," + fileName;
			}
		} else {
			opened = fileName;
		}
		Log.d(TAG, "handleStart merged js opened:" + opened);
		String[] jss = opened.split(",");
		final List<String> jsList = new ArrayList<String>(Arrays.asList(jss));
		//关闭其他代码猫脚本
		listLocalFiles(".js", new OnLoadLocalFilesListener() {
			
			@Override
			public void onLocalFiles(List<String> names) {
				for (String name : names) {
					if (!name.equals(fileName) && jsList.contains(name)) {
						jsList.remove(name);
					}
				}
				String openJss = TextUtils.join(",", jsList);
				LauncherUtil.getPrefs(0).edit().putString("js_opened", openJss).apply();
				Log.d(TAG, "handleStart final js opened:" + openJss);
				// The game starts only after the new list is applied; apply updates the in-memory
				// prefs at once.
				GameUtils.startMcWithMemClean(CodemaoMainActivity.this, Constant.startMcWithPlug );
				
				Analytics.onEvent(CodemaoMainActivity.this.getApplicationContext(), "codemao_start_done", "");
			}
		});
	}

	private interface ImportJsListener {
		public void onJsImported(boolean result);
	}

	/**
	 * Canonical paths resolve ".." and symlinks, and the trailing separator stops a sibling such
	 * as "codemao2" from passing as inside. An IOException counts as outside.
	 */
	private boolean isInCodemaoDir(File file) {
		try {
			String base = codemaoDir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private void importJsAsync(final File jsFile, final ImportJsListener listener) {
		AppExecutors.getInstance().getExecutor().execute(new Runnable() {
			public void run() {
				final boolean importJsFile = importJsFile(jsFile); 
				CodemaoMainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onJsImported(importJsFile);
						}
					}
				});
			}
			
		});
	}
	
	/**
	 * 导入JS到mctools/scripts启用
	 * @param jsFile 待导入的JS文件，一般是/storage/0/mctools/codemao/下的
	 * @return 操作导入是否成功
	 */
    private boolean importJsFile(File jsFile) {
    	// Copies the script into mctools/scripts under the same file name. It registers the script
    	// in jsItemStore only when no local item's full name equals the source's absolute path,
    	// and the display name is the file name without ".js". Any exception during the copy or
    	// the database work returns false.
    	try {
    		String name = jsFile.getName();
    		if (name.endsWith(".js")) {
    			name = name.substring(0, name.length() - ".js".length());
    		}
    		
	    	//将此文件复制到加载目录
    		File scriptDir = new File(Environment.getExternalStorageDirectory(), "mctools/scripts");
    		File targetFile = new File(scriptDir, jsFile.getName());
	    	FileUtil.copyFile(jsFile, targetFile);
	    	
	    	//未登记过的脚本加入脚本列表
	    	boolean isNew = true;
	    	List<JsItem> listAll = jsItemStore.findLocalOrderedByDatabaseTime();
	    	for (JsItem jsitem:listAll) {
	    		if (jsitem.getFullName().equals(jsFile.getAbsolutePath())) {
	    			isNew = false;
	    			break;
	    		}
	    	}
	    	if (isNew) {
		        JsItem tempJsItem=new JsItem();
		    	tempJsItem.setFullName(jsFile.getAbsolutePath());
		    	tempJsItem.setName(name);
		    	tempJsItem.setTitle(name);
		    	tempJsItem.setOriId(-1L);
		    	tempJsItem.setLocal(true);
		    	tempJsItem.setState(-1);
		    	jsItemStore.save(tempJsItem);
	    	}
	    	return true;
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    }

	/**
	 * Each handler rejects its call with code -1 when isValid returns false.
	 */
	public interface JsParams {
		public boolean isValid();  
	}

	public static class StartJsParams implements JsParams{
		public String name;
		public boolean isValid() {
			return name != null;
		}
	}
	public static class StartJsResult implements JsResult {
	}
	

	public interface JsResult {
	}
	
	/**
	 * param carries the nested JSON string; jsp is filled from it by the handler after the first
	 * decode.
	 */
	public static class JsCallParams<T extends JsParams>{
		public String param;
		public T jsp;
		
	}

	/**
	 * handleSave and handleStart use the literals -1, -2 and -5, which equal the constants here.
	 * result stays null on most errors, and Gson leaves null fields out of the JSON by default.
	 */
	public static class JsCallbackParams<T extends JsResult>{
		public static final int CODE_OK = 200;
		public static final int CODE_ERR_INVALID_PARAMS = -1;
		public static final int CODE_ERR_SAVE = -2;
		public static final int CODE_ERR_NO_LOCAL_BCMC = -3;
		public static final int CODE_ERR_CANNOT_OPEN_BCMC = -4;
		public static final int CODE_ERR_START_JS_NOT_EXISTS = -5;
		public static final int CODE_ERR_CANNOT_LOAD_JS = -6;
		
		public int code;
		public String msg;

		public T result;
	}
	
}
