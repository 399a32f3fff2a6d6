/*
 * Persists app settings in SharedPreferences through static helpers that open their file by name
 * on every call. Login data (user id, mobile, token, new-user flag) and the first-launch flag live
 * in the BUTLER_SP file; the id, mobile and token getters throw AccountException with code "1"
 * when the stored text is empty or absent. Typed key-value pairs go to agent_preference, or to
 * agent_preference_user or agent_preference_new_user chosen by a boolean, with the stored type
 * picked from the runtime class of the value or default. The generic writers and clearPreferences
 * finish through SharedPreferencesCompat.applyOrCommit, which prefers the asynchronous apply and
 * falls back to commit.
 */
package com.callazo.cardbutler.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.model.user.UserBaseInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class SPUtils {

    /**
     * Returns true until markFirstLaunchDone has stored false, because an absent key falls back to
     * the default true.
     */
    public static boolean isFirstLaunch(Context context)
    {
        return context.getSharedPreferences("BUTLER_SP", Context.MODE_PRIVATE).getBoolean("butler_first", true);
    }

    public static void markFirstLaunchDone(Context context)
    {
        context.getSharedPreferences("BUTLER_SP", Context.MODE_PRIVATE).edit().putBoolean("butler_first", false).apply();
    }

    /**
     * Overwrites the four login keys with empty strings instead of removing them; the getters
     * treat empty as missing, so getToken, getMobile and getUserId throw afterwards. The write
     * goes through apply, and reads in the same process see the new values at once.
     */
    public static void clearLoginInfo(Context context)
    {
        context.getSharedPreferences("BUTLER_SP", Context.MODE_PRIVATE).edit()
                .putString("butler_userId", "")
                .putString("butler_mobile", "")
                .putString("butler_token", "")
                .putString("butler_isnew", "")
                .apply();
    }

    public static void setToken(Context context,String token)
    {
        context.getSharedPreferences("BUTLER_SP", Context.MODE_PRIVATE).edit()
                .putString("butler_token", token)
                .apply();
    }

    /**
     * A never-written key and a value cleared by clearLoginInfo both come back as "", so callers
     * handle AccountException rather than testing for empty text.
     */
    public static String getToken(Context context) throws AccountException {
        String result = context.getSharedPreferences("BUTLER_SP", Context.MODE_PRIVATE).getString("butler_token", "");
        if(TextUtils.isEmpty(result)) throw new AccountException("1","token 为空");
        return result;
    }

    public static void setMobile(Context context,String mobile)
    {
        context.getSharedPreferences("BUTLER_SP", Context.MODE_PRIVATE).edit()
                .putString("butler_mobile", mobile)
                .apply();
    }

    public static String getMobile(Context context) throws AccountException {
        String result = context.getSharedPreferences("BUTLER_SP", Context.MODE_PRIVATE).getString("butler_mobile", "");
        if(TextUtils.isEmpty(result)) throw new AccountException("1","mobile 为空");
        return result;
    }

    public static void setUserId(Context context,String userId)
    {
        context.getSharedPreferences("BUTLER_SP", Context.MODE_PRIVATE).edit()
                .putString("butler_userId", userId)
                .apply();
    }
    /**
     * No getter in this class reads the butler_isnew key back; only clearLoginInfo resets it.
     */
    public static void setIsNew(Context context,String isNew)
    {
        context.getSharedPreferences("BUTLER_SP", Context.MODE_PRIVATE).edit()
                .putString("butler_isnew", isNew)
                .apply();
    }

    public static String getUserId(Context context) throws AccountException {
        String result = context.getSharedPreferences("BUTLER_SP", Context.MODE_PRIVATE).getString("butler_userId", "");
        if(TextUtils.isEmpty(result)) throw new AccountException("1","userId 为空");
        return result;
    }

    /**
     * Chooses the typed put from the runtime class of value, so an Integer and a Long under the
     * same key are stored differently and must be read back with a default of the same class. Any
     * other type, including null, is stored as its String.valueOf text, so null becomes "null".
     */
    public static void putPreference(Context context, String key, Object value) {
        // Mode 0 is Context.MODE_PRIVATE; this is the same file getPreference and the String
        // helpers at the end of the class use.
        SharedPreferences pref = context.getSharedPreferences("agent_preference", 0);
        SharedPreferences.Editor editor = pref.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            String str = String.valueOf(value);
            editor.putString(key, str == null ? "" : str);
        }
        SharedPreferencesCompat.applyOrCommit(editor);
    }

    /**
     * Same typed dispatch as putPreference, but userType true writes to agent_preference_user and
     * false to agent_preference_new_user, the two files clearPreferences empties separately.
     */
    public static void putPreferenceByUserType(Context context, String key, Object value, boolean userType) {
        SharedPreferences pref;
        SharedPreferences.Editor editor;
        String str;
        if (userType) {
            pref = context.getSharedPreferences("agent_preference_user", 0);
            editor = pref.edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Float) value).floatValue());
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value).longValue());
            } else {
                str = String.valueOf(value);
                editor.putString(key, str == null ? "" : str);
            }
            SharedPreferencesCompat.applyOrCommit(editor);
            return;
        }
        pref = context.getSharedPreferences("agent_preference_new_user", 0);
        editor = pref.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            str = String.valueOf(value);
            editor.putString(key, str == null ? "" : str);
        }
        SharedPreferencesCompat.applyOrCommit(editor);
    }

    /**
     * The class of defaultObject selects the getter and thus the expected stored type; for example
     * a default of 0 reads an int and returns an Integer. A default of any other class, or null,
     * returns null without reading the file, so values stored by the String.valueOf fallback are
     * only reachable with a String default.
     */
    public static Object getPreference(Context context, String key, Object defaultObject) {
        SharedPreferences pref = context.getSharedPreferences("agent_preference", 0);
        if (defaultObject instanceof String) {
            return pref.getString(key, (String) defaultObject);
        }
        if (defaultObject instanceof Integer) {
            return Integer.valueOf(pref.getInt(key, ((Integer) defaultObject).intValue()));
        }
        if (defaultObject instanceof Boolean) {
            return Boolean.valueOf(pref.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
        }
        if (defaultObject instanceof Float) {
            return Float.valueOf(pref.getFloat(key, ((Float) defaultObject).floatValue()));
        }
        if (defaultObject instanceof Long) {
            return Long.valueOf(pref.getLong(key, ((Long) defaultObject).longValue()));
        }
        return null;
    }

    /**
     * Reads from the same file putPreferenceByUserType writes for the given flag. defaultObject is
     * reassigned to the result, so an unsupported or null default yields null, not the default
     * itself.
     */
    public static Object getPreferenceByUserType(Context context, String key, Object defaultObject, boolean userType) {
        SharedPreferences pref;
        Object object;
        if (userType) {
            pref = context.getSharedPreferences("agent_preference_user", 0);
            object = null;
            if (defaultObject instanceof String) {
                object = pref.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                object = pref.getInt(key, ((Integer) defaultObject).intValue());
            } else if (defaultObject instanceof Boolean) {
                object = pref.getBoolean(key, ((Boolean) defaultObject).booleanValue());
            } else if (defaultObject instanceof Float) {
                object = pref.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                object = pref.getLong(key, (Long) defaultObject);
            }
            defaultObject = object;
        } else {
            pref = context.getSharedPreferences("agent_preference_new_user", 0);
            object = null;
            if (defaultObject instanceof String) {
                object = pref.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                object = pref.getInt(key, ((Integer) defaultObject).intValue());
            } else if (defaultObject instanceof Boolean) {
                object = pref.getBoolean(key, ((Boolean) defaultObject).booleanValue());
            } else if (defaultObject instanceof Float) {
                object = pref.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                object = pref.getLong(key, (Long) defaultObject);
            }
            defaultObject = object;
        }
        return defaultObject;
    }

    /**
     * Removes every key in the chosen file. Only the user-file branch then posts the object
     * returned by UserBaseInfo.getInstance() on the default EventBus, after the clear has been
     * handed to the editor, so subscribers of that type are notified; the new-user branch posts
     * nothing.
     */
    public static void clearPreferences(Context context, boolean isUser) {
        if (isUser) {
            SharedPreferences.Editor editor = context.getSharedPreferences("agent_preference_user", 0).edit();
            editor.clear();
            SharedPreferencesCompat.applyOrCommit(editor);
            EventBus.getDefault().post(UserBaseInfo.getInstance());
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("agent_preference_new_user", 0).edit();
        editor.clear();
        SharedPreferencesCompat.applyOrCommit(editor);
    }

    /**
     * Depends on CardButlerApplication.context being set before the call; a missing key yields "".
     * Shares the agent_preference file with putPreference and getPreference.
     */
    public static String getStringPreference(String key) {
        return CardButlerApplication.context.getSharedPreferences("agent_preference", 0).getString(key, "");
    }

    public static void putStringPreference(String key, String value) {
        CardButlerApplication.context.getSharedPreferences("agent_preference", 0).edit().putString(key, value).apply();
    }

    /**
     * Holds the reflective lookup of Editor.apply, done once when this nested class is first used.
     */
    private static class SharedPreferencesCompat {
        private static final Method applyMethod = findApplyMethod();

        /**
         * Returns null when the running platform's Editor has no apply method, which makes
         * applyOrCommit always use commit.
         */
        private static Method findApplyMethod() {
            Method m = null;
            try {
                return SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
            } catch (NoSuchMethodException e) {
                return m;
            }
        }

        /**
         * Invokes apply when it was found; if it is absent or the reflective call throws one of
         * the caught exceptions, control falls through to the synchronous commit, so the edit is
         * still written.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor, new Object[0]);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e2) {
            } catch (InvocationTargetException e3) {
            }
            editor.commit();
        }
    }
}
