/*
 * Operation subclass that sends a fixed command string and only checks that a usable reply came
 * back. Otherwise checkResponse sets STATUS_ERROR and a message. No reply data is kept, and the
 * returning code is not decoded.
 */
package cz.xb1.perseus.fiskalpro.commands;

import cz.xb1.perseus.fiskalpro.Operation;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;

public class FSIMPNR extends Operation {


    public FSIMPNR() { }


    public void createCommand(){
        this.command = "FSIMPNR25956";
    }


    public void run(TcpIpCommunication tcpIpComm){

        // CREATE THE COMMAND
        createCommand();

        // 2. COMMUNICATE WITH THE PRINTER

        this.response = tcpIpComm.communicate(this.command);
        // The null check lets the log line print null when communicate gave no response, instead
        // of calling a method on a null reference.
        SystemFunctions.printComment("FSIMNPR > run(): response: " + (this.response != null ? this.response.getResponseStringData() : null));


        // 3.FETCH THE RESPONSE
        fetchResponse();
    }


    public void fetchResponse(){


        // 3.1. CHECK THE RESPONSE
        if (!checkResponse(this.response)){return;}

    }


}
