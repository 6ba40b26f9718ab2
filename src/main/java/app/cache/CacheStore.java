/*
 * Wraps a FileCache for one directory, and remove deletes a key's file under that cache's lock.
 */
package app.cache;

import java.io.File;

/** Response texts kept in files, one per key. */
public final class CacheStore {
    public final FileCache storage;

    public CacheStore(File dir) {
        storage = new FileCache(dir);
    }

    public void remove(String key) {
        storage.remove(key);
    }
}
