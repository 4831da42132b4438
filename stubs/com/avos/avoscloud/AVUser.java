/*
 * Stand-in for the backend SDK's AVUser (com.avos.avoscloud): a "_User" object of the in-process
 * store, with sign-up, log-in and the current user (kept in the store file). Sending an SMS is a
 * plain stand-in: each request makes a random 6-digit code for that phone and writes it to the log
 * (tag "AVOSCloud") instead of sending it. verifyMobilePhoneInBackground accepts the last code
 * sent and makes the user of that phone the current one; the code log-in accepts the last code
 * sent to that phone; the password reset by SMS accepts the last code sent and sets the password of the
 * user of that phone. Each code works once. With no connected network each call fails with code 100.
 */
package com.avos.avoscloud;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AVUser extends AVObject {

    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static String lastPhone;
    private static String lastCode;

    public AVUser() {
        super("_User");
    }

    public static AVUser getCurrentUser() {
        return LocalStore.get().getCurrentUser();
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public String getUsername() {
        return (String) get("username");
    }

    public String getMobilePhoneNumber() {
        return (String) get("mobilePhoneNumber");
    }

    /** Saves the new user, makes it the current one and sends a code to its phone. */
    public void signUpInBackground(final SignUpCallback callback) {
        AVException error = null;
        try {
            LocalStore.checkNetwork();
            String phone = getMobilePhoneNumber();
            if (phone != null && findUser("mobilePhoneNumber", phone) != null) {
                throw new AVException(214, "Mobile phone number has already been taken.");
            }
            if (findUser("username", getUsername()) != null) {
                throw new AVException(202, "Username has already been taken.");
            }
            save();
            LocalStore.get().setCurrentUser(this);
            if (phone != null) {
                sendCode(phone);
            }
        } catch (AVException e) {
            error = e;
        }
        post(callback, error);
    }

    public static void logInInBackground(String username, String password, final LogInCallback<AVUser> callback) {
        AVUser user = findUser("username", username);
        AVException error = null;
        try {
            LocalStore.checkNetwork();
            if (user == null) {
                throw new AVException(211, "Could not find user.");
            }
            if (!password.equals(user.get("password"))) {
                throw new AVException(210, "The username and password mismatch.");
            }
            LocalStore.get().setCurrentUser(user);
        } catch (AVException e) {
            error = e;
        }
        post(callback, error == null ? getCurrentUser() : null, error);
    }

    public static void requestMobilePhoneVerifyInBackground(String phone, RequestMobileCodeCallback callback) {
        requestCode(phone, false, callback);
    }

    public static void requestPasswordResetBySmsCodeInBackground(String phone, RequestMobileCodeCallback callback) {
        requestCode(phone, false, callback);
    }

    public static void requestLoginSmsCodeInBackground(String phone, RequestMobileCodeCallback callback) {
        requestCode(phone, true, callback);
    }

    /** Sends a code to the phone; registered: only to a user's phone (else 213). */
    private static void requestCode(String phone, boolean registered, RequestMobileCodeCallback callback) {
        AVException error = null;
        try {
            LocalStore.checkNetwork();
            if (registered && findUser("mobilePhoneNumber", phone) == null) {
                throw new AVException(213, "Mobile phone number not found.");
            }
            sendCode(phone);
        } catch (AVException e) {
            error = e;
        }
        post(callback, error);
    }

    public static void verifyMobilePhoneInBackground(String code, AVMobilePhoneVerifyCallback callback) {
        AVException error = null;
        try {
            LocalStore.checkNetwork();
            String phone = useCode(lastPhone, code, true);
            AVUser user = findUser("mobilePhoneNumber", phone);
            if (user != null) {
                LocalStore.get().setCurrentUser(user);
            }
        } catch (AVException e) {
            error = e;
        }
        post(callback, error);
    }

    /** Sets the password of the user of the phone that the code was sent to (else 213). */
    public static void resetPasswordBySmsCodeInBackground(String code, String password, UpdatePasswordCallback callback) {
        AVException error = null;
        try {
            LocalStore.checkNetwork();
            AVUser user = findUser("mobilePhoneNumber", useCode(lastPhone, code, true));
            if (user == null) {
                throw new AVException(213, "Mobile phone number not found.");
            }
            user.setPassword(password);
            user.save();
            // The current user's object is saved whole later on, so it takes the new password too.
            if (getCurrentUser() != null && user.getObjectId().equals(getCurrentUser().getObjectId())) {
                getCurrentUser().setPassword(password);
            }
        } catch (AVException e) {
            error = e;
        }
        post(callback, error);
    }

    /** Logs in the user of this phone, or signs one up (username = phone) when there is none. */
    public static void signUpOrLoginByMobilePhoneInBackground(String phone, String code, LogInCallback<AVUser> callback) {
        AVException error = null;
        try {
            LocalStore.checkNetwork();
            useCode(phone, code, false);
            AVUser user = findUser("mobilePhoneNumber", phone);
            if (user == null) {
                user = new AVUser();
                user.setUsername(phone);
                user.put("mobilePhoneNumber", phone);
                user.save();
            }
            LocalStore.get().setCurrentUser(user);
        } catch (AVException e) {
            error = e;
        }
        post(callback, error == null ? getCurrentUser() : null, error);
    }

    private static synchronized void sendCode(String phone) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastPhone = phone;
        lastCode = code;
        Log.i("AVOSCloud", "SMS code for " + phone + ": " + code);
    }

    /** Uses up the code: the last one sent, or (last false) the last one sent to the phone. */
    private static synchronized String useCode(String phone, String code, boolean last) throws AVException {
        String expected = last ? lastCode : smsCodes.get(phone);
        if (phone == null || expected == null || !expected.equals(code)) {
            throw new AVException(603, "Invalid SMS code.");
        }
        smsCodes.remove(phone);
        if (phone.equals(lastPhone)) {
            lastCode = null;
        }
        return phone;
    }

    private static AVUser findUser(String key, String value) {
        for (AVObject user : LocalStore.get().find("_User")) {
            if (value != null && value.equals(user.get(key))) {
                return (AVUser) user;
            }
        }
        return null;
    }

    private static void post(final RequestMobileCodeCallback callback, final AVException error) {
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    private static void post(final AVMobilePhoneVerifyCallback callback, final AVException error) {
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    private static void post(final UpdatePasswordCallback callback, final AVException error) {
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    private static void post(final SignUpCallback callback, final AVException error) {
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    private static void post(final LogInCallback<AVUser> callback, final AVUser user, final AVException error) {
        LocalStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(user, error);
            }
        });
    }
}
