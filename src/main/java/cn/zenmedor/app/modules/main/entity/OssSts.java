/*
 * Serializable reply holding a status code, a message and a nested payload with temporary access
 * credentials and their expiry.
 */
package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;

public class OssSts implements Serializable {

    public int code;
    public String msg;
    public OssData data;

    /**
     * Field names match the payload keys letter for letter, including their capitals, so renaming
     * a field changes which key it reads.
     */
    public static class OssData implements Serializable {
        public String AccessKeyId;
        public String AccessKeySecret;
        public String Expiration;
        public String SecurityToken;
        public int StatusCode;
        public int CurrentTime;
    }
}
