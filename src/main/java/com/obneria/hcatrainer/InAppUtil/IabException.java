/*
 * Checked exception that carries an IabResult and uses that result's message as its own message.
 * The constructors that take an int and a message build the result first, then delegate.
 */
package com.obneria.hcatrainer.InAppUtil;

public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    /**
     * Every other constructor funnels here, so mResult is always set. A null r throws
     * NullPointerException at r.getMessage().
     */
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabResult getResult() { return mResult; }
}
