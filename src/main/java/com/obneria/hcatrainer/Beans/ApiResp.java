package com.obneria.hcatrainer.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every web-service answer: {"code": .., "status": .., "message": .., "data": ..}.
 * code is the service's own result (200 success; 423 and 424 are branched on at login) and stays an
 * Integer, so it is null when the key is absent. status is a second result flag some screens read
 * (1 or 200 for success); it is 0 when absent. data is the payload, typed by the call.
 */
public class ApiResp<T> {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private T data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiResp{code=" + code + ", status=" + status + ", message=" + message + ", data=" + data + "}";
    }
}
