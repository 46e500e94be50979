/*
 * Operation subclass that sends the fixed command FRDPK. If checkResponse accepts the reply, it
 * stores the reply's string data in the static FiskalContext.kp. run drives the whole exchange:
 * build the command, communicate, then fetch. When it fails, status and message carry the error
 * and kp keeps its previous value.
 */
package cz.xb1.perseus.fiskalpro.commands;

import cz.xb1.perseus.fiskalpro.FiskalContext;
import cz.xb1.perseus.fiskalpro.Operation;
import cz.xb1.perseus.system.TcpIpCommunication;

public class FRDPK extends Operation {

    public FRDPK() { }


    public void createCommand(){
        this.command = "FRDPK";
    }


    public void run(TcpIpCommunication tcpIpComm){

        // CREATE THE COMMAND
        createCommand();

        // 2. COMMUNICATE WITH THE PRINTER

        this.response = tcpIpComm.communicate(this.command);

        // 3.FETCH THE RESPONSE
        fetchResponse();
    }


    public void fetchResponse(){


        // 3.1. CHECK THE RESPONSE
        if (!checkResponse(this.response)){return;}

        // kp is static, so the value outlives this object and can be read by any code that uses
        // FiskalContext.
        FiskalContext.kp = this.response.getResponseStringData();

    }


}
