// Stand-in for the YY udb open sign-in SDK (no registry serves it): the udb service is not rebuilt and nothing
// goes to the network. Accounts live in a small local store, files/udb/accounts.properties, one line an account:
// name=sha1-hex-of-password,yyuid,yyid,last-login-millis (0 = never). Sign-in checks the password against it, sign-up
// by phone adds to it; SMS and picture codes are not sent, so any non-empty SMS code is taken and no picture code is
// ever asked. Answers come on the main thread.
package com.yy.android.udbopensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.JumpCode;
import com.yy.android.udbopensdk.entity.LoginAck;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

public enum OpenUdbSdk {
    INSTANCE;

    private File store;
    private Handler main;

    public void init(Context context) {
        store = new File(context.getFilesDir(), "udb/accounts.properties");
        main = new Handler(Looper.getMainLooper());
    }

    public void LoginWithPassword(String account, String password, String[] appIds, String[] timestamps, String extension,
                                  OnResultListener listener) {
        LoginWithPassword(account, password, null, null, appIds, timestamps, extension, listener);
    }

    public synchronized void LoginWithPassword(String account, String password, String picId, String picCode, String[] appIds,
                                               String[] timestamps, String extension, OnResultListener listener) {
        if (store == null) {
            fail(listener, "OpenUdbSdk is not initialised");
            return;
        }
        Properties accounts = load();
        String[] entry = fields(accounts, account);
        LoginAck2 ack = new LoginAck2();
        if (entry == null || !entry[0].equals(sha1(password))) {
            ack.resCode = LoginAck.ACCOUNT_OR_PWD_ERROR;
            ack.reason = "account or password error";
        } else {
            ack.resCode = LoginAck.SUC;
            ack.yyuid = Long.parseLong(entry[1]);
            ack.loginData = new LoginAck2.LoginDataAck();
            ack.loginData.yyid = Long.parseLong(entry[2]);
            ack.loginData.udbUid = ack.yyuid;
            ack.loginData.passport = account;
            ack.loginData.accessToken = sha1(account + ":" + entry[0]);
            accounts.setProperty(account, entry[0] + "," + entry[1] + "," + entry[2] + "," + System.currentTimeMillis());
            save(accounts);
        }
        answer(listener, ack);
    }

    /** A ticket for a known account, or null. */
    public synchronized JumpCode ExchangeTicketByte(long yyuid, String appId) {
        if (store == null) {
            return null;
        }
        Properties accounts = load();
        for (String name : accounts.stringPropertyNames()) {
            String[] entry = fields(accounts, name);
            if (entry != null && Long.parseLong(entry[1]) == yyuid) {
                JumpCode code = new JumpCode();
                code.setTagappid(appId);
                code.setOtps(("udb:" + yyuid + ":" + appId + ":" + entry[0]).getBytes());
                return code;
            }
        }
        return null;
    }

    /** Accounts that signed in on this device, the latest first. */
    public synchronized List<AccountData> getSelfLoginList() {
        List<AccountData> list = new ArrayList<AccountData>();
        if (store == null) {
            return list;
        }
        Properties accounts = load();
        for (String name : accounts.stringPropertyNames()) {
            String[] entry = fields(accounts, name);
            if (entry != null && entry.length > 3 && Long.parseLong(entry[3]) > 0) {
                AccountData data = new AccountData();
                data.accountName = name;
                data.yyUid = Long.parseLong(entry[1]);
                data.yyid = Long.parseLong(entry[2]);
                data.last_loginTime = entry[3];
                list.add(data);
            }
        }
        Collections.sort(list, new Comparator<AccountData>() {
            @Override
            public int compare(AccountData a, AccountData b) {
                return Long.valueOf(b.last_loginTime).compareTo(Long.valueOf(a.last_loginTime));
            }
        });
        return list;
    }

    public void refreshIdentifyCode(OnResultListener listener) {
        fail(listener, "picture codes are not used here");
    }

    public synchronized void registerGetSMSCode(String phone, OnResultListener listener) {
        if (store == null) {
            fail(listener, "OpenUdbSdk is not initialised");
            return;
        }
        SendSmsCode4RegAck ack = new SendSmsCode4RegAck();
        if (fields(load(), phone) != null) {
            ack.resCode = SendSmsCode4RegAck.PHONE_REGISTERED;
            ack.reason = "phone number already registered";
        } else {
            ack.resCode = SendSmsCode4RegAck.SUC;
        }
        answer(listener, ack);
    }

    public synchronized void registerByPhone(String phone, String password, String smsCode, String extension,
                                             OnResultListener listener) {
        if (store == null) {
            fail(listener, "OpenUdbSdk is not initialised");
            return;
        }
        Properties accounts = load();
        Register4PhoneAck ack = new Register4PhoneAck();
        if (fields(accounts, phone) != null) {
            ack.resCode = Register4PhoneAck.PHONE_REGISTERED;
            ack.reason = "phone number already registered";
        } else if (smsCode == null || smsCode.length() == 0) {
            ack.resCode = Register4PhoneAck.REFUSED;
            ack.reason = "SMS code is empty";
        } else {
            long yyuid = 50000001L;
            for (String name : accounts.stringPropertyNames()) {
                String[] entry = fields(accounts, name);
                if (entry != null) {
                    yyuid = Math.max(yyuid, Long.parseLong(entry[1]) + 1);
                }
            }
            ack.resCode = Register4PhoneAck.SUC;
            ack.yyuid = yyuid;
            ack.yyid = yyuid + 900000000L;
            ack.passport = phone;
            accounts.setProperty(phone, sha1(password) + "," + ack.yyuid + "," + ack.yyid + ",0");
            save(accounts);
        }
        answer(listener, ack);
    }

    private static String[] fields(Properties accounts, String name) {
        String value = name == null ? null : accounts.getProperty(name);
        if (value == null) {
            return null;
        }
        String[] entry = value.split(",");
        return entry.length >= 3 ? entry : null;
    }

    private Properties load() {
        Properties accounts = new Properties();
        if (store.exists()) {
            try {
                InputStream in = new FileInputStream(store);
                try {
                    accounts.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + store, e);
            }
        }
        return accounts;
    }

    private void save(Properties accounts) {
        store.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(store);
            try {
                accounts.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + store, e);
        }
    }

    public static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void answer(final OnResultListener listener, final IUdbResult result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private void fail(final OnResultListener listener, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }
}
