/*
 * An Image subclass that adds nothing; both constructors only delegate to Image.
 */
package com.core.cbx.ui.zk.cul;

import org.zkoss.zul.Image;

public class Uploader extends Image{
	public Uploader(){
		super();
	}
	
	public Uploader(String src){
		super(src);
	}
}
