/*
 * Gathers the connection settings that MqttManager.start uses. MQTT options go straight into one
 * MqttConnectOptions owned by the Builder. Host, port and client id are kept in separate fields
 * because they are needed to create the client, not to connect it. build hands back that same
 * options object, so setters called after build still change what the client connects with.
 */
package com.elranex.android.push.mqtt.sdk.core;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * @desc mqtt连接配置建造者
 */
class MqttConnectOptionsBuilder {

    /**
     * The private constructor leaves the outer class as a namespace for Will and Builder.
     */
    private MqttConnectOptionsBuilder() {
    }

    /**
     * Plain holder whose four fields setWill copies as they are into the MQTT last-will settings.
     */
    public static class Will {
        public String topic;
        public byte[] payload;
        public int qos;
        public boolean retained;

        public Will(String topic, byte[] payload, int qos, boolean retained) {
            this.topic = topic;
            this.payload = payload;
            this.qos = qos;
            this.retained = retained;
        }

    }


    public static class Builder {
        /**
         * Created with the Builder and filled in place by the option setters; it is the only
         * object build returns.
         */
        private MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        private String host;
        private int port;
        private String clientId;

        /**
         * Returns the live instance, not a copy, so every call yields the same object.
         */
        public MqttConnectOptions build() {
            return mqttConnectOptions;
        }

        public String getClientId() {
            return clientId;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public Builder setCleanSession(boolean cleanSession) {
            mqttConnectOptions.setCleanSession(cleanSession);
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            mqttConnectOptions.setConnectionTimeout(connectionTimeout);
            return this;
        }


        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setKeepAliveInterval(int keepAliveInterval) {
            mqttConnectOptions.setKeepAliveInterval(keepAliveInterval);
            return this;
        }

        public Builder setMqttVersion(int mqttVersion) {
            mqttConnectOptions.setMqttVersion(mqttVersion);
            return this;
        }

        /**
         * A null password leaves any previously set password unchanged instead of clearing it.
         */
        public Builder setPassword(String password) {
            if (password != null) {
                mqttConnectOptions.setPassword(password.toCharArray());
            }
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        /**
         * A null user name is ignored in the same way, so any earlier value stays.
         */
        public Builder setUserName(String userName) {
            if (userName != null) {
                mqttConnectOptions.setUserName(userName);
            }
            return this;
        }

        /**
         * will is dereferenced directly, so it must not be null.
         */
        public Builder setWill(Will will) {
            mqttConnectOptions.setWill(will.topic, will.payload, will.qos, will.retained);
            return this;
        }

    }


}
