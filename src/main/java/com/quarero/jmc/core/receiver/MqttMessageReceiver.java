/*
 * Turns each arrived MQTT push broadcast into a system notification, unless the message's type
 * matches a saved message-type setting whose checked flag is 1. onReceive reads the MqttMessage
 * extra, parses its content with Gson and asks isMessageFiltered. It then builds and posts a
 * notification whose tap opens the message center when logged in, or the login screen otherwise.
 * Finally it posts an unread-count event on the default EventBus.
 */
package com.quarero.jmc.core.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.quarero.util.StorageHelper;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.model.MqttMessageContent;
import com.quarero.jmc.core.model.entity.response.MsgTypeSetItemResponse;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.activity.LoginActivity;
import com.quarero.jmc.core.view.activity.MessageCenterActivity;
import com.elranex.android.push.mqtt.sdk.core.MqttMessage;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * MQTT 接收到的广播类
 */

public class MqttMessageReceiver extends BroadcastReceiver {
    /**
     * Static, so the counter is shared by every receiver instance in the process and restarts at 0
     * when the process does.
     */
    static int notificationId;//通知编号

    Gson gson = new Gson();
    private MsgTypeSetItemResponse messageTypeSettings;


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.elranex.android.push.mqtt.ACTION_ACTION_MESSAGE_ARRIVED")) {

            // The payload travels as a Serializable extra under the key message; its content
            // string is JSON parsed as MqttMessageContent.
            MqttMessage mMqttMessage = (MqttMessage) intent.getSerializableExtra("message");
            String msg = mMqttMessage.getContent();

            if (isMessageFiltered(context,gson.fromJson(msg, MqttMessageContent.class))){
                //消息被过滤
                return;
            }

            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26; re-creating the same push channel on
            // later messages does not add a second one.
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("push", "消息推送", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "push");
            mBuilder.setContentTitle("示例汽车提醒");
            mBuilder.setContentText(mMqttMessage.getTopic());
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            Intent targetIntent;
            boolean isLogin = PreferenceHelper.getInstance(context).getBoolean("is_login");

            targetIntent = isLogin ? new Intent(context, MessageCenterActivity.class) : new Intent(context, LoginActivity.class);

            // Incremented before use, so the first notification gets id 1. Using the same number
            // as both the PendingIntent request code and the notify id keeps each notification
            // separate instead of replacing the previous one.
            notificationId++;
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
                    targetIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            mBuilder.setContentIntent(contentIntent);
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setAutoCancel(true);

            nm.notify(notificationId, mBuilder.getNotification());

            //发送消息给未读数
            MessageEvent mMessageEvent = new MessageEvent("MESSAGE_UNREAD_COUNT", "");
            EventBus.getDefault().post(mMessageEvent);

        }
    }

    /**
     * 判断收到的消息是否被过滤
     * 消息中的type值与已保存的消息类型设置中勾选的子类型匹配时返回true
     */
    private Boolean isMessageFiltered(Context context, MqttMessageContent content) {

        // type stays at its initial value when any step of the content chain throws, for example
        // on a null link.
        Boolean isFilered = false;
        String type = "";
        try {
            type = content.getContent().getMessageParamMap().getType();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String messageTypeSettingsJson = StorageHelper.getConfigString(context, "MsgTypeSetItemResponseJson");
        // With no saved settings, nothing is filtered.
        if (messageTypeSettingsJson == null) {
            return isFilered;
        } else {
            // Each call re-parses the stored JSON and overwrites the field, so it reflects the
            // latest saved settings.
            messageTypeSettings = gson.fromJson(messageTypeSettingsJson, MsgTypeSetItemResponse.class);
        }


        List<MsgTypeSetItemResponse.Types> msgTypes = messageTypeSettings.getTypes();


        for (MsgTypeSetItemResponse.Types msgType : msgTypes) {
            List<MsgTypeSetItemResponse.Types.ChildTypes> childTypes = msgType.getChildTypes();
            for (MsgTypeSetItemResponse.Types.ChildTypes childType : childTypes) {

                // Worked case: type A with a child whose value is A and whose isChecked is 1
                // returns true. The same child with isChecked 0 is skipped, and the search goes
                // on.
                if (childType.getValue().equals(type) && childType.getIsChecked() == 1) {
                    isFilered = true;
                    break;
                }
            }
            // Leaves the outer loop too once the inner loop has found a match.
            if (isFilered) break;
        }

        return isFilered;
    }
}
