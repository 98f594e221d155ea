/*
 * Generic reply envelope holding a status code, two message strings, a result string, two payload
 * slots of type T (data and root) and a signature. toString prints every field except signature.
 */
package cn.zenmedor.app.okgo;

import java.io.Serializable;

public class DataResponse<T> implements Serializable {
	//用于返回码code的判断
    public int code;
    public String msg;
    public T data;
    public String result;
    public String message;
    public T root;
    public String signature;

    @Override
    public String toString() {
        return "DataResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", root=" + root +
                '}';
    }
}
