/*
 * Prints one text line by prefixing the text with a command name chosen by alignment type and with
 * a formatting code. The overloads fill in TEXT_TYPE_NORMAL and TEXT_FORMAT_NORMAL for missing
 * arguments. All of them end in the four-argument run, which builds the command, sends it and
 * passes the reply to checkResponse without returning anything.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.TcpIpCommunication;

public class FTEXT extends Operation{

	public static final int TEXT_TYPE_NORMAL = 0;
	public static final int TEXT_TYPE_CENTER = 1;
	public static final int TEXT_TYPE_NO_END = 2;

	public static final String TEXT_FORMAT_BOLD = "%W";
	public static final String TEXT_FORMAT_BIG = "%H";
	public static final String TEXT_FORMAT_NORMAL = "%N";

	public void createCommand(String text, int textType, String format){

		// Any textType other than center or no-end falls to FTEXT; e.g. text Total, type center
		// and bold format give FTXTC%WTotal.
		switch (textType){
			case TEXT_TYPE_CENTER : command = FiskalCommandsDefinition.FTXTC + format + text;
			break;
			case TEXT_TYPE_NO_END : command = FiskalCommandsDefinition.FTXTS + format + text;
			break;
			default : command = FiskalCommandsDefinition.FTEXT + format + text;
			break;
		}
	}

	public void createCommand(String text, int textType) {
		createCommand(text, textType,TEXT_FORMAT_NORMAL);
	}

	public void createCommand(String text, String format){

		createCommand(text, TEXT_TYPE_NORMAL, format);
	}

	public void run(TcpIpCommunication socket, String text) {
		run(socket, text,TEXT_TYPE_NORMAL,TEXT_FORMAT_NORMAL);
	}

	public void run(TcpIpCommunication socket, String text, int textType) {
		run(socket, text,textType,TEXT_FORMAT_NORMAL);
	}
	
	public void run(TcpIpCommunication socket, String text, String format) {
		run(socket, text, TEXT_TYPE_NORMAL, format);
	}
	
	public void run(TcpIpCommunication socket, String text, int textType, String format) {
		createCommand(text, textType, format);
		this.response = socket.communicate(command);

		fetchResponse();
	}


	public void fetchResponse() {
		
		checkResponse(response);
	}

}
