/*
 * Wraps the server's VIP, package and card endpoints as static asynchronous calls, and also
 * broadcasts VIP events to registered observers. Each request method builds an AsyncTask that, off
 * the main thread, asks HttpClient2 for a response parsed through a Gson TypeToken into an
 * ApiResponse around a specific result class. In onPostExecute it reports back on the UI thread to
 * the caller's VipApiListener: onSuccess when the code is 200, onError otherwise, with the cookies
 * map passed as extra. isCanceled is checked before the request and again before delivery, so a
 * canceled listener gets no callback. Separately, notifyVipPaid and notifyVipStateChanged push
 * events synchronously to observers added through addObserver.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.selbezo.base.AppExecutors;
import com.selbezo.model.entity.loginentity.Medal;
import com.selbezo.model.entity.vip.ApiUserVipInfo;
import com.selbezo.model.entity.vip.ApiVipCardDetailsItem;
import com.selbezo.model.entity.vip.ApiVipCardListItem;
import com.selbezo.model.entity.vip.ApiVipInfo;
import com.selbezo.netapi.http.HttpClient2;
import com.selbezo.netapi.response.ApiResponse;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class VipApi {

    /**
     * Marker interface implemented by every result class, so listeners and observers can be typed
     * against one common base.
     */
    public interface VipApiResult {
    }

    /**
     * Per-call callback. isCanceled is polled once on the background thread before the request and
     * once on the UI thread before delivery. The extra argument receives the cookies map that was
     * passed to the request method.
     */
    public interface VipApiListener<T extends VipApiResult> {
        boolean isCanceled();
        void onSuccess(T result, Object... extra);
        void onError(int code, String msg, Object... extra);
    }

    /**
     * Event kinds sent to observers: eVipApiVipPaid comes with a VipPaidResult, while
     * eVipApiVipStateChanged comes with a null result.
     */
    public enum VipApiWhich {
        eVipApiVipPaid,
        eVipApiVipStateChanged,
    }

    /**
     * App-wide listener for VIP events; notifyObservers in this class calls only onVipApiSuccess.
     */
    public interface VipApiObserver {
        void onVipApiSuccess(VipApiWhich which, VipApiResult result);
        void onVipApiError(VipApiWhich which, int code, String msg);
    }

    /**
     * Pool fetched once when the class loads; every request task runs on it on API level 11 and
     * above.
     */
    private static ExecutorService executor = AppExecutors.getInstance().getExecutor();
    /**
     * Registered observers, shared by addObserver, removeObserver and notifyObservers, which all
     * synchronize on the class lock.
     */
    private static List<VipApiObserver> observers = new ArrayList<VipApiObserver>();

    /**
     * Null observers and observers already in the list are ignored, so an observer registered
     * twice is still notified only once per event.
     */
    public static synchronized void addObserver(VipApiObserver observer) {
        if (null != observer && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Removing an observer that is not registered leaves the list unchanged.
     */
    public static synchronized void removeObserver(VipApiObserver observer) {
        if (null != observer) {
            observers.remove(observer);
        }
    }

    /**
     * Runs on the caller's thread while holding the class lock and iterates the list directly, so
     * an observer must not add or remove observers from inside its callback. The lock is
     * reentrant, so such a call would not block; instead it would change the list mid-iteration
     * and the ArrayList iterator throws.
     */
    private static synchronized void notifyObservers(VipApiWhich which, VipApiResult result) {
        for (VipApiObserver observer : observers) {
            observer.onVipApiSuccess(which, result);
        }
    }

    /**
     * Result of getPackageList; Gson fills items from the response's result.
     */
    public static class GetPackageListResult implements VipApiResult {
        public List<PackageInfo> items;
    }
    /**
     * One package entry carrying its cards (tickets) and its medals.
     */
    public static class PackageInfo {
        public String packUserId;
        public String packName;
        public List<ApiVipCardListItem> tickets;
        public List<Medal> medals;
    }
    /**
     * Result of markPackagesRead, which carries no fields; only success or error matters to the
     * caller.
     */
    public static class MarkPackagesResult implements VipApiResult {
    }
    /**
     * Result of getVipProducts.
     */
    public static class GetVipProductsResult implements VipApiResult {
        public List<VipProduct> apiVipPropsInfoList;
    }
    /**
     * Purchasable VIP item. The id, name, hebi, descn and link fields, along with formattedDescn
     * and formattedTag, are inherited from PayApi$Product.
     */
    public static class VipProduct extends PayApi$Product {
        public String coverImage;
        public String title;
        public String briefDesc;
        public String explain;
        public int objectType;
        public int subObjectType;
        public int discount;

        @Override
        public String toString() {
            // Prints only the inherited fields, not the VIP-specific ones declared in this class.
            return "Product { id:" + id + ", name:" + name + ", hebi:" + hebi + ", descn:" + descn + ", link:" + link + " }";
        }

        // A brief description of the form "#tag#text" is split into tag and text.
        @Override
        public VipProduct format() {
            // Parsing runs at most once: after formattedDescn is set, later calls return
            // immediately. A null briefDesc leaves both formatted fields untouched.
            if (null != briefDesc && null == formattedDescn) {
                formattedDescn = briefDesc;
                if (briefDesc.startsWith("#")) {
                    // pos is the index of the second '#' in the full string: the search starts
                    // after the leading '#' and +1 maps the index back. For "#New#Gold card",
                    // indexOf gives 3 and pos is 4, so the tag is "#New" with '#' removed ("New")
                    // and the text is "Gold card". With no second '#', indexOf returns -1 and pos
                    // is 0, so the whole briefDesc stays as the text. With "##x", pos is 1, which
                    // gives an empty tag and the text "x".
                    int pos = briefDesc.substring(1).indexOf("#") + 1;
                    if (pos > 0) {
                        formattedTag = briefDesc.substring(0, pos).replace("#", "");
                        formattedDescn = briefDesc.substring(pos + 1);
                    }
                }
            }
            // Returns this so the call can be chained.
            return this;
        }
    }

    /**
     * Result of getVipUserPrivilegeInfo.
     */
    public static class GetVipUserPrivilegeInfoResult implements VipApiResult {
        public List<ApiUserVipInfo> apiUserVipInfoList;
    }
    /**
     * Result of getVipExpiredRemindMsg.
     */
    public static class GetVipExpiredRemindMsgResult implements VipApiResult {
        public String permRemainDateMsg;
    }
    /**
     * Result of getVipPrivilegeListSituationOne, which carries both the user's VIP entries and the
     * VIP entry list.
     */
    public static class GetVipPrivilegeListSituationOneResult implements VipApiResult {
        public List<ApiUserVipInfo> apiUserVipInfoList;
        public List<ApiVipInfo> apiVipInfoList;
    }
    /**
     * Result of getVipPrivilegeListSituationTwo.
     */
    public static class GetVipPrivilegeListSituationTwoResult implements VipApiResult {
        public String vipSimpleTitle;
        public List<ApiVipInfo> apiVipInfoList;
    }

    /**
     * Serializable, unlike most other results; writing an instance with Java serialization
     * succeeds only if the list elements are serializable too.
     */
    public static class GetCardListResult implements VipApiResult, Serializable {
        public List<ApiVipCardListItem> items;
    }
    public static class GetCardDetailsResult implements VipApiResult, Serializable {
        public List<ApiVipCardDetailsItem> items;
    }
    /**
     * Payload of the eVipApiVipPaid event, built by notifyVipPaid.
     */
    public static class VipPaidResult implements VipApiResult {
        public long objectId;
        public int objectType;
    }

    /**
     * GETs the package list. Its structure (background fetch, double cancel check, 200-or-error
     * delivery, choice of executor) is repeated by every request method below; only the path, HTTP
     * verb, parameters and result type change.
     */
    public static void getPackageList(final Map<String, String> cookies, final VipApiListener<GetPackageListResult> listener) {
        AsyncTask<Void, Void, ApiResponse<GetPackageListResult>> task = new AsyncTask<Void, Void, ApiResponse<GetPackageListResult>>() {
            @Override
            protected ApiResponse<GetPackageListResult> doInBackground(Void... params) {
                ApiResponse<GetPackageListResult> response = null;
                // A null listener does not stop the request; its result is simply dropped. Because
                // this check runs before any network access, canceling before the task starts
                // avoids the request entirely.
                if (null == listener || !listener.isCanceled()) {
                    try {
                        // The anonymous TypeToken subclass captures the full generic type, so Gson
                        // can build the nested result class; a plain class literal would lose the
                        // type parameter.
                        Type type = new TypeToken<ApiResponse<GetPackageListResult>>() {}.getType();
                        // No query parameters; the caller's cookies are passed to HttpClient2 with
                        // each request.
                        response = HttpClient2.getInstance().get("/pay/pack/packList--.html", null, type, cookies);
                    } catch (Exception e) {
                        // Any exception, whether from the network or from parsing, is swallowed
                        // and leaves response null, which onPostExecute reports as code 0.
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse<GetPackageListResult> response) {
                // Second cancel check, on the UI thread, drops results for a listener canceled
                // while the request was in flight.
                if (null == listener || !listener.isCanceled()) {
                    // Only code 200 counts as success; any other server code goes to onError along
                    // with the server's own message.
                    if (response != null && response.getCode() == 200) {
                        if (null != listener) {
                            listener.onSuccess(response.getResult(), cookies);
                        }
                    } else {
                        if (null != listener) {
                            // A null response, meaning the request threw or was skipped, is
                            // reported as code 0 with a fixed fallback message instead of server
                            // values.
                            listener.onError(null == response ? 0 : response.getCode(), null == response ? "出现错误！" : response.getMsg(), cookies);
                        }
                    }
                }
            }
        };
        // executeOnExecutor exists only from API level 11 (HONEYCOMB); older versions fall back to
        // plain execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor);
        } else {
            task.execute();
        }

    }

    /**
     * POSTs the given ids as a single comma-joined form field and reports the outcome to the
     * listener.
     */
    public static void markPackagesRead(final Map<String, String> cookies, final List<String> ids, final VipApiListener<MarkPackagesResult> listener) {
        AsyncTask<Void, Void, ApiResponse<MarkPackagesResult>> task = new AsyncTask<Void, Void, ApiResponse<MarkPackagesResult>>() {
            @Override
            protected ApiResponse<MarkPackagesResult> doInBackground(Void... params) {
                ApiResponse<MarkPackagesResult> response = null;
                if (null == listener || !listener.isCanceled()) {
                    try {
                        Map<String, String> param = new HashMap<String, String>();
                        StringBuilder sb = new StringBuilder();
                        // Each id is followed by a comma, so ["a","b"] is sent as "a,b," and an
                        // empty list as "". A null ids list throws inside the try block and is
                        // reported as an error with code 0.
                        for (String id : ids) {
                            sb.append(id).append(",");
                        }
                        param.put("packUserIds", sb.toString());

                        Type type = new TypeToken<ApiResponse<MarkPackagesResult>>() {}.getType();
                        // Uses POST with the form map, unlike the other calls, which are GETs with
                        // null parameters.
                        response = HttpClient2.getInstance().post("/pay/pack/packMarkRead.do", param, type, cookies);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse<MarkPackagesResult> response) {
                if (null == listener || !listener.isCanceled()) {
                    if (response != null && response.getCode() == 200) {
                        if (null != listener) {
                            listener.onSuccess(response.getResult(), cookies);
                        }
                    } else {
                        if (null != listener) {
                            listener.onError(null == response ? 0 : response.getCode(), null == response ? "出现错误！" : response.getMsg(), cookies);
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor);
        } else {
            task.execute();
        }
    }

    /**
     * GETs the VIP products for one shelf type, which is encoded in the path.
     */
    public static void getVipProducts(final Map<String, String> cookies, final int shelfType, final VipApiListener<GetVipProductsResult> listener) {
        AsyncTask<Void, Void, ApiResponse<GetVipProductsResult>> task = new AsyncTask<Void, Void, ApiResponse<GetVipProductsResult>>() {
            @Override
            protected ApiResponse<GetVipProductsResult> doInBackground(Void... params) {
                ApiResponse<GetVipProductsResult> response = null;
                if (null == listener || !listener.isCanceled()) {
                    try {
                        Type type = new TypeToken<ApiResponse<GetVipProductsResult>>() {}.getType();
                        // For example, shelfType 3 gives "/vip/getVipProps-3.html".
                        response = HttpClient2.getInstance().get(String.format("/vip/getVipProps-%d.html", shelfType), null, type, cookies);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse<GetVipProductsResult> response) {
                if (null == listener || !listener.isCanceled()) {
                    if (response != null && response.getCode() == 200) {
                        if (null != listener) {
                            listener.onSuccess(response.getResult(), cookies);
                        }
                    } else {
                        if (null != listener) {
                            listener.onError(null == response ? 0 : response.getCode(), null == response ? "出现错误！" : response.getMsg(), cookies);
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor);
        } else {
            task.execute();
        }
    }

    /**
     * GETs the current user's VIP entries from a fixed path that takes no arguments.
     */
    public static void getVipUserPrivilegeInfo(final Map<String, String> cookies, final VipApiListener<GetVipUserPrivilegeInfoResult> listener) {
        AsyncTask<Void, Void, ApiResponse<GetVipUserPrivilegeInfoResult>> task = new AsyncTask<Void, Void, ApiResponse<GetVipUserPrivilegeInfoResult>>() {
            @Override
            protected ApiResponse<GetVipUserPrivilegeInfoResult> doInBackground(Void... params) {
                ApiResponse<GetVipUserPrivilegeInfoResult> response = null;
                if (null == listener || !listener.isCanceled()) {
                    try {
                        Type type = new TypeToken<ApiResponse<GetVipUserPrivilegeInfoResult>>() {}.getType();
                        // String.format with no arguments returns the path unchanged.
                        response = HttpClient2.getInstance().get(String.format("/vip/getUserVipInfo"), null, type, cookies);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse<GetVipUserPrivilegeInfoResult> response) {
                if (null == listener || !listener.isCanceled()) {
                    if (response != null && response.getCode() == 200) {
                        if (null != listener) {
                            listener.onSuccess(response.getResult(), cookies);
                        }
                    } else {
                        if (null != listener) {
                            listener.onError(null == response ? 0 : response.getCode(), null == response ? "出现错误！" : response.getMsg(), cookies);
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor);
        } else {
            task.execute();
        }
    }

    /**
     * GETs the VIP expiry reminder message from a fixed path.
     */
    public static void getVipExpiredRemindMsg(final Map<String, String> cookies, final VipApiListener<GetVipExpiredRemindMsgResult> listener) {
        AsyncTask<Void, Void, ApiResponse<GetVipExpiredRemindMsgResult>> task = new AsyncTask<Void, Void, ApiResponse<GetVipExpiredRemindMsgResult>>() {
            @Override
            protected ApiResponse<GetVipExpiredRemindMsgResult> doInBackground(Void... params) {
                ApiResponse<GetVipExpiredRemindMsgResult> response = null;
                if (null == listener || !listener.isCanceled()) {
                    try {
                        Type type = new TypeToken<ApiResponse<GetVipExpiredRemindMsgResult>>() {}.getType();
                        response = HttpClient2.getInstance().get(String.format("/vip/getRemainDate"), null, type, cookies);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse<GetVipExpiredRemindMsgResult> response) {
                if (null == listener || !listener.isCanceled()) {
                    if (response != null && response.getCode() == 200) {
                        if (null != listener) {
                            listener.onSuccess(response.getResult(), cookies);
                        }
                    } else {
                        if (null != listener) {
                            listener.onError(null == response ? 0 : response.getCode(), null == response ? "出现错误！" : response.getMsg(), cookies);
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor);
        } else {
            task.execute();
        }
    }

    /**
     * GETs both the user's VIP entries and the VIP entry list in one response from a fixed path.
     */
    public static void getVipPrivilegeListSituationOne(final Map<String, String> cookies, final VipApiListener<GetVipPrivilegeListSituationOneResult> listener) {
        AsyncTask<Void, Void, ApiResponse<GetVipPrivilegeListSituationOneResult>> task = new AsyncTask<Void, Void, ApiResponse<GetVipPrivilegeListSituationOneResult>>() {
            @Override
            protected ApiResponse<GetVipPrivilegeListSituationOneResult> doInBackground(Void... params) {
                ApiResponse<GetVipPrivilegeListSituationOneResult> response = null;
                if (null == listener || !listener.isCanceled()) {
                    try {
                        Type type = new TypeToken<ApiResponse<GetVipPrivilegeListSituationOneResult>>() {}.getType();
                        response = HttpClient2.getInstance().get(String.format("/vip/getVipInfo"), null, type, cookies);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse<GetVipPrivilegeListSituationOneResult> response) {
                if (null == listener || !listener.isCanceled()) {
                    if (response != null && response.getCode() == 200) {
                        if (null != listener) {
                            listener.onSuccess(response.getResult(), cookies);
                        }
                    } else {
                        if (null != listener) {
                            listener.onError(null == response ? 0 : response.getCode(), null == response ? "出现错误！" : response.getMsg(), cookies);
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor);
        } else {
            task.execute();
        }
    }

    /**
     * GETs a short title plus the VIP entry list from a fixed path.
     */
    public static void getVipPrivilegeListSituationTwo(final Map<String, String> cookies, final VipApiListener<GetVipPrivilegeListSituationTwoResult> listener) {
        AsyncTask<Void, Void, ApiResponse<GetVipPrivilegeListSituationTwoResult>> task = new AsyncTask<Void, Void, ApiResponse<GetVipPrivilegeListSituationTwoResult>>() {
            @Override
            protected ApiResponse<GetVipPrivilegeListSituationTwoResult> doInBackground(Void... params) {
                ApiResponse<GetVipPrivilegeListSituationTwoResult> response = null;
                if (null == listener || !listener.isCanceled()) {
                    try {
                        Type type = new TypeToken<ApiResponse<GetVipPrivilegeListSituationTwoResult>>() {}.getType();
                        response = HttpClient2.getInstance().get(String.format("/vip/getVipInfo4Sample"), null, type, cookies);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse<GetVipPrivilegeListSituationTwoResult> response) {
                if (null == listener || !listener.isCanceled()) {
                    if (response != null && response.getCode() == 200) {
                        if (null != listener) {
                            listener.onSuccess(response.getResult(), cookies);
                        }
                    } else {
                        if (null != listener) {
                            listener.onError(null == response ? 0 : response.getCode(), null == response ? "出现错误！" : response.getMsg(), cookies);
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor);
        } else {
            task.execute();
        }
    }

    /**
     * GETs the card list filtered by three integers that are encoded in the path.
     */
    public static void getCardList(final Map<String, String> cookies, final int typeId, final int subTypeId, final int status, final VipApiListener<GetCardListResult> listener) {
        AsyncTask<Void, Void, ApiResponse<GetCardListResult>> task = new AsyncTask<Void, Void, ApiResponse<GetCardListResult>>() {
            @Override
            protected ApiResponse<GetCardListResult> doInBackground(Void... params) {
                ApiResponse<GetCardListResult> response = null;
                if (null == listener || !listener.isCanceled()) {
                    try {
                        Type type = new TypeToken<ApiResponse<GetCardListResult>>() {}.getType();
                        // For example, typeId 1, subTypeId 2 and status 0 give
                        // "/pay/ticket/propList-1-2-0--.html".
                        String url = String.format("/pay/ticket/propList-%d-%d-%d--.html", typeId, subTypeId, status);
                        response = HttpClient2.getInstance().get(url, null, type, cookies);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse<GetCardListResult> response) {
                if (null == listener || !listener.isCanceled()) {
                    if (response != null && response.getCode() == 200) {
                        if (null != listener) {
                            listener.onSuccess(response.getResult(), cookies);
                        }
                    } else {
                        if (null != listener) {
                            listener.onError(null == response ? 0 : response.getCode(), null == response ? "出现错误！" : response.getMsg(), cookies);
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor);
        } else {
            task.execute();
        }
    }

    /**
     * GETs one page of card details; all five integers go into the path.
     */
    public static void getCardDetails(final Map<String, String> cookies, final int typeId, final int subTypeId, final int ticketTypeId, final int status, final int pageIndex, final VipApiListener<GetCardDetailsResult> listener) {
        AsyncTask<Void, Void, ApiResponse<GetCardDetailsResult>> task = new AsyncTask<Void, Void, ApiResponse<GetCardDetailsResult>>() {
            @Override
            protected ApiResponse<GetCardDetailsResult> doInBackground(Void... params) {
                ApiResponse<GetCardDetailsResult> response = null;
                if (null == listener || !listener.isCanceled()) {
                    try {
                        Type type = new TypeToken<ApiResponse<GetCardDetailsResult>>() {}.getType();
                        // For example, (1, 2, 5, 0, 1) gives
                        // "/pay/ticket/propDetail-1-2-5-0-1-20.html"; the final "-20" segment is
                        // fixed and does not depend on any argument.
                        String url = String.format("/pay/ticket/propDetail-%d-%d-%d-%d-%d-20.html", typeId, subTypeId, ticketTypeId, status, pageIndex);
                        response = HttpClient2.getInstance().get(url, null, type, cookies);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse<GetCardDetailsResult> response) {
                if (null == listener || !listener.isCanceled()) {
                    if (response != null && response.getCode() == 200) {
                        if (null != listener) {
                            listener.onSuccess(response.getResult(), cookies);
                        }
                    } else {
                        if (null != listener) {
                            listener.onError(null == response ? 0 : response.getCode(), null == response ? "出现错误！" : response.getMsg(), cookies);
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor);
        } else {
            task.execute();
        }
    }

    /**
     * Sends no network request: it wraps the values in a VipPaidResult and notifies observers
     * synchronously on the caller's thread.
     */
    public static void notifyVipPaid(long objectId, int payObjectType) {
        VipPaidResult result = new VipPaidResult();
        result.objectId = objectId;
        result.objectType = payObjectType;
        notifyObservers(VipApiWhich.eVipApiVipPaid, result);
    }

    /**
     * Observers receive a null result for this event, so their handlers must check which before
     * using result.
     */
    public static void notifyVipStateChanged() {
        notifyObservers(VipApiWhich.eVipApiVipStateChanged, null);
    }
}
