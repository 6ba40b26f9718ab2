/*
 * A thread that writes a text as UTF-8 bytes into the file that FileCache.fileFor names for a key.
 * It holds the FileCache's monitor while writing, so the write never interleaves with that cache's
 * get, put or remove.
 */
package app.cache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes a text into the store's file for a key. */
public final class CacheWriteTask extends Thread {
    public final CacheStore store;
    public final String key;
    public final String text;

    public CacheWriteTask(CacheStore store, String key, String text) {
        this.store = store;
        this.key = key;
        this.text = text;
    }

    @Override
    public void run() {
        // FileCache's synchronized methods lock this same object, so they wait until the file is
        // fully written.
        synchronized (store.storage) {
            // Re-creates the directory in case it was removed after the FileCache was built.
            store.storage.dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(store.storage.fileFor(key))) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
