/*
 * Static entry point for the pay client. Each public call builds one AsyncTask, runs it on a
 * shared pool of five threads, and returns at once, with results going to the per-call listener.
 * Separately, selected events are broadcast to registered observers. Purchases and order creation
 * first fetch a token and continue in token listeners that call the WithToken methods. The class
 * also keeps an in-memory paid-status cache for one user, per object type, fed by queryPayStatus,
 * a delayed PayApi$PendingRunnable batch check and markPaid.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.selbezo.netapi.response.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PayApi {
    
    /**
     * Up to five requests run at once; further tasks wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    
    /**
     * Access is guarded by the class lock in addObserver, removeObserver and both notify methods.
     */
    private static List<PayApi$PayApiObserver> observers = new ArrayList<PayApi$PayApiObserver>();
    /**
     * Built when PayApi is first loaded, using that thread's Looper. The class must therefore
     * first be touched on a thread with a Looper, and delayed batch checks run on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * Only the most recent batch check is tracked. queryPayStatus removes it before posting a new
     * one.
     */
    private static Runnable pendingRunnable;
    /**
     * The user whose ids the cache holds. queryPayStatus for another user clears the whole cache,
     * and updatePaidState for another user changes nothing.
     */
    private static long userId;
    private static final PayApi$PayApiListener<PayApi$GetBalanceResult> balanceListener = new PayApi$BalanceListener();
    /**
     * Listener for the batch checks started by PayApi$PendingRunnable. It moves ids between the
     * lists of idsByStatus and then notifies observers.
     */
    static final PayApi$PayApiListener<PayApi$CheckPaidResult> checkPaidListener = new PayApi$CheckPaidListener();
    // Object ids per "<objectType>-pending|checking|paid|unpaid" key
    static final Map<String, List<Long>> idsByStatus = new HashMap<String, List<Long>>();

    /**
     * Null and already registered observers are ignored.
     */
    public static synchronized void addObserver(PayApi$PayApiObserver observer) {
        if (observer != null) {
            if (!observers.contains(observer))
            observers.add(observer);
        }
    }
    
    public static synchronized void removeObserver(PayApi$PayApiObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }
    
    /**
     * Callbacks run on the calling thread under the class lock while the loop walks the live list.
     * An observer must therefore not add or remove observers from inside its callback.
     */
    static synchronized void notifySuccess(PayApi$PayApiWhich which, PayApi$PayApiResult result) {
        for (PayApi$PayApiObserver observer : observers) {
            observer.onPayApiSuccess(which, result);
        }
    }
    
    static synchronized void notifyError(PayApi$PayApiWhich which, int errorCode, String errorMsg) {
        for (PayApi$PayApiObserver observer : observers) {
            observer.onPayApiError(which, errorCode, errorMsg);
        }
    }
    
    /**
     * Results reach observers only, through balanceListener, as ePayApiGetBalance events.
     */
    public static void getBalance(Map<String, String> cookies) {
        fetchBalance(cookies, balanceListener);
    }
    
    /**
     * Broadcasts a charge-and-pay event to observers without making any request.
     */
    public static void notifyChargeAndPay(long userId, String orderId, long objectId, int objectType, int buyHash) {
        PayApi$ChargeAndPayResult result = new PayApi$ChargeAndPayResult();
        result.orderId = orderId;
        result.objectId = objectId;
        result.objectType = objectType;
        result.buyHash = buyHash;
        notifySuccess(PayApi$PayApiWhich.ePayApiChargeAndPay, result);
    }
    
    /**
     * Same request as getBalance, but the caller's listener receives the result with params
     * {cookies}.
     */
    public static void fetchBalance(final Map<String, String> cookies, final PayApi$PayApiListener<PayApi$GetBalanceResult> listener) {

        AsyncTask<Void, Void, ApiResponse<PayApi$GetBalanceResult>> task = new PayApi$BalanceTask(cookies, listener);

        // executeOnExecutor exists from API level 11; older systems fall back to execute. Every
        // starter below repeats this check.
        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }
    
    public static void getProductList(final Map<String, String> cookies, final PayApi$PayApiListener<PayApi$GetProductListResult> listener) {
        
        AsyncTask<Void, Void, ApiResponse<PayApi$GetProductListResult>> task = new PayApi$ProductListTask(cookies, listener);
        
        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }
    
    public static void getConsumeHistory(final Map<String, String> cookies, final int queryType, final int pageIndex, final PayApi$PayApiListener<PayApi$GetConsumeHistoryResult> listener) {

        AsyncTask<Void, Void, ApiResponse<PayApi$GetConsumeHistoryResult>> task = new PayApi$ConsumeHistoryTask(queryType, pageIndex, cookies, listener);

        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    public static void getChargeHistory(final Map<String, String> cookies, final int queryType, final int pageIndex, final PayApi$PayApiListener<PayApi$GetChargeHistoryResult> listener) {

        AsyncTask<Void, Void, ApiResponse<PayApi$GetChargeHistoryResult>> task = new PayApi$ChargeHistoryTask(queryType, pageIndex, cookies, listener);

        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    public static void getPendingOrders(final Map<String, String> cookies, final int queryType, final int pageIndex, final PayApi$PayApiListener<PayApi$GetPendingOrdersResult> listener) {

        AsyncTask<Void, Void, ApiResponse<PayApi$GetPendingOrdersResult>> task = new PayApi$PendingOrdersTask(queryType, pageIndex, cookies, listener);

        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    public static void getResourceHistory(final Map<String, String> cookies, final int baseTypeId, final int pageIndex, final PayApi$PayApiListener<PayApi$GetResourceHistoryResult> listener) {

        AsyncTask<Void, Void, ApiResponse<PayApi$GetResourceHistoryResult>> task = new PayApi$ResourceHistoryTask(baseTypeId, pageIndex, cookies, listener);

        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    public static void genToken(final Map<String, String> cookies, final PayApi$PayApiListener<PayApi$GenTokenResult> listener) {

        AsyncTask<Void, Void, ApiResponse<PayApi$GenTokenResult>> task = new PayApi$GenTokenTask(cookies, listener);

        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Runs two requests in sequence: genToken, then PayApi$GenOrderIdTokenListener calls
     * genOrderIdWithToken with the token. If the token step fails, listener receives onError
     * instead.
     */
    public static void genOrderId(final Map<String, String> cookies, final int pkgId, final int bi, final int payChannel, final long objectId, final int objectType, final PayApi$PayApiListener<PayApi$GetOrderIdResult> listener) {
        genToken(cookies, new PayApi$GenOrderIdTokenListener(cookies, pkgId, bi, payChannel, objectId, objectType, listener));
    }

    static void genOrderIdWithToken(Map<String, String> cookies, String token, final int pkgId, final int bi, final int payChannel, final long objectId, final int objectType, final PayApi$PayApiListener<PayApi$GetOrderIdResult> listener) {

        // The token goes into a copy, so the caller's cookie map stays unchanged and can be reused
        // for the next token request.
        final Map<String, String> cookiesWithToken = new HashMap<String, String>(cookies);
        cookiesWithToken.put("selbezoToken", token);

        AsyncTask<Void, Void, ApiResponse<PayApi$GetOrderIdResult>> task = new PayApi$GenOrderIdTask(bi, payChannel, pkgId, objectId, objectType, cookiesWithToken, listener);

        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Normal price with no card: payType 0 and ticketId 0, both of which PayApi$BuyResourceTask
     * leaves out of the request.
     */
    public static void buyResource(final Map<String, String> cookies, final long objectId, final int objectType, final PayApi$PayApiListener<PayApi$BuyResourceResult> listener, final long userId) {
        buyResource(cookies, objectId, objectType, 0, 0L, listener, userId);
    }

    /**
     * payType 0 is the normal price, 1 the member price, 2 a resource card, 3 and 4 the normal and
     * member price with a coin card; ticketId names the card used (0 for none).
     */
    public static void buyResource(final Map<String, String> cookies, final long objectId, final int objectType, final int payType, final long ticketId, final PayApi$PayApiListener<PayApi$BuyResourceResult> listener, final long userId) {
        // Each call fetches its own token first. PayApi$BuyResourceTokenListener then calls
        // buyResourceWithToken with it.
        genToken(cookies, new PayApi$BuyResourceTokenListener(cookies, objectId, objectType, payType, ticketId, listener, userId));
    }

    static void buyResourceWithToken(Map<String, String> cookies, String token, final long objectId, final int objectType, final int payType, final long ticketId, final PayApi$PayApiListener<PayApi$BuyResourceResult> listener, final long userId) {

        // Copy of the cookies plus the selbezoToken, built the same way as in genOrderIdWithToken.
        final Map<String, String> cookiesWithToken = new HashMap<String, String>(cookies);
        cookiesWithToken.put("selbezoToken", token);

        AsyncTask<Void, Void, ApiResponse<PayApi$BuyResourceResult>> task = new PayApi$BuyResourceTask(objectId, objectType, payType, ticketId, cookiesWithToken, listener, userId);

        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Same token-then-request sequence as buyResource, spending hebi on a VIP product.
     */
    public static void buyVip(final Map<String, String> cookies, final long objectId, final int objectType, final int payType, final long ticketId, final PayApi$PayApiListener<PayApi$BuyVipResult> listener) {
        genToken(cookies, new PayApi$BuyVipTokenListener(cookies, objectId, objectType, payType, ticketId, listener));
    }

    public static void createDonateOrder(final Map<String, String> cookies, final PayApi$DonateProduct product, final int payChannel, final PayApi$PayApiListener<PayApi$GetOrderIdResult> listener) {

        AsyncTask<Void, Void, ApiResponse<PayApi$GetOrderIdResult>> task = new PayApi$DonateOrderTask(cookies, product, payChannel, listener);

        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    public static void activateDanmakuCard(final Map<String, String> cookies, final long ticketEntityId, final PayApi$PayApiListener<PayApi$ResourcePaidResult> listener) {

        AsyncTask<Void, Void, ApiResponse<PayApi$ResourcePaidResult>> task = new PayApi$ActivateDanmakuCardTask(cookies, ticketEntityId, listener);

        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * On success, a finished order with a positive objectType is also marked paid in the cache for
     * userId.
     */
    public static void checkOrder(final Map<String, String> cookies, final String businessOrderId, final PayApi$PayApiListener<PayApi$CheckOrderResult> listener, final long userId) {

        AsyncTask<Void, Void, ApiResponse<PayApi$CheckOrderResult>> task = new PayApi$CheckOrderTask(businessOrderId, cookies, listener, userId);

        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * All ids go out in one request. The same list is handed back to the listener, so it should
     * not change before the callback runs.
     */
    public static void checkPaid(final Map<String, String> cookies, final List<Long> ids, final int objectType, final PayApi$PayApiListener<PayApi$CheckPaidResult> listener) {

        AsyncTask<Void, Void, ApiResponse<PayApi$CheckPaidResult>> task = new PayApi$CheckPaidTask(objectType, ids, cookies, listener);

        if (Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Returns 0 if the object is queued for checking, 1 while it is being checked,
     * 2 if it is paid and 3 if it is unpaid.
     */
    public static int queryPayStatus(long userId, Map<String, String> cookies, long objectId, int objectType, boolean execPendingRunnableNow) {
        // Keys combine the type and the list name. objectType 4 gives 4-pending, 4-checking,
        // 4-paid and 4-unpaid.
        final String keyPending = String.format("%d-pending", objectType);
        final String keyChecking = String.format("%d-checking", objectType);
        final String keyPaid = String.format("%d-paid", objectType);
        final String keyUnpaid = String.format("%d-unpaid", objectType);

        // Switching users drops every cached list of every type, so no status of the previous user
        // is returned for the new one.
        if (PayApi.userId != userId) {
            PayApi.userId = userId;
            idsByStatus.clear();
        }
        
        // The four lists of a type are created together, so checking the paid list alone tells
        // whether the type has been set up.
        if (idsByStatus.get(keyPaid) == null) {
            idsByStatus.put(keyPending, new ArrayList<Long>());
            idsByStatus.put(keyChecking, new ArrayList<Long>());
            idsByStatus.put(keyPaid, new ArrayList<Long>());
            idsByStatus.put(keyUnpaid, new ArrayList<Long>());
        }

        List<Long> pending = idsByStatus.get(keyPending);
        List<Long> checking = idsByStatus.get(keyChecking);
        List<Long> paid = idsByStatus.get(keyPaid);
        List<Long> unpaid = idsByStatus.get(keyUnpaid);
        // Lookup order is paid, then unpaid, then checking. An id found in none of them is queued
        // as pending and reported as 0.
        if (paid.contains(objectId)) {
            return 2;
        } else if (unpaid.contains(objectId)) {
            return 3;
        } else if (checking.contains(objectId)) {
            return 1;
        } else {
            // Querying the same id again before the batch runs keeps a single entry.
            if (!pending.contains(objectId)) {
                pending.add(objectId);
            }
            // Each new query replaces the scheduled check, which debounces bursts. Example: ids 1,
            // 2 and 3 of one type queried 100 ms apart leave one runnable; it runs 500 ms after
            // the third query and sends [1, 2, 3].
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = new PayApi$PendingRunnable(cookies, objectType);
            // Running now moves pending into checking at once. The size check below is then false,
            // so nothing is posted.
            if (execPendingRunnableNow) {
                pendingRunnable.run();
            }
            if (pending.size() > 0) {
                handler.postDelayed(pendingRunnable, 500);
            }
        }
        return 0;
    }

    /**
     * Returns false, changing nothing, when userId is not the cached user or the type was never
     * queried.
     */
    public static boolean markPaid(long userId, long objectId, int objectType) {
        return updatePaidState(userId, objectId, objectType, true);
    }

    /**
     * With paid false, an id in unpaid is removed and not added anywhere else, so the next
     * queryPayStatus queues it for a new check. An id already in paid stays there.
     */
    public static boolean updatePaidState(long userId, long objectId, int objectType, boolean paid) {
        if (PayApi.userId != userId)
            return false;
        
        String keyPaid = String.format("%d-paid", objectType);
        String keyUnpaid = String.format("%d-unpaid", objectType);

        List<Long> pidList = idsByStatus.get(keyPaid);
        List<Long> unpidList = idsByStatus.get(keyUnpaid);
        if (pidList == null || unpidList == null) {
            return false;
        }
        // Boxing to Long makes this remove by value, not by index.
        if (unpidList.contains(objectId)) {
            unpidList.remove(Long.valueOf(objectId));
        }
        if (paid && !pidList.contains(objectId)) {
            pidList.add(objectId);
        }

        return true;
    }
}
