/*
 * Wraps one named SharedPreferences file opened in private mode and keeps a single Editor for the
 * helper's lifetime. Writes pick a typed putter from the value's runtime class, and reads pick a
 * typed getter from the default's runtime class, so a key must be read with a default of the same
 * type it was written with. Every put, remove and clear ends with a synchronous commit, so the
 * change is on disk when the call returns.
 */
package com.yc.drvingtrain.ydj.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesHelper {

    /**
     * Reads go straight through this instance, and writes go through the shared editor below.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SharedPreferencesHelper(Context context, String spName){
        this.sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
    }

    /**
     * Any type other than the five handled ones is stored as its toString() text, so it can only
     * be read back as a String.
     */
    public void put(String key, Object object){
        if (object instanceof String){
            editor.putString(key, (String) object);
        } else if (object instanceof Integer){
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean){
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float){
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long){
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.commit();
    }

    /**
     * For example, getSharedPreference("n", 0) returns an Integer; if "n" was stored with put("n",
     * 5L), the platform getter throws ClassCastException. A default of any other type, including
     * null, reads a String with a null default.
     */
    public Object getSharedPreference(String key, Object defaultObject){
        if (defaultObject instanceof String){
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer){
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean){
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float){
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long){
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else {
            return sharedPreferences.getString(key, null);
        }
    }

    public void remove(String key){
        editor.remove(key);
        editor.commit();
    }

    public void clear(){
        editor.clear();
        editor.commit();
    }

    public Boolean contain(String key){
        return sharedPreferences.contains(key);
    }

    public Map<String,?> getAll(){
        return sharedPreferences.getAll();
    }
}
