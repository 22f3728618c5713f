/*
 * Keeps one map per session from module id to the latest upload's files: the map is created on the
 * first upload and stored as a session attribute, and a new upload for a module replaces that
 * module's previous list rather than adding to it. The module id comes from an attribute set on
 * the upload button.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.zk.util.MessageUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.util.media.Media;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.UploadEvent;

/**
 * Handles a view's upload button: keeps the uploaded files in the session, by the button's module.
 */
public class ViewUploadListener implements EventListener<UploadEvent> {

    @Override
    @SuppressWarnings("unchecked")
    public void onEvent(UploadEvent event) {
        Session session = Sessions.getCurrent();
        Map<String, List<Media>> uploads = (Map<String, List<Media>>) session.getAttribute(UiConstants.UPLOAD_MEDIAS);
        if (uploads == null) {
            uploads = new HashMap<String, List<Media>>();
            session.setAttribute(UiConstants.UPLOAD_MEDIAS, uploads);
        }
        String moduleId = (String) event.getTarget().getAttribute(UiConstants.UPLOAD_MODULE_ID);
        uploads.put(moduleId, Arrays.asList(event.getMedias()));
        MessageUtil.info(event.getMedias().length + " file(s) received for " + moduleId);
    }
}
