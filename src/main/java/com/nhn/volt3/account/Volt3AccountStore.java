package com.nhn.volt3.account;

import com.nhn.volt3.security.Volt3RSA;

import java.util.UUID;

/**
 * The Volt3 account kept in Volt3UserPreferences: volt id, nonce, device uuid, server and device
 * public keys and the move code.
 */
public class Volt3AccountStore {

    private static final String KEY_VOLT_ID = "volt3_id";
    private static final String KEY_NONCE = "volt3_nonce";
    private static final String KEY_UUID = "volt3_deviceuid";
    private static final String KEY_SERVER_PUB = "volt3_server_pubkey";
    private static final String KEY_DEVICE_PUB = "volt3_device_pubkey";
    private static final String KEY_MOVE_CODE = "volt3_movecode";

    private final Volt3UserPreferences prefs;

    public Volt3AccountStore(Volt3UserPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Empty until the server has given one.
     */
    public String getVoltId() {
        return valueOrEmpty(KEY_VOLT_ID);
    }

    public void saveVoltId(String voltId) {
        prefs.putString(KEY_VOLT_ID, voltId);
    }

    /**
     * Empty until the server has given one.
     */
    public String getSecretNonce() {
        return valueOrEmpty(KEY_NONCE);
    }

    public void saveNonce(String nonce) {
        prefs.putString(KEY_NONCE, nonce);
    }

    /**
     * Made on the first call and kept until clear().
     */
    public String getUuid() {
        String uuid = prefs.getString(KEY_UUID);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * Null until the server's key is stored.
     */
    public String getServerPub() {
        return prefs.getString(KEY_SERVER_PUB);
    }

    public void setServerPub(String serverPub) {
        prefs.putString(KEY_SERVER_PUB, serverPub);
    }

    /**
     * Makes a new device RSA pair and stores its public key.
     */
    public void createLocalRSAPair() {
        prefs.putString(KEY_DEVICE_PUB, new Volt3RSA(prefs.getContext()).generateKey());
    }

    public String getDevicePub() {
        return prefs.getString(KEY_DEVICE_PUB);
    }

    public String getMoveCode() {
        return prefs.getString(KEY_MOVE_CODE);
    }

    public void setMoveCode(String moveCode) {
        prefs.putString(KEY_MOVE_CODE, moveCode);
    }

    public void clear() {
        prefs.clear();
    }

    private String valueOrEmpty(String key) {
        String value = prefs.getString(key);
        return value == null ? "" : value;
    }
}
