/*
 * IOException subtype built only from a message string, which is passed straight to IOException.
 */
package unnamed;

import java.io.IOException;

public final class ResourceIoException extends IOException {

    public ResourceIoException(final String msg) {
        super(msg);
    }
}
