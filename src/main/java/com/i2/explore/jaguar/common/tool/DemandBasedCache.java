package com.i2.explore.jaguar.common.tool;

import com.i2.explore.jaguar.common.core.ServerLog;

/**
 * Contents load lazily. emptyCheck runs loadCache only while the cache is marked empty, and
 * setEmpty(true) makes the next check load again.
 */
public abstract class DemandBasedCache
  {
   protected abstract void loadCache() throws CacheLoadException;

   protected DemandBasedCache()
     {
      this (null);
     }

   protected DemandBasedCache (String cacheName)
     {
      _cacheName = cacheName;
      setEmpty (true);
     }

   protected void emptyCheck() throws CacheLoadException
     {
      if (_isEmpty)
        {
         if (ServerLog._show._entity)
           ServerLog.info ("DemandBasedCache subclass "+getCacheName()+" loading itself");
         // The flag is cleared before loading, so an emptyCheck made from inside loadCache does
         // not load again. If loadCache throws, the cache is marked empty again for the next check.
         setEmpty (false);
         try
           {
            loadCache();
           }
         catch (CacheLoadException e)
           {
            setEmpty (true);
            throw e;
           }
        }
     }

   protected void setEmpty (boolean empty)
     {
      if (ServerLog._show._entity
       && empty != _isEmpty)
        ServerLog.info (getCacheName()+".setEmpty("+empty+")");
      _isEmpty = empty;
     }

   protected String getCacheName()
     {
      // A null name falls back to the short class name, computed once.
      if (_cacheName == null)
        _cacheName = PrettyPrint.getShortClassName (this);
      return _cacheName;
     }

   private boolean _isEmpty;
   private String _cacheName;
  } // end of abstract class DemandBasedCache
