/*
 * Base for commands sent to the printer over TCP/IP. A subclass builds its command string, stores
 * the TcpIpResponse it gets back, and then uses checkResponse and, where it needs to,
 * fetchReturningCode to turn the reply into a status code and a localized message. The protected
 * fields status, message and response are shared state that callers read through the getters after
 * a run. checkResponse has to pass before fetchReturningCode is called, because fetchReturningCode
 * reads the response bytes directly.
 */
package cz.xb1.perseus.fiskalpro;

import android.content.Context;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpResponse;

public class Operation {

    /**
     * Values for status. Only STATUS_OK and STATUS_ERROR are assigned in this file; the other two
     * are for subclasses or callers to use.
     */
    public static final int STATUS_OK = 1;
    public static final int STATUS_OK_INFO = 2;
    public static final int STATUS_DIALOG = 3;
    public static final int STATUS_ERROR = 4;

    protected TcpIpResponse response;
    protected int status;
    protected String message;
    protected String command;
    /**
     * Free payload a caller can attach and read back. It is package-private, unlike the protected
     * fields above.
     */
    Object object;


    public Operation() { }


    /* *********** GETTERS & SETTERS ************* */

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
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

    public TcpIpResponse getResponse() {
        return response;
    }

    public void setResponse(TcpIpResponse response) {
        this.response = response;
    }

    /* *********** END GETTERS & SETTERS ************* */


    public boolean checkResponse(TcpIpResponse tipr){

        // A null response counts as a communication failure, and a transport status of 2 counts as
        // a connection failure. Both set STATUS_ERROR and a localized text taken from the
        // singleton's context, then return false. When the method returns true, status and message
        // are left unchanged.
        if (tipr == null){
            this.status = STATUS_ERROR;

            Context context = SystemFunctions.getInstance().getContext();
            this.message = context.getString(R.string.act_fiskal_chybaKomunikace);
            return false;

        }else if (tipr.getTcpipStatus() == 2) {

            this.status = Operation.STATUS_ERROR;

            Context context = SystemFunctions.getInstance().getContext();
            this.message = context.getString(R.string.act_fiskal_chybaPripojeni);
            return false;
        }

        return true;
    }

    /**
     * Precondition: response is non-null and holds at least one byte, so call this only after
     * checkResponse returned true. An empty byte array would make the index below -1.
     */
    protected void fetchReturningCode() {

        int returningCode;

        // OBTAIN RETURNING CODE
        byte[] responseBytes = response.getResponseBytesAll();

        // Only the final byte of the whole reply is taken as the returning code. For example, a
        // reply ending in byte 6 leads to STATUS_OK.
        byte responseByte = responseBytes[responseBytes.length - 1];
        response.setReturningCode(responseByte);

        // NOW DECODE RETURNING CODE CLASS
        returningCode = response.getReturningCode();
        // The switch reads the code back through the response getter rather than using the local
        // byte, so it works on whatever value setReturningCode stored.
        switch (returningCode) {

            case ReturningCodes.CODE_1:
                message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod1);
                status = STATUS_ERROR;
                break;

            case ReturningCodes.CODE_6:
                // Unlike the error branches, the success codes 6 and 17 leave message untouched,
                // so it keeps any text set by an earlier step.
                status = STATUS_OK;
                break;

            case ReturningCodes.CODE_17:
                status = STATUS_OK;
                break;

            case ReturningCodes.CODE_18:
                message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod18);
                status = STATUS_ERROR;
                break;

            case ReturningCodes.CODE_25:
                message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod25);
                status = STATUS_ERROR;
                break;

            case ReturningCodes.CODE_3:
                message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod3);
                status = STATUS_ERROR;
                break;

            case ReturningCodes.CODE_4:
                message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod4);
                status = STATUS_ERROR;
                break;

            case ReturningCodes.CODE_37:
                message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod37);
                status = STATUS_ERROR;
                break;

            case ReturningCodes.CODE_12:
                message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod12);
                status = STATUS_ERROR;
                break;

            default:
                // Any code without its own case, for example 99, gets the generic text with that
                // number passed in as a format argument.
                message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kodNeznamy, response.getReturningCode());
                status = STATUS_ERROR;
                break;
        }

    }

}
