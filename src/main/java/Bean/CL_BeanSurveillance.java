/*
 * A plain bean with a no-argument constructor and get/set pairs, the shape that XMLEncoder and
 * XMLDecoder in CL_Surveillances need to save and reload the list. An ID of 0 marks a record that
 * addRecord has not yet numbered.
 */
package Bean;

/**
 * One URL of the list. Status: 0 new, 1 downloaded, 2 under way, 3 error; Downloaded keeps the
 * progress text of an error.
 */
public class CL_BeanSurveillance {
	private int m_iID = 0;
	private String m_sURL = "";
	private String m_sDesignation = "";
	private String m_sPath = "";
	/**
	 * 0 shows an empty date in the table.
	 */
	private long m_lLastModified = 0;
	/**
	 * Taken from the server's content length, so it can be -1 when the length is unknown.
	 */
	private long m_lLength = 0;
	private int m_iStatus = 0;
	private String m_sDownloaded = "";

	public int getID() { return m_iID; }
	public void setID(int _i) { m_iID = _i; }
	public String getURL() { return m_sURL; }
	public void setURL(String _s) { m_sURL = _s; }
	public String getDesignation() { return m_sDesignation; }
	public void setDesignation(String _s) { m_sDesignation = _s; }
	public String getPath() { return m_sPath; }
	public void setPath(String _s) { m_sPath = _s; }
	public long getLastModified() { return m_lLastModified; }
	public void setLastModified(long _l) { m_lLastModified = _l; }
	public long getLength() { return m_lLength; }
	public void setLength(long _l) { m_lLength = _l; }
	public int getStatus() { return m_iStatus; }
	public void setStatus(int _i) { m_iStatus = _i; }
	public String getDownloaded() { return m_sDownloaded; }
	public void setDownloaded(String _s) { m_sDownloaded = _s; }
}
