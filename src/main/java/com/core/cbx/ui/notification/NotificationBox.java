package com.core.cbx.ui.notification;

import com.core.cbx.action.ActionContext;
import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.GetInstantNotification;
import com.core.cbx.action.actionContext.ReceiveInstantNotification;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.common.logging.CNTLogger;
import com.core.cbx.common.logging.LogFactory;
import com.core.cbx.data.entity.DynamicEntity;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * <h3>Class description</h3>
 * 
 * <p>
 * Helper class for access to the notification box
 * </p>
 * 
 */
public final class NotificationBox {
  // notification message format will be <h3>$title</h3><p>$content</p>
  private static final String NOTIFICATION_MESSAGE_FORMAT =
      "<h3 class=\"cbx-notif-title\">%1$s</h3><p class=\"cbx-notif-content\">%2$s</p>";
  private static final CNTLogger LOGGER = LogFactory.getLogger(NotificationBox.class);

  private NotificationBox() {

  }

  /**
   * The holder class defers creating the instance until the first getInstance call, and JVM class
   * initialisation makes that creation happen only once even across threads.
   */
  static class SingletonHolder {
    static NotificationBox instance = new NotificationBox();
  }

  public static NotificationBox getInstance() {
    return SingletonHolder.instance;
  }

  public String getNotification(final String userId) {
    try {
      // Receiving runs first so the lookup below can see messages just pulled in. Its failures are
      // logged and swallowed here, so the lookup still runs.
      receiveNotification();

      // Get one the notification message of the corresponding user from userNotifications
      ActionContext actionContext = new GetInstantNotification(userId);
      ActionDispatcher.execute(actionContext);
      final DynamicEntity notification = (DynamicEntity) actionContext.getResultValue("docEntity");

      // A null entity means the user has no pending notification. Callers get an empty string, the
      // same as on failure.
      if (notification == null) {
        return "";
      }

      return resolveNotificationMessage(notification.getString("title"),
          notification.getString("content"));
    } catch (final ActionException e) {
      LOGGER.error("NotificationBox.getNotification()",
          "Error occur in getting one notification message of the corresponding user");
      return "";
    }
  }

  public void receiveNotification() {
    try {
      // Call back-end API to receive notification message and store it into userNotifications
      final ActionContext actionContext = new ReceiveInstantNotification();
      ActionDispatcher.execute(actionContext);
    } catch (final ActionException e) {
      LOGGER.error("NotificationBox.receiveNotification()",
          "Error occur in Calling back-end API to receive notification message and store it "
              + "into userNotifications");
    }
  }

  /**
   * Builds the notification message markup from its title and content.
   * 
   * @param title notification title
   * @param content notification content
   * @return notification message.
   */
  private String resolveNotificationMessage(String title, String content) {
    // Title and content are HTML-escaped before insertion, so markup in them shows as text. For
    // example, "a<b" becomes "a&lt;b".
    return String.format(NOTIFICATION_MESSAGE_FORMAT, StringEscapeUtils.escapeHtml(title),
        StringEscapeUtils.escapeHtml(content));
  }
}
