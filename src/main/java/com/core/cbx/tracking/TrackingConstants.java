package com.core.cbx.tracking;

/**
 * TrackingConstants
 * 
 * @deprecated Please don't implement this interface.
 */
@Deprecated
public interface TrackingConstants
{

}
