/*
 * Callback for sanwalAlgo results: either an error message, or varargs values.
 */
package com.caldeza.pos;

public interface ResponceInterface  {

    void onError(String error);
    void onResponse(Object... response);

}
