/*
 * Keeps one file per key in dir, named "c_" plus the key's UTF-8 bytes in two-digit hex. Each file
 * holds an expiry time in milliseconds, written as a long, followed by the serialized value. put
 * writes both parts, get reads the time first and deletes the file once that time has passed, and
 * remove deletes the file. All three lock the instance.
 */
package app.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

/** Serializable objects kept in files with an expiry time; survives restarts. Thread-safe. */
public final class FileCache {
    public final File dir;

    public FileCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public File fileFor(String key) {
        StringBuilder sb = new StringBuilder("c_");
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            // A byte like 0xC3 is negative in Java, but %x on a byte adds 256, so every byte still
            // gives two digits; key "ab" gives file "c_6162".
            sb.append(String.format("%02x", b));
        }
        return new File(dir, sb.toString());
    }

    /** The value, or null when absent, unreadable or expired. */
    public synchronized Object get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long expires = in.readLong();
            // The file stays valid up to and including its expiry millisecond; after that it is
            // deleted and reported absent.
            if (System.currentTimeMillis() > expires) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            // Any failure, such as a file not in this format or an unknown class, returns null and
            // leaves the file in place.
            return null;
        }
    }

    public synchronized void put(String key, Object value, int seconds) {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
            // Multiplying by 1000L keeps the product in long range; 3600 seconds gives now plus
            // 3,600,000 ms.
            out.writeLong(System.currentTimeMillis() + seconds * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            // A failed write is deleted so that no partial file stays behind for get.
            fileFor(key).delete();
        }
    }

    public synchronized void remove(String key) {
        fileFor(key).delete();
    }
}
