/*
 * Renders a FreeMarker template, keyed by module and apply level, into a string. It uses a
 * Configuration that a GetCacheValue action returns for the user's working domain. When a key has
 * no template yet, the given content is stored in that configuration's StringTemplateLoader and
 * loaded from there. Later calls with the same key find the stored template, so their content
 * argument is only used in log text. Each failure is logged and turns into an empty string rather
 * than an exception.
 */
package com.core.cbx.ui.zk.cul.cpm;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.GetCacheValue;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.common.logging.CNTLogger;
import com.core.cbx.common.logging.LogFactory;
import com.core.cbx.security.AuthenticationUtil;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;

/**
 * Utility methods for processing CPM free markers
 */
public final class CpmFtlUtil {

    private static final CNTLogger LOGGER = LogFactory.getLogger(CpmFtlUtil.class);

    private CpmFtlUtil(){
        //private constructor, does nothing
    }
    private static final String CACHE_NAME_CPM_FREEMARK_TEMPL_CFG = "cpmFreeMarkerTemplCfg";
    private static final String SEPARATOR = ":";

    /**
     * A new configuration is built on every call and passed as the third argument of the cache
     * lookup. A StringTemplateLoader is required, because the method later casts the loader to
     * that type.
     */
    private static Configuration createFreeMarkerConfiguration(){
        Configuration configuration = new Configuration();
        configuration.setObjectWrapper(new DefaultObjectWrapper());
        configuration.setTemplateLoader(new StringTemplateLoader());
        return configuration;
    }

    public static String processTemplateIntoString(final String module,
                                                   final String applyLevel,
                                                   final String content,
            final Object model) {
        // Configurations are looked up by working domain id, so a template registered under a key
        // serves later calls made in the same domain.
        String key = AuthenticationUtil.getUserWorkingDomainId();

        Configuration configuration = null;
        Template template = null;
        try {
            GetCacheValue context = new GetCacheValue(CACHE_NAME_CPM_FREEMARK_TEMPL_CFG,
                    key,
                    createFreeMarkerConfiguration());
            ActionDispatcher.execute(context);
            configuration = (Configuration)context.getResultValue("result");
        } catch (ActionException e) {
            LOGGER.warn("WARN","Error in getting the freemarker configuration for domain: " + key);
            return "";
        }

        try {
            // The key joins module and apply level with a colon, e.g. "SHIP" and "ITEM" give
            // "SHIP:ITEM"; a null applyLevel gives "SHIP:null".
            template = configuration.getTemplate(module + SEPARATOR + applyLevel);
        } catch (IOException e) {
            LOGGER.debug(String.format("Cannot find the template for module=%1$s, applyLevel=%2$s",
                    module,
                    applyLevel));
        }

        if(template == null){
            // Template not loaded yet: register the given content and load it again
            StringTemplateLoader stringLoader = (StringTemplateLoader)configuration.getTemplateLoader();
            stringLoader.putTemplate(
                    module + SEPARATOR + applyLevel,
                    content);

            try {
                // the failed lookup above is cached as "not found": drop it so the new content is read
                configuration.removeTemplateFromCache(module + SEPARATOR + applyLevel);
                template = configuration.getTemplate(module + SEPARATOR + applyLevel);
            } catch (IOException e) {
                LOGGER.warn("WARN",
                        String.format("Error in finding the template for module=%1$s, applyLevel=%2$s",
                        module,
                        applyLevel),
                        e);
            }
        }

        // The second lookup can still fail. FreeMarker's ParseException extends IOException, so
        // content with a syntax error is logged above and ends up here.
        if (template == null) {
            LOGGER.info(String.format("Cannot find the template for module=%1$s, applyLevel=%2$s",
                    module,
                    applyLevel));
            return "";
        }

        StringWriter writer = new StringWriter();

        try {
            // Any failure while merging the model, including template errors, is caught below and
            // yields an empty string.
            template.process(model, writer);

            if (writer.getBuffer() == null) {
                return "";
            }
            return writer.getBuffer().toString();
        } catch (Exception e) {
            LOGGER.warn("WARN",
                    String.format("Error in processing template for module=%1$s, applyLevel=%2$s, content=%3$s",
                            module,
                            applyLevel,
                            content), e);
        } finally {
            // Release the resource used by writer if writer is not already
            // closed
            IOUtils.closeQuietly(writer);
        }
        // Reached only when processing threw an exception.
        return "";
    }
}
