package cz.xb1.perseus.system;

/**
 * Result of one exchange in TcpIpCommunication; tcpipStatus stays 0 unless a failure sets it to
 * TCPIP_DISCONECTED.
 */
public class TcpIpResponse {

	// Navratove hodnoty
	public static final int TCPIP_OK = 1;
	public static final int TCPIP_DISCONECTED = 2;

	
	int returningCode;
	/**
	 * Reply payload without the length bytes and LRC.
	 */
	byte[] responseBytesAll;
	/**
	 * Decimal dump of the whole reply: both length bytes, the data and the LRC.
	 */
	String responseStringAll;
	String responseStringData; // Obsah textu ze zpravy - string bez oddelovacu
	
	
	int tcpipStatus;

	
	/**
	 * @return the returningCode
	 */
	public int getReturningCode() {
		return returningCode;
	}

	/**
	 * @param returningCode
	 *            the returningCode to set
	 */
	public void setReturningCode(int returningCode) {
		this.returningCode = returningCode;
	}

	/**
	 * @return the responseBytesAll
	 */
	public byte[] getResponseBytesAll() {
		return responseBytesAll;
	}

	/**
	 * @param responseBytesAll
	 *            the responseBytesAll to set
	 */
	public void setResponseBytesAll(byte[] responseBytesAll) {
		this.responseBytesAll = responseBytesAll;
	}

	/**
	 * @return the responseStringAll
	 */
	public String getResponseStringAll() {
		return responseStringAll;
	}

	/**
	 * @param responseStringAll
	 *            the responseStringAll to set
	 */
	public void setResponseStringAll(String responseStringAll) {
		this.responseStringAll = responseStringAll;
	}

	/**
	 * @return the responseStringData
	 */
	public String getResponseStringData() {
		return responseStringData;
	}

	/**
	 * @param responseStringData
	 *            the responseStringData to set
	 */
	public void setResponseStringData(String responseStringData) {
		this.responseStringData = responseStringData;
	}

	/**
	 * @return the tcpipStatus
	 */
	public int getTcpipStatus() {
		return tcpipStatus;
	}

	/**
	 * @param tcpipStatus the tcpipStatus to set
	 */
	public void setTcpipStatus(int tcpipStatus) {
		this.tcpipStatus = tcpipStatus;
	}
}
