/*
 * Sends a POST request to the server in the background while a waiting dialog is shown, then
 * routes the reply to a ResultHandler. A missing or unparseable reply goes to
 * callBackForServerFailed, and a reply with status "0" goes to callBackForGetDataFailed with the
 * server's message shown as a toast. Any other status goes to callBackForServerSuccess. The
 * shorter overloads pass null for the parameter map and then the file map.
 */
package com.raldeno.zhenhao.base.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.raldeno.zhenhao.base.config.RaldenoConfig;
import com.raldeno.zhenhao.base.constant.MessageConstant;
import com.raldeno.zhenhao.base.exception.HttpException;
import com.raldeno.zhenhao.base.http.HttpUtil;
import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.GsonUtil;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.base.view.WaitingDialogControll;

import java.util.HashMap;

public class RaldenoAsyncTask {

    private final Context context;
    /**
     * The status that means the server rejected the request. Every other non-null status counts as
     * success.
     */
    private final String STATUS_ERROR = "0";

    public RaldenoAsyncTask(Context context) {
        super();
        this.context = context;
    }

    public void excutePosetRequest(final String method, ResultHandler handler) {
        this.excutePosetRequest(method, null, handler);

    }

    public void excutePosetRequest(final String method, final HashMap<String, String> map, ResultHandler handler) {
        this.excutePosetRequest(method, map, null, handler);

    }

    public void excutePosetRequest(final String method, final HashMap<String, String> map,
            final HashMap<String, String> filemap, final ResultHandler handler) {
        // Without a network only a toast is shown. No dialog appears and no handler method is
        // called.
        boolean isNetUsable = CommonUtil.isInternetAvailable(context);
        if (!isNetUsable) {
            ToastUtil.showToast(context, MessageConstant.NETWORK_DISCONNECT_EXCEPTION.getMsgcontent());
        } else {
            // Shown on the calling thread before the task starts. onPostExecute dismisses it on
            // every path.
            WaitingDialogControll.showWaitingDialog(context);
            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String result = null;
                    try {
                        // A null file map selects the plain form POST; otherwise the files are
                        // uploaded together with map.
                        if (filemap == null) {
                            result = HttpUtil.sendPOSTForString(method, map, RaldenoConfig.ENCODING);
                        } else {
                            result = HttpUtil.sendPOSTWithFilesForString(method, filemap, map, RaldenoConfig.ENCODING);
                        }

                    } catch (HttpException e) {
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    WaitingDialogControll.dismissWaitingDialog();
                    if (result == null) {
                        ToastUtil.showToast(context, MessageConstant.IO_EXCEPTION.getMsgcontent());
                        handler.callBackForServerFailed(result);
                    } else {

                        // Only the common status and message are parsed here. Handlers receive the
                        // raw string and parse their own payload.
                        BaseResponseBean rep = GsonUtil.getResponseBean(result, BaseResponseBean.class);
                        String status = rep == null ? null : rep.getStatus();
                        if (status == null) {
                            ToastUtil.showToast(context, MessageConstant.IO_EXCEPTION.getMsgcontent());
                            handler.callBackForServerFailed(result);
                        } else if (status.equals(STATUS_ERROR)) {
                            ToastUtil.showToast(context, rep.getMsg());
                            handler.callBackForGetDataFailed(result);
                        } else {
                            handler.callBackForServerSuccess(result);
                        }
                    }
                }
            };
            task.execute(new Void[0]);
        }
    }

    /**
     * Only success must be implemented. Both failure callbacks default to doing nothing.
     */
    public static abstract class ResultHandler {
        public abstract void callBackForServerSuccess(String result);

        public void callBackForServerFailed(String result) {
        }

        protected void callBackForGetDataFailed(String result) {
        }

    }
}
