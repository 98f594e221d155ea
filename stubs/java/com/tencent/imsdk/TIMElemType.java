// Stand-in for the Tencent IM SDK (not the real library), written from the app's callers.
package com.tencent.imsdk;

public enum TIMElemType {
    Custom
}
