/*
 * Static logging front end that writes to a Logger handed over through setLogger and drops every
 * message while none is set. Debug and malformed-recipe messages appear only when
 * CompatConfig.isDebugLoggingEnabled() is true, and warnings are issued once per key.
 */
package com.pellavo.neilotrgtmhcompat.util;

import com.pellavo.neilotrgtmhcompat.CompatConfig;

import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.Logger;

public final class CompatLog {
  private static Logger logger;
  private static final Set<String> WARNED_KEYS = new HashSet<String>();

  private CompatLog() {}

  public static void setLogger(Logger modLogger) {
    logger = modLogger;
  }

  public static void info(String message) {
    if (logger != null) {
      logger.info(message);
    }
  }

  public static void debug(String message) {
    if (CompatConfig.isDebugLoggingEnabled()) {
      info(message);
    }
  }

  /**
   * In debug mode the message goes out at info level every time and the key is not recorded.
   * Otherwise the first call for a key warns and later calls stay silent; the key is recorded even
   * when no logger is set, so a warning sent before setLogger never appears.
   */
  public static void warnOnce(String key, String message) {
    if (CompatConfig.isDebugLoggingEnabled()) {
      info(message);
      return;
    }

    if (WARNED_KEYS.add(key) && logger != null) {
      logger.warn(message);
    }
  }

  public static void error(String message, Throwable throwable) {
    if (logger != null) {
      logger.error(message, throwable);
    }
  }

  public static void skipMalformedRecipe(String categoryId, String reason) {
    if (CompatConfig.isDebugLoggingEnabled()) {
      info("Skipping malformed LOTR recipe in " + categoryId + ": " + reason);
    }
  }
}
