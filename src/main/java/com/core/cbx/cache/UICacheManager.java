package com.core.cbx.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * A service which manages the UI Cache.
 * Now, UI Cache include two parts, one is the Form Cache, another one is the Action Cache.
 */
public final class UICacheManager
{
    // for form cache
    private final Map<String, Object> formCache  = new HashMap<String, Object>();
    // for action cache
    private final Map<String, Class>  actionCache = new HashMap<String, Class>();
    
    /**
     * The constructor is private, so getInstance is the only way to get the cache.
     */
    private UICacheManager ()
    {
    }
    
    /**
     * The JVM creates the instance when this holder class is first initialized, which is on the
     * first getInstance call, and it does so once.
     */
    static class SingletonHolder
    {
        static UICacheManager instance = new UICacheManager();
    }
    
    /**
     * getInstance
     * @return UICacheManager
     */
    public static UICacheManager getInstance()
    {
        return SingletonHolder.instance;
    }
    
    /**
     * put the form into form cache
     * @param key the cache key
     * @param result form object
     */
    public void putInFormCache (String key, Object result)
    {
        // Both caches are plain HashMaps without locking, so callers that share the singleton
        // across threads must coordinate their access. A put with an existing key replaces the
        // earlier form.
        formCache.put(key, result);
    }
    
    /**
     * put the action class into action cache
     * @param key the cache key
     * @param actionClz which is a action
     */
    public void putInActionCache (String key, Class actionClz)
    {
        // Like the form cache, a repeated key overwrites the earlier class.
        actionCache.put(key, actionClz);
    }
    
    /**
     * get form by key
     * @param key the cache key
     * @return Object
     */
    public Object getForm(String key)
    {
        // Returns null both for a missing key and for a key stored with a null value; use
        // containForm to tell them apart.
        return formCache.get(key);
    }
    
    /**
     * get action class by key
     * @param key the cache key
     * @return Class
     */
    public Class getAction(String key)
    {
        return actionCache.get(key);
    }
    
    /**
     * check form exists in form cache manager
     * @param key the cache key
     * @return boolean
     */
    public boolean containForm(String key)
    {
        // This is the only way to tell a missing key from one stored with a null form.
        return formCache.containsKey(key);
    }
    
    /**
     * check action exists in the action cache manager
     * @param key the cache key
     * @return boolean
     */
    public boolean containAction(String key)
    {
        return actionCache.containsKey(key);
    }
    
    /**
     * get form cache
     * @return Map
     */
    public Map<String, Object> getFormCache()
    {
        // Returns the live map, so changes made through it change the cache itself.
        return formCache;
    }
    
    /**
     * get action cache
     * @return Map
     */
    public Map<String, Class> getActionCache()
    {
        // Returns the live map, not a copy.
        return actionCache;
    }
    
    /**
     * clear form cache
     */
    public void clearFormCache()
    {
        formCache.clear();
    }
    
    /**
     * clear action cache
     */
    public void clearActionCache()
    {
        actionCache.clear();
    }
    
    /**
     * clear UI cache
     */
    public void clearCache()
    {
        // Clears forms first, then action classes; the two caches do not depend on each other.
        clearFormCache();
        clearActionCache();
    }
}
