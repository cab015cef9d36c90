/*
 * Wraps one Paho MqttAndroidClient. start builds a fresh callback, replaces any earlier client and
 * connects asynchronously. Connection results, delivery, loss and incoming messages are sent out
 * as broadcasts with the app's package name as category. Incoming messages pass a filter that
 * drops an exact repeat of the previous QoS 1 or 2 message. publish and subscribe do nothing until
 * connected, and stop forcibly disconnects. The last-message fields persist across starts, while
 * the client and callback are replaced by each start.
 */
package com.elranex.android.push.mqtt.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.ParcelableMqttMessage;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * @desc mqtt管理器
 */
class MqttManager {
    /**
     * The builder's live options object; connect is attempted only when it is non-null.
     */
    private MqttConnectOptions mqttConnectOptions;
    private MqttAndroidClient mqttClient;
    private MqttCallback callback;
    private boolean loggable = false;
    /**
     * lastPayload starts empty and lastMsgId starts at -1, a value MQTT packet ids (1 to 65535)
     * never take, so the first QoS 1 or 2 message is never treated as a repeat.
     */
    private byte[] lastPayload = new byte[0];
    private int lastMsgId = -1;
    /**
     * With AUTO_ACK the Paho service acknowledges messages itself, so the manual acknowledge
     * branch in messageArrived does not run.
     */
    private MqttAndroidClient.Ack messageAck = MqttAndroidClient.Ack.AUTO_ACK;


    public MqttManager(boolean loggable) {
        this.loggable = loggable;
    }

