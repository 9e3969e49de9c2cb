/*
 * Two string constants kept together for use as broadcast identifiers elsewhere in the app.
 */
package com.raldeno.zhenhao.base.constant;

public class BroadcastDefine {

    public static final String BROADCAST_ACTIVITY_FINISH = "activity_broadcast";
    public static final String BROADCAST_FINISH = "activity_finish_broadcast";

}
