/*
 * Stores login details for manual and automatic login in one CollectionsManager store named by
 * USER_SHARE. Writers encrypt the user name, password and auto-login number with DES under
 * KeyManager.getKey3(context), and readers decrypt them with the same key. Before a new manual
 * login or auto-login number is saved, the current user name and number are copied, still
 * encrypted, into the "last" keys, which getLastUserInfo later decrypts. Every method first checks
 * its Context and, when it is null, returns without touching the store, giving false or null where
 * a value is expected.
 */
package com.org.wal.libs.login;

import android.content.Context;

import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.org.wal.libs.entity.UserInfo;
import com.org.wal.libs.shared_prefs.CollectionsManager;
import com.org.wal.libs.tools.StringUtils;

/**
 * Holds no per-instance state: every value lives in the shared store, so any caller and any
 * Context see the same data.
 */
public class UserManager {

    /**
     * 手动登录
     */
    public static final String LOGIN_TYPE_HAND = "Hand" ;

    /**
     * 自动登录
     */
    public static final String LOGIN_TYPE_AUTO = "Auto" ;
    /**
     * 是否加密
     */
    private final static boolean ISENCRYPT = true ;

    /**
     * UserManager tag
     */
    private final static String TAG = "UserManager";
    /**
     * UserManager object
     */
    private static UserManager sInstance = null;
    /**
     * 用户存储文件
     */
    public static final String USER_SHARE = "Wal_User";

    /**
     * 上一次用户用户名保存名称
     */
    private static final String LASTUSER = "lastUser";
    /**
     * 上一次自动登录号码保存名称
     */
    private static final String LASTNET = "LastNet";
    /**
     * 登陆用户名保存名称
     */
    private static final String USERNAME = "userName";
    /**
     * 用户密码保存名称
     */
    private static final String PASSWORD = "passWord";

    /**
     * 是否记住密码
     */
    private static final String ISREMEMBER = "isRemember";

    /**
     * 是否自动登陆
     */
    private static final String ISAUTOLOGIN = "isAutoLogin";

    /**
     * 网络登陆号码
     */
    private static final String NETLOGIN = "NetLogin";
    /**
     * 登陆方式
     */
    private static final String LOGINTYPE = "LoginType";

    /**
     * Creates the single instance on first use; the synchronized modifier stops two threads from
     * each creating one.
     */
    public static synchronized UserManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    /**
     * 设置当前手动登录用户信息
     *
     * @param context
     * @param userName
     * @param passWord
     * @param isRemember
     * @param isAutoLogin
     */
    public void setLoginType(Context context, String userName,
            String passWord, boolean isRemember, boolean isAutoLogin) {
        // With no context nothing is written, not even the login type.
        if (context == null) {
            return;
        }
        // Null or empty values skip encryption; below, a null leaves the stored entry untouched,
        // while an empty string is written as it is.
        if (!StringUtils.isEmpty(userName)) {
            userName = DES.encryptDES(userName,
                    KeyManager.getKey3(context));
        }
        if (!StringUtils.isEmpty(passWord)) {
            passWord = DES.encryptDES(passWord,
                    KeyManager.getKey3(context));
        }
        CollectionsManager cManager = CollectionsManager.getInstance(context,
                USER_SHARE);

            // The current entries are read before they are overwritten and copied as ciphertext
            // into LASTUSER and LASTNET. Empty entries are not copied, so an older "last" value
            // survives. Example: with user A stored, a call for user B leaves A's ciphertext in
            // LASTUSER and B's in USERNAME.
            String username = cManager.readStringData(USERNAME);
            String autoPhoneNum = cManager.readStringData(NETLOGIN);
            if (!StringUtils.isEmpty(username)) {
                cManager.writeStringData(LASTUSER, username);
            }
            if (!StringUtils.isEmpty(autoPhoneNum)) {
                cManager.writeStringData(LASTNET, autoPhoneNum);
            }

        if (userName != null) {
            cManager.writeStringData(USERNAME, userName);
        }
        if (passWord != null) {
            cManager.writeStringData(PASSWORD, passWord);
        }
        // The two flags and the login type are written on every call, so the current login is
        // marked manual even when an auto-login number is still stored.
        cManager.writeBooleanData(ISREMEMBER, isRemember);
        cManager.writeBooleanData(ISAUTOLOGIN, isAutoLogin);
        cManager.writeStringData(LOGINTYPE,LOGIN_TYPE_HAND);
    }

    /**
     * 设置是否保存密码
     *
     * @param context
     * @param remember
     */
    public void setRemember(Context context, boolean remember) {
        if (context == null) {
            return;
        }
        // Only the flag changes; the stored name and password are kept.
        CollectionsManager.getInstance(context, USER_SHARE).writeBooleanData(
                ISREMEMBER, remember);
    }

    /**
     * 设置是否自动登录
     *
     * @param context
     * @param isAuto
     */
    public void setAutoLogin(Context context, boolean isAuto) {
        if (context == null) {
            return;
        }
        CollectionsManager.getInstance(context, USER_SHARE).writeBooleanData(
                ISAUTOLOGIN, isAuto);
    }

    /**
     * 获取是否保存密码
     *
     * @param context
     * @return
     */
    public boolean isRemember(Context context) {
        if (context != null) {
            // If the flag was never written, the result is whatever CollectionsManager returns for
            // a missing boolean key.
            return CollectionsManager.getInstance(context, USER_SHARE)
                    .readBooleanData(ISREMEMBER);
        }
        return false;
    }

    /**
     * 获取是否自动登录
     *
     * @param context
     * @return
     */
    public boolean isAutoLogin(Context context) {
        if (context != null) {
            return CollectionsManager.getInstance(context, USER_SHARE)
                    .readBooleanData(ISAUTOLOGIN);
        }
        return false;
    }