    private void printLog(String content) {
        if (loggable && content != null) {
            Log.i(getClass().getSimpleName(), content);
        }
    }

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        // Also false before the first start, when no client exists yet.
        return mqttClient != null && mqttClient.isConnected();
    }

    /**
     * 发送消息到MQTT服务器
     */
    public void publish(String topic, int qos, byte[] payload) {
        // Messages sent while disconnected are dropped without queueing or any signal to the
        // caller.
        if (mqttClient == null || !mqttClient.isConnected()) {
            return;
        }
        MqttMessage message = new MqttMessage(payload);
        message.setQos(qos);
        // Any publish failure is caught and only logged; the inner catch only guards the UTF-8
        // decoding done for the log text.
        try {
            mqttClient.publish(topic, message);
            printLog("public success. topic: " + topic + ",message " + new String(payload, "UTF-8"));
        } catch (Exception e) {
            try {
                printLog("public failed. topic: " + topic + ",message " + new String(payload, "UTF-8") + ", reason:" + e.getMessage());
            } catch (Exception e1) {
            }
        }
    }

    /**
     * 初始化MQTT客户端
     */
    public void start(final Context context, MqttConnectOptionsBuilder.Builder optionsBuilder) {

        if (optionsBuilder != null) {
            mqttConnectOptions = optionsBuilder.build();
        }

        //初始化Callback监听器
        callback = new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                Intent intent = new Intent("com.elranex.android.push.mqtt.ACTION_CONNECTION_LOST");
                intent.addCategory(context.getPackageName());
                // The extra is "" when no cause is given.
                intent.putExtra("message", cause == null ? "" : cause.getMessage());
                context.sendBroadcast(intent);
                printLog("connection lost. reason: " + (cause == null ? "" : cause.getMessage()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                Intent intent = new Intent("com.elranex.android.push.mqtt.ACTION_DELIVERY_COMPLETE");
                intent.addCategory(context.getPackageName());
                intent.setPackage(context.getPackageName());
                // Any exception here, including one from a missing delivered message, is logged,
                // and the broadcast is still sent without the extra. The extra decodes with the
                // default charset, while the log uses UTF-8.
                try {
                    intent.putExtra("message", new String(token.getMessage().getPayload()));
                    printLog("delivery complete. topics: " + Arrays.toString(token.getTopics()) + " content:" + new String(token.getMessage().getPayload(), "UTF-8"));
                } catch (Exception e) {
                    printLog("delivery complete. with exception: " + e.getMessage());
                }
                context.sendBroadcast(intent);
            }

            @Override
            public void messageArrived(String topic, final MqttMessage message) throws Exception {
                //丢弃重复消息
                if (lastPayload != null
                        && message.getQos() > 0
                        && message.getPayload() != null
                        && message.getId() == lastMsgId
                        && Arrays.equals(lastPayload, message.getPayload())) {
                    // Reached only when the message is QoS 1 or 2 with a payload, and both its id
                    // and payload bytes equal the previous message's. For example, a second QoS 1
                    // message with id 7 and the same bytes right after id 7 is dropped, while QoS
                    // 0 messages always pass.
                    printLog("discard repetition message. message id = " + message.getId() + ", content = " + new String(message.getPayload(), "UTF-8"));
                    return;
                }
                // Recorded before broadcasting; only the single last message is remembered, so a
                // repeat that arrives after a different message is delivered again.
                lastMsgId = message.getId();
                lastPayload = message.getPayload();

                Intent intent = new Intent("com.elranex.android.push.mqtt.ACTION_ACTION_MESSAGE_ARRIVED");
                intent.addCategory(context.getPackageName());
                intent.setPackage(context.getPackageName());
                com.elranex.android.push.mqtt.sdk.core.MqttMessage mqttMessage = new com.elranex.android.push.mqtt.sdk.core.MqttMessage();
                mqttMessage.setTopic(topic);
                // The payload is decoded as UTF-8 into the package's own message type, alongside
                // the topic.
                mqttMessage.setContent(new String(message.getPayload(), "UTF-8"));
                intent.putExtra("message", mqttMessage);
                // The raw Paho message is added as a second extra only when it is parcelable.
                if (message instanceof ParcelableMqttMessage) {
                    intent.putExtra("mqttMsg", (ParcelableMqttMessage) message);
                }

                context.sendBroadcast(intent);
                // In manual mode the acknowledgement is sent after the broadcast, keyed by the
                // message id as a string.
                if (MqttAndroidClient.Ack.MANUAL_ACK == messageAck) {
                    mqttClient.acknowledgeMessage(String.valueOf(message.getId()));
                }

                printLog("message arrived. topic: " + (topic == null ? "" : topic) + ", content = " + new String(message.getPayload(), "UTF-8"));
            }
        };
        try {
            //创建MQTT客户端
            if (mqttClient != null) {
                // Releases the old client's Android resources before the field is overwritten, so
                // two clients do not stay registered.
                mqttClient.unregisterResources();
            }
            mqttClient = new MqttAndroidClient(
                    context,
                    "tcp://" + optionsBuilder.getHost() + ":" + optionsBuilder.getPort(),
                    optionsBuilder.getClientId(),
                    new MemoryPersistence(),
                    messageAck
            );
            mqttClient.setCallback(callback);

            //尝试连接服务器
            if (mqttConnectOptions != null) {
                // Asynchronous connect; the outcome comes back only through the listener's
                // CONNECT_SUCCESS or CONNECT_FAILED broadcasts.
                mqttClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                    @Override
                    public void onFailure(IMqttToken token, Throwable exception) {
                        Intent intent = new Intent("com.elranex.android.push.mqtt.ACTION_CONNECT_FAILED");
                        intent.addCategory(context.getPackageName());
                        intent.putExtra("message", exception == null || exception.getMessage() == null ? "" : exception.getMessage());
                        context.sendBroadcast(intent);
                        printLog("connect fail reason: " + (exception == null || exception.getMessage() == null ? "" : exception.getMessage()));
                    }

                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Intent intent = new Intent("com.elranex.android.push.mqtt.ACTION_CONNECT_SUCCESS");
                        intent.addCategory(context.getPackageName());
                        context.sendBroadcast(intent);
                        printLog("connect to mqtt server success");
                    }
                });
            }
        } catch (MqttException e) {
            // A synchronous MqttException while creating the client or starting the connect is
            // reported with the same CONNECT_FAILED broadcast as an asynchronous failure.
            Intent intent = new Intent("com.elranex.android.push.mqtt.ACTION_CONNECT_FAILED");
            intent.addCategory(context.getPackageName());
            intent.putExtra("message", e == null || e.getMessage() == null ? "" : e.getMessage());
            context.sendBroadcast(intent);
            printLog("connect error reason: " + (e == null || e.getMessage() == null ? "" : e.getMessage()));
        }
    }

    /**
     * 停止mqtt客户端
     */
    public void stop() {
        // Does nothing if start was never called. The client field is not cleared, so isConnected
        // turns false and a later start replaces the client.
        if (mqttClient != null) {
            try {
                mqttClient.disconnectForcibly();
                printLog("disconnect success");
            } catch (MqttException e) {
                printLog("disconnect failed, reason:" + e.getMessage());
            }
        }
    }

    /**
     * Silently ignored until connected, so callers should subscribe after the CONNECT_SUCCESS
     * broadcast. Because ConnectService uses a clean session, subscriptions must be made again
     * after each new connect.
     */
    public void subscribe(String topic, int qos) {
        if (mqttClient == null || !mqttClient.isConnected()) {
            return;
        }
        try {
            mqttClient.subscribe(topic, qos);
            printLog("subscribe success. topic: " + topic + ",qos " + qos);
        } catch (MqttException e) {
            printLog("subscribe fail. topic: " + topic + ",qos " + qos + ", reason:" + e.getMessage());
        }
    }
}
