/*
 * Contract for handling an item together with a file and a ProfileArchive, returning a boolean
 * result.
 */
package unnamed;

import java.io.File;

public interface FileProcessor<T> {
    boolean process(T item, File file, ProfileArchive archive);
}
