/*
 * Gson target for a push payload. The top level holds the id, display type and body, and
 * Body.custom is kept as a raw JSON string that is decoded in a second pass into Custom, whose
 * type field selects the screen a tap opens.
 */
package com.duowan.groundhog.mctools.activity.message;

import java.io.Serializable;

public class ResultPush implements Serializable {
    private static final long serialVersionUID = -2807340107620980788L;
    public class Custom implements Serializable {
        private static final long serialVersionUID = -2807340107620980788L;
        public  int type;
        public  long sendUserId;
        public  String title;
        public  int subType;
        public  long receiveUserId;
        public  long sendDate;
        public  String sendUserNickName;
        public  int mcMsgId;
    }
    public class Body implements Serializable {
        private static final long serialVersionUID = -2807340107620980788L;
        public String title;
        public String text;
        /**
         * JSON text, not an object; it needs its own fromJson call.
         */
        public String custom;
    }
    public String msg_id;
    public int random_min;
    public String display_type;
    public ResultPush.Body body;
}
