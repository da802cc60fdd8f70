/*
 * Wraps one SharedPreferences entry holding a Boolean, String or Integer, and picks a typed proxy
 * from the runtime type of the default value given to the constructor. The proxy's init runs its
 * body once. If the key is absent it writes the default into the preferences; otherwise it loads
 * the stored value. Either way the result is cached in settingValue. getValue returns that cached
 * value. setAndCommit updates both the cache and the preferences, while setValue and reset change
 * only the cached copy. For any other type no proxy is made and a warning is logged.
 */
package com.milania.base;

import android.content.SharedPreferences;

/**
 * [職責] Profile 儲存設定值的封裝物件
 */
public class ProfileSetting<T>
{
    /**
     * Immutable key and default pair, passed to every proxy call so the proxies themselves hold no
     * key.
     */
    private class Settings
        implements ISettingPair {

        private final String _key;
        private final Object _defValue;

        public Settings(String key, Object def) {
            _key = key;
            _defValue = def;
        }

        @Override
        public String getKey() {
            return _key;
        }

        @Override
        public Object getDefValue() {
            return _defValue;
        }
    }

    private interface ISettingPair {

        String getKey();

        Object getDefValue();
    }

    /**
     * Base for the typed proxies: init and the three-argument setValue are typed per subclass,
     * while the one-argument setValue touches only the cached value and never the preferences.
     */
    private abstract class IProxy {

        protected Object settingValue;

        abstract IProxy init(ISettingPair sp, SharedPreferences sharePrefs);

        abstract void setValue(ISettingPair sp, SharedPreferences sharePrefs, Object value);

        public Object getValue() {
            return settingValue;
        }

        public void setValue(Object value) {
            settingValue = value;
        }
    }

    private final class _BooleanSetting
        extends IProxy {

        /**
         * Once set, init returns at once, so later changes made to the same key through other
         * SharedPreferences users are not seen by this proxy.
         */
        private boolean _isInit = false;

        @Override
        public IProxy init(ISettingPair sp, SharedPreferences sharePrefs) {

            if(!_isInit) {
                // When the key is missing, the default is written through, so afterwards the key
                // exists and the cache equals the default.
                if(!sharePrefs.contains(sp.getKey()))
                    setValue(sp, sharePrefs, sp.getDefValue());
                else {
                    // Unboxing the default cannot fail here, since the constructor only picks this
                    // proxy for a Boolean default.
                    settingValue = sharePrefs.getBoolean(sp.getKey(), (boolean) sp.getDefValue());
                }
                _isInit = true;
            }
            return this;
        }

        @Override
        public void setValue(ISettingPair sp, SharedPreferences sharePrefs, Object value) {
            boolean v = (boolean) value;
            settingValue = value;
            // With null preferences the new value is kept in the cache only.
            if(null == sharePrefs ) return;
            // apply stores asynchronously; the cache is already updated, so reads through this
            // object see the new value at once.
            sharePrefs.edit().putBoolean(sp.getKey(), v).apply();
        }
    }

    private final class _IntSetting
        extends IProxy {

        private boolean _isInit = false;

        @Override
        public IProxy init(ISettingPair sp, SharedPreferences sharePrefs) {

            if(!_isInit) {
                // Same first-use rule as the Boolean proxy: a missing key gets the Integer default
                // written.
                if(!sharePrefs.contains(sp.getKey()))
                    setValue(sp, sharePrefs, sp.getDefValue());
                else {
                    settingValue = sharePrefs.getInt(sp.getKey(), (int) sp.getDefValue());
                }
                _isInit = true;
            }
            return this;
        }

        @Override
        public void setValue(ISettingPair sp, SharedPreferences sharePrefs, Object value) {
            int v = (int) value;
            settingValue = value;
            if(null == sharePrefs ) return;
            sharePrefs.edit().putInt(sp.getKey(), v).apply();
        }
    }

    private final class _StringSetting
        extends IProxy {

        private boolean _isInit = false;

        @Override
        public IProxy init(ISettingPair sp, SharedPreferences sharePrefs) {

            if(!_isInit) {
                // Same first-use rule: a missing key gets the String default written, so the key
                // is present after init.
                if(!sharePrefs.contains(sp.getKey())) {
                    setValue(sp, sharePrefs, sp.getDefValue());
                } else {
                    settingValue = sharePrefs.getString(sp.getKey(), (String) sp.getDefValue());
                }
                _isInit = true;
            }
            return this;
        }

        @Override
        public void setValue(ISettingPair sp, SharedPreferences sharePrefs, Object value) {
            String v = (String) value;
            settingValue = value;
            if(null == sharePrefs ) return;
            sharePrefs.edit().putString(sp.getKey(), v).apply();
        }
    }

    private final SharedPreferences _profile;
    private final ISettingPair _setting;
    private final IProxy _proxy;

    public ProfileSetting(SharedPreferences profile, String key, T val) {
        _profile = profile;
        _setting = new Settings(key, val);
        // Example: new ProfileSetting<>(prefs, "k", 5) takes the Integer branch, and init runs
        // right away, so an absent "k" is stored as 5 during construction.
        if (val instanceof Boolean) {
            _proxy = new _BooleanSetting().init(_setting, profile);
        }
        else if (val instanceof String) {
            _proxy = new _StringSetting().init(_setting, profile);
        } else if(val instanceof Integer) {
            _proxy = new _IntSetting().init(_setting, profile);
        }
        else {
            _proxy = null;
            Log.w("ProfileSetting.getValue", "目前僅提供 bool, int, string 等三種型別的取值設定");
        }
    }

    public T getValue() {
        // init is a no-op after construction, so this returns the cached value, including one set
        // by setValue without a commit.
        return (T) _proxy.init(_setting, _profile).getValue();
    }

    public void setAndCommit(T val) {
        // Updates the cache and writes the preferences in one call.
        _proxy.setValue(_setting, _profile, val);
    }

    public void setValue(T val) {
        // Memory only: the stored value stays as it was until setAndCommit is called.
        _proxy.setValue(val);
    }

    /**
     * Puts the constructor default back in the cache only; the preferences keep whatever was last
     * committed.
     */
    public void reset() { _proxy.setValue(_setting.getDefValue());}
}
