/*
 * A ZK Div whose client widget gets an info icon URL, a message text and a display time, 5000 by
 * default. renderProperties sends all three on a full render. setMessage pushes only a changed
 * text through smartUpdate.
 */
package com.core.cbx.ui.zk.cul;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.Div;

/**
 * Controller for a message panel
 */
public class SilentMessageBox extends Div 
{
	private static final long serialVersionUID = 1L;	
	
	private final String imageSrc = "/img/icon/info.png"; 
    private String message;
    private Integer time = 5000;
    
    public SilentMessageBox(){
       
    }
    
    public SilentMessageBox(Integer time){
        this.time = time;
    }
    
    @Override
    protected void renderProperties(final ContentRenderer renderer) throws IOException
    {
        super.renderProperties(renderer);

        render(renderer, "imageSrc", buildEncodeURL(imageSrc));
        render(renderer, "message", message);
        render(renderer, "time", time);
    }

    /**
     * Returns an empty string while the component is not attached to a desktop, as before it joins
     * a page. Otherwise the current execution encodes the path.
     */
    private String buildEncodeURL(final String imageSrc)
    {
        final Desktop dt = this.getDesktop();
        String url = "";

        if (dt != null)
        {
            url = dt.getExecution().encodeURL(imageSrc);
        }

        return url;
    }

    public String getImageSrc()
    {
        return imageSrc;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(final String message)
    {

        // StringUtils.equals also treats two nulls as equal, so setting the same text twice sends
        // no second client update.
        if (StringUtils.equals(this.message, message))
        {
            return;
        }

        this.message = message;
        smartUpdate("message", this.message);
    }
    
    public Integer getTime() {
        return time;
    }

    /**
     * No smartUpdate is sent here, so a new time reaches the client only when renderProperties
     * runs again.
     */
    public void setTime(Integer time) {
        this.time = time;
    }


}
