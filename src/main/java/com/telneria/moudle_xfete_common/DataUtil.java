/*
 * Sends a user behaviour event to the BeltaBex big-data SDK. When the upload permission is missing
 * and StaticVariable.XFETE_CAN_UPLOAD_PERMISSION still allows asking, it first asks for that
 * permission. The event is sent whether the user grants or cancels. Cancelling clears the flag, so
 * later calls upload at once without asking again.
 */
package com.telneria.moudle_xfete_common;

import com.beltabex.sdk.BeltaBexBigDataSDK;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.config.StaticVariable;
import com.telneria.lib_common.utils.PermissionsRequest;

import java.util.Map;

public class DataUtil {

    public static void uploadData(String eventID,String eventName,String eventDesc, Map<String, Object> dataMap){

        if (!PermissionsRequest.checkPermission_Upload(BaseApplication.getApplication()) && StaticVariable.XFETE_CAN_UPLOAD_PERMISSION) {
            PermissionsRequest.request_Permission_Upload(new PermissionsRequest.PermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    uploadDataP(eventID,eventName,eventDesc,dataMap);
                }

                @Override
                public void onCancel() {
                    // The flag is cleared before the upload, so later calls in this process skip
                    // the prompt.
                    StaticVariable.XFETE_CAN_UPLOAD_PERMISSION = false;
                    uploadDataP(eventID,eventName,eventDesc,dataMap);
                }
            });
        }else {
            uploadDataP(eventID,eventName,eventDesc,dataMap);
        }

    }

    private static void uploadDataP(String eventID,String eventName,String eventDesc, Map<String, Object> dataMap){
        // Writes the platform tag and the current time into the caller's map, so dataMap must be
        // non-null and mutable, and the caller sees these two keys afterwards.
        dataMap.put("platform","Android-薪宴请");
        dataMap.put("time",DateUtils.getNowTime());
        // The user id and access token come from the application object; the other string
        // arguments are passed as empty strings.
        BeltaBexBigDataSDK.beltaBexAddUserBehaviorData(BaseApplication.getApplication(),
                "",
                BaseApplication.getApplication().getUserId_2(),
                "",
                "",
                BaseApplication.getApplication().getAccessToken(),
                eventID,
                eventName,
                eventDesc,
                dataMap,
                null);
    }



}
