/*
 * Sends a text message over one TCP socket as a framed byte packet and reads back a framed reply,
 * logging both directions. communicate is the entry point: it reconnects through connect when
 * isConnected reports false, wraps the socket in data streams that are kept until disconnect,
 * writes the packet built by genMessage and hands the input stream to readMessage. Outgoing
 * packets are four header bytes, the Cp1250-encoded text and one XOR checksum byte from lrc.
 * Replies are parsed as a two-byte length, that many data bytes and one trailing byte. ipAddress
 * and port must be set, by initFiskal or the setters, before the first connect.
 */
package cz.xb1.perseus.system;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class TcpIpCommunication {
	/**
	 * Host and port are read by connect only when it creates a new socket, so changing them does
	 * not affect a socket that is already open.
	 */
	private String ipAddress;
	private int port;
	/**
	 * Current connection. After disconnect it stays non-null but closed, which isConnected treats
	 * as disconnected, and a failed connect leaves the previous value in place.
	 */
	private Socket socket;


	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}
	
	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	
	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}
	
	/**
	 * @param port the port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}
	
	
	/**
	 * Points the client at a fixed loopback endpoint and connects at once; false means no socket
	 * could be opened.
	 */
	public boolean initFiskal() { 
		SystemFunctions.printComment("TcpIpCommunication > initFiskal(): spustena inicializace fiskalu");
		
		setIpAddress("127.0.0.1");
		setPort(6090);
		
		return connect();
	}	
	

	/* ***************************************************************************************************
	 *       SOCKETS
	 *  
	 *****************************************************************************************************/
	
	
	/**
	 * Zjisti, zda je nastaveno spojeni 
	 * 
	 * @return true - spojeno, false - odpojeno
	 */
	public boolean isConnected() {
		// Both checks are needed because Socket.isConnected stays true after close, so a closed
		// socket is recognised only through isClosed.
		if (socket != null) {
			SystemFunctions.printComment("TcpIpCommunication > isConnected(): socket neni null");
			SystemFunctions.printComment("TcpIpCommunication > isConnected(): isConnected(): " + socket.isConnected() + ", isClosed(): " + socket.isClosed());
			return (socket.isConnected() && !socket.isClosed()) ;
		}
		else {
			SystemFunctions.printComment("TcpIpCommunication > isConnected(): socket je null");
			return false;
		}
	}	

	
	/**
	 * Returns SO_TIMEOUT in milliseconds, where 0 means reads wait without limit; -1 signals that
	 * there is no socket or the query failed.
	 */
	public int getTimeout() {
		if (socket != null) {
			try {
				return socket.getSoTimeout();
			} catch (SocketException e) {
				SystemFunctions.printCommentSys("TcpIpCommunication > getTimeout(): ERROR: nelze nastavit timeout");
				e.printStackTrace();
				return -1;
			}
		}
		return -1;
	}	
	
	
	/**
	 * Applies only to the current socket object: with no socket it does nothing, and a socket
	 * created later by connect starts again at 0 (no limit), so call it after each connect. With a
	 * limit set, a reply that arrives too late makes readMessage return null and communicate drop
	 * the connection.
	 */
	public void setTimeout(int timeout) {
		SystemFunctions.printCommentSys("TcpIpCommunication > setTimeout(): pozadavek na nastaveni timeoutu na " + timeout + " ms");
		
		if (socket != null) {
			try {
				socket.setSoTimeout(timeout);
				SystemFunctions.printCommentSys("TcpIpCommunication > setTimeout(): timeout nastaven na " + getTimeout());
			} catch (SocketException e) {
				SystemFunctions.printCommentSys("TcpIpCommunication > setTimeout(): ERROR: nelze nastavit timeout");
				e.printStackTrace();
			}
		}

	}
	

	/**
	 * Pripoji se na spojeni ze socketu
	 * 
	 * @return True - spojeni se povedlo, false spojeni se nepovedlo
	 */
	public boolean connect() {
		SystemFunctions.printComment("TcpIpCommunication > connect(): spusteno connect");

		try {
			// Reuses an open socket so that repeated connect calls do not open a second
			// connection.
			if (socket != null && isConnected()) {
				return true;
			}
			SystemFunctions.printComment("TcpIpCommunication > connect(): spusteno connect na port: "+ getPort());
			// The constructor blocks until connected or throws. On an exception the field keeps
			// its old null or closed socket, so the final isConnected returns false.
			socket = new Socket(getIpAddress(), getPort());
			if (isConnected()) {
				SystemFunctions.printComment(
						"TcpIpCommunication > connect(): uspesne pripojeno na: " + socket.getInetAddress() + ":"
								+ socket.getPort());
			} else {
				SystemFunctions.printComment("TcpIpCommunication > connect(): nepodarilo se pripojit");
			}
		} catch (UnknownHostException e) {
			SystemFunctions.printCommentSys("TcpIpCommunication > connect(): ERROR: Nelze se pripojit na server: " + getIpAddress() + ":" + getPort());
			e.printStackTrace();
		} catch (IOException e) {
			SystemFunctions.printCommentSys("TcpIpCommunication > connect(): ERROR: Chyba IO exception");
			e.printStackTrace();
		}

		return isConnected();
	}
	

	/**
	 * Odpoji spojeni socketu, vsechny nastaveny objekty a uvolni object 
	 * 
	 */
	public void disconnect() {
		// Closes the socket first and then the streams. Only the stream fields are cleared, so the
		// next communicate wraps the new socket in fresh streams instead of writing to the closed
		// one; a stream whose close throws keeps its field.
		SystemFunctions.printCommentSys("TcpIpCommunication > disconnect(): odpojuju socket.");

		if ( socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				SystemFunctions.printCommentSys("TcpIpCommunication > disconnect(): ERROR: pri ukoncovani socketu: " + e.toString());
				e.printStackTrace();
			}
		}

		if (dataOutputStream != null) {
			try {
				dataOutputStream.close();
				dataOutputStream = null;
			}
			catch (IOException e) {
				SystemFunctions.printCommentSys("TcpIpCommunication > disconnect(): ERROR: pri zavirani dataOutputStream: " + e.toString());
				e.printStackTrace();
			}
		}
		
		if (dataInputStream != null) {
			try {
				dataInputStream.close();
				dataInputStream = null;
			}
			catch (IOException e) {
				SystemFunctions.printCommentSys("TcpIpCommunication > disconnect(): ERROR: pri zavirani dataInputStream: " + e.toString());
				e.printStackTrace();
			}
		}
		
        
	}	
	

	/**
	 * Globalni promenne spojeni - pri jednom spojeni nebudou stale ukazky
	 */
	DataOutputStream dataOutputStream;
	/**
	 * Shared by communicate and disconnect: created on first use for the current socket and reused
	 * by every later call until disconnect sets them back to null.
	 */
	DataInputStream dataInputStream;

	
	/**
	 * Returns a response with the decoded reply text on success, and one marked TCPIP_DISCONECTED
	 * when no connection can be made or on a socket error or write timeout. It returns null when
	 * the reply cannot be read, after dropping the connection. On success only the string data is
	 * set and the status keeps its default.
	 */
	public TcpIpResponse communicate(String data) {
		SystemFunctions.printComment("TcpIpCommunication > communicate(): spusteno");

		TcpIpResponse tcpipResponse = new TcpIpResponse();

		// Kontrola zda je pripojeno a pripadne pripojeni
		if (!isConnected()) {
			SystemFunctions.printComment("TcpIpCommunication > communicate(): nepripojeno1");
			// Only one reconnect attempt is made per call.
			connect();
			if (!isConnected()) {
				SystemFunctions.printComment("TcpIpCommunication > communicate(): nepripojeno2");
				tcpipResponse.setResponseStringData( "Nepripojeno");
				tcpipResponse.setTcpipStatus(TcpIpResponse.TCPIP_DISCONECTED);
				return tcpipResponse;				
			}
		}

		// Cteni a zapis
		try {
			
			// Pokud nejsou nastaveny streamy, vytvoreni streamu (zda zachovat per connection nebo per communication ?? )
			if (dataOutputStream == null) {
				SystemFunctions.printComment("TcpIpCommunication > communicate(): dataoOutputStream je null, vytvarim novy");
				// The streams wrap whichever socket is present now and are not rebuilt while the
				// fields stay non-null.
				dataOutputStream = new DataOutputStream(socket.getOutputStream());
			}

			if (dataInputStream == null) {
				SystemFunctions.printComment("TcpIpCommunication > communicate(): dataInputStream je null, vytvarim novy");
				dataInputStream = new DataInputStream(socket.getInputStream());
			}

			// DEBUG CODE
			SystemFunctions.printComment("TcpIpCommunication > communicate(): isconnected(): " + socket.isConnected());
			SystemFunctions.printComment("TcpIpCommunication > communicate(): isBound(): " + socket.isBound());
			SystemFunctions.printComment("TcpIpCommunication > communicate(): isClosed(): " + socket.isClosed());

			// Funkcni kod komunikace
			dataOutputStream.write(genMessage(data));

			// readMessage catches its own IOExceptions, including read timeouts and end of stream,
			// and returns null, so those cases end in the disconnect below rather than in the
			// catch blocks here.
			byte[] result = readMessage(dataInputStream, tcpipResponse);
			if (result != null) {

				// The reply bytes, without the length prefix and trailing byte, decoded as Cp1250.
				tcpipResponse.setResponseStringData(byteToStringHuman(result));
				
				return tcpipResponse;				
			}

			// Odpoved se nepodarilo precist
			disconnect();
			// Callers must handle a null result, not only a response object.
			return null;

		} catch (UnknownHostException e) {
			SystemFunctions.printCommentSys("TcpIpCommunication > communicate(): CHYBA: UnknownHostException: " + e.toString());
			tcpipResponse.setResponseStringData("Nepripojeno");
			tcpipResponse.setTcpipStatus(TcpIpResponse.TCPIP_DISCONECTED);
			e.printStackTrace();
		} catch (SocketException e) {
			SystemFunctions.printCommentSys("TcpIpCommunication > communicate(): CHYBA: SocketException");
			disconnect();
			tcpipResponse.setResponseStringData("Nepripojeno");
			tcpipResponse.setTcpipStatus(TcpIpResponse.TCPIP_DISCONECTED);
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			SystemFunctions.printCommentSys("TcpIpCommunication > communicate(): CHYBA: SocketTimeoutException");
			tcpipResponse.setResponseStringData("Vyprsel cas");
			tcpipResponse.setTcpipStatus(TcpIpResponse.TCPIP_DISCONECTED);
			e.printStackTrace();
		} catch (IOException e) {
			// Any other IO error returns the response with neither text nor status set.
			e.printStackTrace();
		}

        return tcpipResponse;
	}
	

	/**
	 * XORs the first len bytes together: for {0x41, 0x42} the result is 0x03, and for len 0 it is
	 * 0. len must not exceed b.length.
	 */
	private byte lrc(byte[] b, int len) {
		byte lrc = 0;

		for (int i = 0; i < len; i++) {
			lrc = (byte) (lrc ^ b[i]);
		}

        return (byte)lrc;
	}	
	

    /**
     * Encodes with the Cp1250 charset. Null input gives null, and a missing charset is rethrown
     * unchecked.
     */
    private byte[] stringToByteArray(String s) {
    	if (s != null) {
    		try {
				return s.getBytes("Cp1250");
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
    	}
    	else return null;

    }	
	
	
    /**
     * Writes each byte as a signed decimal followed by a space, so {1, -56} becomes "1 -56 "; the
     * result goes only to logs.
     */
    private String byteToString(byte[] in) {
		StringBuilder s = new StringBuilder();
		for (byte b : in) {
			s.append(b).append(" ");
		}
		return s.toString();
	}
    
    
    /**
     * Decodes with Cp1250 and returns an empty string instead of throwing if the charset is
     * unavailable.
     */
    private String byteToStringHuman(byte[] in) {
    	try {
    		String resultString = new String(in, "CP1250"); 
    		return resultString;
		} catch (UnsupportedEncodingException e) {
			SystemFunctions.printCommentSys("TcpIpCommunication > byteToStringHuman(): CHYBA: UnsupportedEncodingException");
			e.printStackTrace();
			return "";
		}

	}	
	

	/**
	 * Prevede predany string na pole bytu a pripocita k nemu hlavicku zpravy pro komunikaci a znak LRC<br>
	 * 4 B Hlavicka<br>
	 * <data><br>
	 * 1 B LRC<br>
	 * 
	 * @param data retezec ASCII k odeslani
	 * @return pole bytu pro dataOutputStream
	 */
	private byte[] genMessage(String data) {
		
		SystemFunctions.printComment("TcpIpCommunication > genMessage(): spusteno se vstupem " + data);

		byte[] result;
		// A null data string throws NullPointerException here. The header length and array size
		// are both taken from the character count.
		int datalen = data.length();
		SystemFunctions.printComment("TcpIpCommunication > genMessage(): spusteno s delkou zpravy: " +data.length());
		int b1, b2;
		int len = datalen + 5;
		result = new byte[len];

		// Hlavicka
		b1 = data.length() / 256;
		b2 = data.length() % 256;
		// The first two header bytes are fixed at 1, and the last two hold the length, high byte
		// first.
		byte[] headerLen = new byte[]{(byte)1, (byte)1, (byte)b1, (byte)b2};

		// Data ( lze vylepsit )
		byte[] dataTmp = stringToByteArray(data);

		//Debug
		SystemFunctions.printComment("TcpIpCommunication > genMessage(): delka data: " +dataTmp.length);
		
		// LRC       
		byte[] lrcByte = new byte[] {lrc(dataTmp, dataTmp.length)};
		
		// Postavit dohromady
		result[0] = headerLen[0];
		result[1] = headerLen[1];
		result[2] = headerLen[2];
		result[3] = headerLen[3];
        int i = 0;
        for (i = 0; i < dataTmp.length; i++) {
        	result[i+4] = dataTmp[i];
        }
        // The checksum takes the last slot, after the four header bytes and the data.
        result[len-1] = lrcByte[0];

		// Log a vystup do aplikace - byte po bytech
		SystemFunctions.printComment("TcpIpCommunication > genMessage(): vysledek: " + byteToString(result));
		SystemFunctions.printComment("TcpIpCommunication > genMessage(): vysledek human: " + byteToStringHuman(dataTmp));
        
        // Both the raw byte dump and the decoded text are appended through Log.appendLogFiskal.
        Log.appendLogFiskal("OUT: " + byteToString(result));
        Log.appendLogFiskal("OUT:  " + byteToStringHuman(dataTmp));

        
        return result;
	}
	

	/**
	 * @param dataInputStream
	 * @return data bez hlavicky a lrc
	 */
	public byte[] readMessage(DataInputStream dataInputStream, TcpIpResponse tcpipResponse) {
		
		// If no response object is passed, a local one is filled and then discarded, so only the
		// returned bytes reach the caller.
		if (tcpipResponse == null) {
			tcpipResponse = new TcpIpResponse();
		}
		
		try {
			int b1, b2;
            int i = 0;
            String message = "";
            String messageHuman = "";

			SystemFunctions.printComment ("TcpIpCommunication > readMessage(): 3");

			// Masking with 0xFF turns the signed byte into 0 to 255 before it is used as a length
			// digit.
			b1 = dataInputStream.readByte() & 0xFF;
			
			SystemFunctions.printComment ("TcpIpCommunication > readMessage(): 4 delka 1: " + b1);
			
			
			b2 = dataInputStream.readByte() & 0xFF;
			
            
            SystemFunctions.printComment ("TcpIpCommunication > readMessage(): 5 delka2: " + b2);
            
            
            // Big-endian length: the bytes 0x01 and 0x2C give 1 * 256 + 44 = 300 data bytes, and
            // the largest possible length is 65535.
            int len = b1 * 256 + b2;
           
            SystemFunctions.printComment ("TcpIpCommunication > readMessage(): 5,5 length: " + len);

            byte[] data = new byte[len];

            SystemFunctions.printComment ("TcpIpCommunication > readMessage(): 5,6 message length: " + data.length);

            for (i=0; i < len; i++){
            	// readByte blocks until a byte arrives or the socket timeout expires, and throws
            	// EOFException if the peer closes early. Both cases end in the catch below and a
            	// null result.
            	data[i] = dataInputStream.readByte();
            	
            	SystemFunctions.printComment ("MESSAGE: " + i + ": " + data[i]);

            }
            
            // Nacte LRC
            int responseLrc = dataInputStream.readByte() & 0xFF;

            // The trailing byte is read to remove it from the stream and is only recorded at the
            // end of this logged string.
            message = b1 + " " + b2 + " " + byteToString(data) + " " + responseLrc;
            messageHuman = byteToStringHuman(data);
            
            
            // The stored bytes are the data alone, while the string form also has the two length
            // bytes and the trailing byte.
            tcpipResponse.setResponseBytesAll(data);
            tcpipResponse.setResponseStringAll( message);
            
            // Log a vystup do aplikace s prevodem na cismu
            SystemFunctions.printComment ("TcpIpCommunication > readMessage(): response: " + message);
            SystemFunctions.printComment ("TcpIpCommunication > readMessage(): response human: " + messageHuman);
            Log.appendLogFiskal("IN: " + message);

            // Escapovani lomitka - ukazuje se dvojite
            String oneHash = "\\\\";
            String twoHash = "\\\\\\\\";
            // As Java literals these are two and four backslash characters, so each adjacent pair
            // of backslashes in the decoded text is doubled before it is logged.
            Log.appendLogFiskal("IN:  " + messageHuman.replace(oneHash, twoHash));

            
            return data;
            
		} catch (IOException e) {
			SystemFunctions.printComment ("TcpIpCommunication > readMessage(): exception: ");
			e.printStackTrace();
			return null;
		}

	}
	
}
