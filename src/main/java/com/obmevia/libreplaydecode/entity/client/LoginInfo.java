/*
 * Login request whose only serialized field is a nested LoginInfoData. init recurses into it, so
 * the payload is the user, password and mac strings at 32, 32 and 18 bytes, with no header of
 * their own.
 */
package com.obmevia.libreplaydecode.entity.client;

import com.obmevia.libreplaydecode.annotation.DataReflectObject;
import com.obmevia.libreplaydecode.annotation.DataSequenceAnotation;
import com.obmevia.libreplaydecode.entity.BaseInfo;
import com.obmevia.libreplaydecode.global.CommondKeys;

@DataReflectObject(commondCode = CommondKeys.CommondCode.REPLY_CMD_CLIENT_SERVER_LOGIN)
public class LoginInfo extends BaseInfo {

    /**
     * The initializer builds an all-null instance that the constructor then replaces; as a CUSTOM
     * field with count 0, a null data would add no bytes at all.
     */
    @DataSequenceAnotation(position = 0, type = DataSequenceAnotation.Type.CUSTOM)
    public LoginInfoData data = new LoginInfoData(null, null, null);

    public LoginInfo(String user, String password, String mac) {
        this.data = new LoginInfoData(user, password, mac);
    }

    /**
     * Extends BaseInfo only so that init can recurse into it; it carries no DataReflectObject, so
     * convert cannot be given it directly.
     */
    public static class LoginInfoData extends BaseInfo {

        @DataSequenceAnotation(count = 32, position = 0, type = DataSequenceAnotation.Type.STRING)
        public String user;

        @DataSequenceAnotation(count = 32, position = 1, type = DataSequenceAnotation.Type.STRING)
        public String password;

        @DataSequenceAnotation(count = 18, position = 2, type = DataSequenceAnotation.Type.STRING)
        public String mac;

        public LoginInfoData(String user, String password, String mac) {
            this.user = user;
            this.password = password;
            this.mac = mac;
        }

        public String getMac() {
            return mac;
        }

        public String getPassword() {
            return password;
        }

        public String getUser() {
            return user;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