    /**
     * 获取保存密码
     *
     * @param context
     * @return
     */
    public String getPassWord(Context context) {
        String data = null;
        if (context != null) {
            String result = CollectionsManager.getInstance(context, USER_SHARE)
                    .readStringData(PASSWORD);
            // Decrypts with the same key that setLoginType used for encryption.
            data = DES.decryptDES(result, KeyManager.getKey3(context));
        }
        return data;
    }

    /**
     * 获取保存用户名
     *
     * @param context
     * @return
     */
    public String getUserName(Context context) {
        String data = null;
        if (context != null) {
            String result = CollectionsManager.getInstance(context, USER_SHARE)
                    .readStringData(USERNAME);
            // Reverses the encryption applied in setLoginType, using the same key.
            data = DES.decryptDES(result, KeyManager.getKey3(context));
        }
        return data;
    }

    /**
     * 获取当前保存的用户信息
     *
     * @param context
     * @return
     */
    public UserInfo getCurrentUserInfo(Context context) {
        if (context == null) {
            return null;
        }
        UserInfo data = new UserInfo();
        CollectionsManager cManager = CollectionsManager.getInstance(context,
                USER_SHARE);
        // All six entries are read first. Only the three strings that writers encrypt are
        // decrypted; the flags and the login type are stored as plain values.
        String userName = cManager.readStringData(USERNAME);
        String passWord = cManager.readStringData(PASSWORD);
        boolean isRemember = cManager.readBooleanData(ISREMEMBER);
        boolean isAutoLogin = cManager.readBooleanData(ISAUTOLOGIN);
        String netLogin = cManager.readStringData(NETLOGIN);
        String loginType = cManager.readStringData(LOGINTYPE);

        // ISENCRYPT is a constant true, so this branch always runs.
        if (ISENCRYPT) {
            userName = DES.decryptDES(userName,
                    KeyManager.getKey3(context));
            passWord = DES.decryptDES(passWord,
                    KeyManager.getKey3(context));
            netLogin = DES.decryptDES(netLogin,
                    KeyManager.getKey3(context));
        }
        data.setUserName(userName);
        data.setPassWord(passWord);
        data.setRemember(isRemember);
        data.setAutoLogin(isAutoLogin);
        data.setNetLogin(netLogin);
        data.setLoginType(loginType);
        return data;
    }

    /**
     * 获取上一次保存的用户信息
     *
     * @param context
     * @return
     */
    public UserInfo getLastUserInfo(Context context) {
        if (context == null) {
            return null;
        }
        UserInfo data = new UserInfo();
        CollectionsManager cManager = CollectionsManager.getInstance(context,
                USER_SHARE);
        String username = cManager.readStringData(LASTUSER);
        String autoPhoneNum = cManager.readStringData(LASTNET);
        if (ISENCRYPT) {
            username = DES.decryptDES(username,
                    KeyManager.getKey3(context));
            autoPhoneNum = DES.decryptDES(autoPhoneNum,
                    KeyManager.getKey3(context));
        }
        // Only the user name and number have "last" copies. The other fields get an empty string
        // or false, so callers still receive a fully filled object.
        data.setUserName(username);
        data.setPassWord("");
        data.setRemember(false);
        data.setAutoLogin(false);
        data.setNetLogin(autoPhoneNum);
        data.setLoginType("");
        return data;
    }

    /**
     * 清除当前保存用户信息
     *
     * @param context
     */
    public void clearUserInfo(Context context) {
        if (context != null) {
            CollectionsManager cManager = CollectionsManager.getInstance(
                    context, USER_SHARE);
            // Clearing is left to CollectionsManager for the USER_SHARE store, which holds the
            // current and the "last" entries alike.
            cManager.ClearData();
        }
    }

    /**
     * 保存自动登录号码，原有用户名和号码存为上一次的记录
     * @param context
     * @param autoPhoneNum
     */
    public void setAutoPhoneNum(Context context,String autoPhoneNum){
        if(context != null){
            // An empty or null number skips encryption and is still written to NETLOGIN below
            // exactly as it was passed.
            if (!StringUtils.isEmpty(autoPhoneNum)) {
                autoPhoneNum = DES.encryptDES(autoPhoneNum, KeyManager.getKey3(context)) ;
            }


            CollectionsManager cManager = CollectionsManager.getInstance(
                    context, USER_SHARE);

            // This is the same backup step as in setLoginType, so either kind of login moves the
            // previous identity into the "last" slots.
            String username = cManager.readStringData(USERNAME);
            String LastautoPhoneNum = cManager.readStringData(NETLOGIN);
            if (!StringUtils.isEmpty(username)) {
                cManager.writeStringData(LASTUSER, username);
            }
            if (!StringUtils.isEmpty(LastautoPhoneNum)) {
                cManager.writeStringData(LASTNET, LastautoPhoneNum);
            }

            // The new number replaces the current one. The user name and password entries stay in
            // place, and only the login type switches to Auto.
            cManager.writeStringData(NETLOGIN,autoPhoneNum);

            cManager.writeStringData(LOGINTYPE,LOGIN_TYPE_AUTO);
        }
    }

    /**
     * 获取保存的自动登录号码
     * @param context
     * @return
     */
    public String getAutoPhoneNum(Context context){
        if (context == null) {
            return null;
        }
        CollectionsManager cManager = CollectionsManager.getInstance(context,
                USER_SHARE);
        String autoPhoneNum = cManager.readStringData(NETLOGIN);
        // Decrypts the number with the key used in setAutoPhoneNum.
        return DES.decryptDES(autoPhoneNum,
                KeyManager.getKey3(context));
    }

}
