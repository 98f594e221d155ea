// Stand-in for the Tencent IM SDK (not the real library), written from the app's callers.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private final byte[] data;

    TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
