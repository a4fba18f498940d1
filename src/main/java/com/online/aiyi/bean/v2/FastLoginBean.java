package com.online.aiyi.bean.v2;

/**
 * Reply to the SMS-code request of the fast login: the login token for the next step, the ucid of
 * the account already using the number (empty when none), and, on debug servers, the code itself.
 */
public class FastLoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String ucid;
        private RobotValidateBean robotValidate;

        public String getToken() {
            return token;
        }

        public String getUcid() {
            return ucid;
        }

        public RobotValidateBean getRobotValidate() {
            return robotValidate;
        }
    }

    /**
     * type "Debug" means data holds the verification code.
     */
    public static class RobotValidateBean {
        private String type;
        private String data;

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }
    }
}
