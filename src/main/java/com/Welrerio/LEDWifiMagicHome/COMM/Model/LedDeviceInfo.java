/*
 * Serializable record for one LED controller: its id, name, model string, MAC address, extra text,
 * protocol byte and last state snapshot. setModelInfo stores the type, version and model, and
 * derives channelCount from type and version in the same call. The predicate methods then classify
 * the model string by prefix or by exact match. A few of those predicates also read type and
 * version.
 */
package com.Welrerio.LEDWifiMagicHome.COMM.Model;

import java.io.Serializable;

public class LedDeviceInfo implements Serializable {

    String deviceId;
    String name;
    String model;
    String macAddress;
    int type = 0;
    String extra;
    public int sendCount = 0;
    public boolean visible = false;
    public int retryCount = 0;
    public boolean enabled = true;
    /**
     * Stays 3 until setModelInfo recomputes it.
     */
    public int channelCount = 3;
    byte protocol;
    DeviceStateInfoBase state;
    int version = 0;

    public final DeviceStateInfoBase getState() {
        return this.state;
    }

    public final void setProtocol(byte protocol) {
        this.protocol = protocol;
    }

    /**
     * Rules are tried in order. Type 20 with version up to 3, type 19 with version up to 2, and
     * types 1 to 3 at any version give 2 channels. Types 4, 128 and 129 with version up to 1 give
     * 1 channel. Everything else gives 3. Example: type 4 with version 2 falls through to 3, while
     * type 2 with version 9 gives 2.
     */
    public final void setModelInfo(int type, int version, String model) {
        this.type = type;
        this.version = version;
        this.model = model;
        if(this.type == 20 && this.version <= 3) {
            this.channelCount = 2;
        } else if(this.type == 19 && this.version <= 2) {
            this.channelCount = 2;
        } else if(this.type != 1 && this.type != 2 && this.type != 3) {
            if(this.type == 4 && this.version <= 1) {
                this.channelCount = 1;
            } else if(this.type == 128 && this.version <= 1) {
                this.channelCount = 1;
            } else if(this.type == 129 && this.version <= 1) {
                this.channelCount = 1;
            } else {
                this.channelCount = 3;
            }

        } else {
            this.channelCount = 2;
        }
    }

    public final void setState(DeviceStateInfoBase state) {
        this.state = state;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getType() {
        return this.type;
    }

    public final void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public final String getName() {
        return this.name;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getMacAddress() {
        return this.macAddress;
    }

    public final String getModel() {
        return this.model;
    }

    public final int getChannelCount() {
        return this.channelCount;
    }

    public final int getVersion() {
        return this.version;
    }

    public final String getExtra() {
        return this.extra;
    }

    /**
     * The model predicates dereference model, so they throw if setModelInfo was never called or
     * was given null. startsWith is case-sensitive, but equalsIgnoreCase is not.
     */
    public final boolean isLpb100Model() {
        return this.model.startsWith("HF-LPB100-");
    }

    public final boolean isAkModel() {
        return this.model.startsWith("AK");
    }

    /**
     * The case-sensitive prefix check must pass before the case-insensitive comparison runs, so a
     * lower-case model string never matches.
     */
    public final boolean isZj001Model() {
        return this.isLpb100Model() && (this.model.equalsIgnoreCase("HF-LPB100-ZJ001") || this.model.equalsIgnoreCase("HF-LPB100-ZJ011"));
    }

    /**
     * A ZJ011 model qualifies only with type 20 or 19 at version 2 or higher; for example, type 19
     * with version 1 gives false. A model that fails the first two tests and is not ZJ011
     * qualifies only if it equals AK001-ZJ100.
     */
    public final boolean supportsExtendedMode() {
        return this.model.startsWith("HF-LPB100-ZJ200") || this.model.equalsIgnoreCase("HF-LPB100-ZJ002") || (this.model.equalsIgnoreCase("HF-LPB100-ZJ011")? (this.type == 20 && this.version >= 2?true:this.type == 19 && this.version >= 2):this.model.equalsIgnoreCase("AK001-ZJ100"));
    }

    public final boolean supportsAdvancedMode() {
        return this.model.startsWith("HF-LPB100-ZJ200") || this.model.equalsIgnoreCase("HF-A11-ZJ004") || this.model.startsWith("HF-A11-ZJ2") || this.model.equalsIgnoreCase("AK001-ZJ100");
    }

    public final boolean isA11Model() {
        return this.model.startsWith("HF-A11");
    }

    public final boolean isZj201Model() {
        return this.model.equalsIgnoreCase("HF-LPB100-ZJ2001") || this.model.equalsIgnoreCase("HF-A11-ZJ201");
    }

    /**
     * True only for types 21 and 53.
     */
    public static boolean isSpecialType(int type) {
        return type == 21 || type == 53;
    }
}
