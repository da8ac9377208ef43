/*
 * Logs the throwable at warning level with the class name as its message, then returns the same
 * list it was given so a caller can return it directly.
 */
package mcp.mobius.waila.utils;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class WailaExceptionHandler {
    private static final Logger LOGGER = Logger.getLogger(WailaExceptionHandler.class.getName());

    public static List<String> handleErr(Throwable e, String className, List<String> currenttip) {
        LOGGER.log(Level.WARNING, className, e);
        return currenttip;
    }
}
